// Stand-in for Baidu Map SDK's SDKInitializer: keeps the app context the other stand-ins read from.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
        SDKRuntime.context = context.getApplicationContext();
    }
}
