package com.telnonia.tmscustomer.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to px, rounded: 1dp at density 3 gives 3px.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds half up: 1dp at density 1.5 is 1.5 and gives 2px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
