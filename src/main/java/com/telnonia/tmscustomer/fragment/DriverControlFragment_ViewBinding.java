/*
 * Binds DriverControlFragment's list, refresh layout and empty view from its inflated root, and
 * fails at once if any id is missing or has the wrong type. unbind nulls those three fields once;
 * a second call throws because target is already cleared.
 */
package com.telnonia.tmscustomer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DriverControlFragment_ViewBinding implements Unbinder {
    private DriverControlFragment target;

    @UiThread
    public DriverControlFragment_ViewBinding(DriverControlFragment target, View source) {
        this.target = target;

        // Throws IllegalStateException, with this description in the message, when the id is not
        // under source or the view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DriverControlFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.mLlEmptyView = null;
    }
}
