package com.telnonia.tmscustomer.utils;

import android.content.Context;

import com.telnonia.tmscustomer.App;

/**
 * Gives code without a context of its own (adapters) the application context.
 */
public class ContextProvider {

    /**
     * This is the application context, so it outlives any activity and has no activity theme.
     */
    public static Context getContext() {
        return App.getAppContext();
    }
}
