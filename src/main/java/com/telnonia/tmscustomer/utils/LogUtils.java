package com.telnonia.tmscustomer.utils;

import com.orhanobut.logger.Logger;

/**
 * App-wide debug log. Goes through Logger, whose adapter and tag App.initConfig sets up.
 */
public class LogUtils {

    public static void log(String msg) {
        // Debug level; whether it shows depends on the adapter set in App.initConfig.
        Logger.d(msg);
    }
}
