// Stand-in for JPush's JPushInterface (not served by any registry here): only the members this app calls.
// No push service runs here: init makes a registration id once per install and keeps it in preferences,
// and setAlias answers at once through the app's JPush receiver (a broadcast to its own package).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences preferences = preferences(context);
        if (preferences.getString(KEY_REGISTRATION_ID, "").isEmpty()) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            preferences.edit().putString(KEY_REGISTRATION_ID, id).apply();
            if (debugMode) {
                Log.d("JPush", "registered: " + id);
            }
        }
    }

    /** Empty until init has registered this install. */
    public static String getRegistrationID(Context context) {
        return preferences(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushMessage message = new JPushMessage(sequence, alias, 0);
        Intent intent = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE");
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra("operation", "alias");
        intent.putExtra("message", message);
        if (debugMode) {
            Log.d("JPush", "setAlias " + sequence + " " + alias);
        }
        context.sendBroadcast(intent);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
