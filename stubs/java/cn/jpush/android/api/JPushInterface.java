// Stand-in for JPush's JPushInterface: init registers once per install (the id is kept in
// SharedPreferences) and sends the app the REGISTRATION broadcast the JPush service would send.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jiguang.api.JCoreInterface;

import java.security.SecureRandom;

public class JPushInterface {

    private static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    private static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        String id = JCoreInterface.getRegistrationID(context);
        if (id.isEmpty()) {
            // The id is made randomly here, where JPush gets the id from its server.
            id = newRegistrationId();
            context.getSharedPreferences(JCoreInterface.PREFS, Context.MODE_PRIVATE).edit()
                    .putString(JCoreInterface.KEY_REGISTRATION_ID, id).apply();
        }
        if (debugMode) {
            Log.d("JPush", "registration id: " + id);
        }
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.putExtra(EXTRA_REGISTRATION_ID, id);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** The stand-in schedules no local notifications, so there is none to clear. */
    public static void clearLocalNotifications(Context context) {
    }

    /** 19 hex digits, the length of a JPush registration id. */
    private static String newRegistrationId() {
        SecureRandom random = new SecureRandom();
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 19; i++) {
            id.append(Character.forDigit(random.nextInt(16), 16));
        }
        return id.toString();
    }
}
