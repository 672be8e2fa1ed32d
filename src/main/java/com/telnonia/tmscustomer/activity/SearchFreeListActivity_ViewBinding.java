/*
 * Wires the views of a SearchFreeListActivity layout into the activity's fields and sends taps on
 * the back row to its no-argument onViewClicked. The constructor looks up each required view by id
 * under the given root. unbind later nulls those fields and detaches the click listener, and it
 * may run only once per binding.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchFreeListActivity_ViewBinding implements Unbinder {
    private SearchFreeListActivity target;

    /**
     * Kept apart from target.mRlBack so that unbind can still remove the listener after the
     * target's fields are cleared.
     */
    private View viewRlBack;

    @UiThread
    public SearchFreeListActivity_ViewBinding(final SearchFreeListActivity target, View source) {
        this.target = target;

        View view;
        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
        // The view is fetched untyped first because the same view both fills mRlBack and receives
        // the click listener. The description string is what an error for a missing view reports.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        viewRlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFreeListActivity target = this.target;
        // A second call to unbind ends here, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlStatusBar = null;
        target.mRlBack = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.mLlEmptyView = null;

        viewRlBack.setOnClickListener(null);
        viewRlBack = null;
    }
}
