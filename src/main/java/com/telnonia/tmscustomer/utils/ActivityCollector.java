package com.telnonia.tmscustomer.utils;

import android.app.Activity;

import com.telnonia.tmscustomer.App;

/**
 * Static access to the activity list that App keeps.
 */
public class ActivityCollector {

    /**
     * Only forwards to App, which owns the list.
     */
    public static void remove(Activity activity) {
        App.getInstance().removeActivity(activity);
    }
}
