package com.telnonia.tmscustomer.refresh;

import android.content.Context;

import com.scwang.smartrefresh.layout.header.MaterialHeader;

/**
 * The app's default pull-to-refresh header (App sets it for every SmartRefreshLayout): the
 * Material spinner, colored by App through setColorSchemeColors.
 */
public class CustomMaterialHeader extends MaterialHeader {

    public CustomMaterialHeader(Context context) {
        super(context);
    }
}
