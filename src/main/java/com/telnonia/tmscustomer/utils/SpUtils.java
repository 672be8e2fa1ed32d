package com.telnonia.tmscustomer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app (token, ids, login data, recent cities), all in one
 * SharedPreferences file.
 */
public class SpUtils {

    private static final String FILE_NAME = "tms_customer";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    /**
     * Strings are stored as strings and Integers as ints; null removes the key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            // An int cannot be read back with getString; SharedPreferences throws
            // ClassCastException for such a key.
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply() writes to disk in the background, and reads made right after already see the new
        // value.
        editor.apply();
    }
}
