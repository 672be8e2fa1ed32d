// Stand-in for JCore's JCoreInterface: the registration id JPushInterface.init stored.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    /** Shared with the JPushInterface stand-in, which writes the id. */
    public static final String PREFS = "jpush_stand_in";
    public static final String KEY_REGISTRATION_ID = "registration_id";

    /** Empty before the first JPushInterface.init of this install. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
    }
}
