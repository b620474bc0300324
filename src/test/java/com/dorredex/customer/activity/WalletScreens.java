package com.dorredex.customer.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.activity.wallet.MyWalletActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The wallet as the user reaches it: Home's drawer, 我的钱包, its tiles; list rows as text. */
final class WalletScreens {

    private WalletScreens() {
    }

    /** Home → drawer nav_my → MyWalletActivity, once the account info has been shown. */
    static MyWalletActivity wallet() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dorredex.customer");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_my, 0);
        MyWalletActivity wallet = next(home, MyWalletActivity.class);
        AppTestRunner.settle(() -> !text(wallet, R.id.tv_phone).isEmpty());
        return wallet;
    }

    /** Taps a tile of the screen and builds the screen it opens. */
    static <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        click(from.findViewById(id));
        return next(from, expected);
    }

    /** Clicks the view and lets the click's posts run. */
    static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The alert dialogs the screen has shown, oldest first. */
    static List<AlertDialog> alertsOf(Activity a) {
        List<AlertDialog> list = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c != a && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (d instanceof AlertDialog && c == a) {
                list.add((AlertDialog) d);
            }
        }
        return list;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the screen to start another (after a server answer). */
    static <T extends Activity> T awaitNext(Activity from, Class<T> expected) {
        AppTestRunner.settle(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    /** Builds the screen the activity started last, with the intent it used. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(String.valueOf(intent), expected.getName(), String.valueOf(intent.getComponent() == null
                ? null : intent.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The rows of the list once the screen has filled it, each row's texts joined by spaces. */
    static List<String> rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        AppTestRunner.settle(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)).trim());
        }
        return rows;
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder b = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
