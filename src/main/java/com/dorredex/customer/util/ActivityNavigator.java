package com.dorredex.customer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens. Extras always go in with putExtras, since the targets read getXxxExtra.
 */
public class ActivityNavigator {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = intentOf(context, cls, bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Starts the screen and closes the current one. */
    public static void openAndClose(Activity activity, Class<?> cls) {
        openAndClose(activity, cls, null);
    }

    public static void openAndClose(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivity(intentOf(activity, cls, bundle));
        activity.finish();
    }

    /** Starts the screen on a cleared task, so back leaves the app. */
    public static void switchToActivity(Activity activity, Class<?> cls) {
        Intent intent = intentOf(activity, cls, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Brings the screen up, closing the ones above an existing instance of it. */
    public static void startNewTask(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = intentOf(activity, cls, bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /** The callers check only the result code, so the request code is fixed. */
    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivityForResult(intentOf(activity, cls, bundle), 0);
    }

    private static Intent intentOf(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
