/*
 * Binds the preview screen's status-bar, title-bar and return-bill views into PhotoActivity's
 * fields and sends clicks on five views to its onViewClicked, which tells them apart by id. Three
 * of those clickable views, tv_right, tv_wrong and tv_cancel, have no field on the activity; they
 * are held only here so unbind can clear their listeners. The constructor fails if a required id
 * is absent or has the wrong type, and unbind may run only once.
 */
package com.telnonia.tmscustomer.imagelib;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class PhotoActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private PhotoActivity target;

  private View rlBackView;

  private View rlDelView;

  private View tvRightView;

  private View tvWrongView;

  private View tvCancelView;

  /**
   * Must run on the UI thread because it reads views and sets listeners on them.
   */
  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    target.mLlReturnBill = Utils.findRequiredViewAsType(source, R.id.ll_return_bill, "field 'mLlReturnBill'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops a click that arrives while another bound click is still
    // pending, so a double tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRltitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRltitleBar'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_del, "field 'mRlDel' and method 'onViewClicked'");
    target.mRlDel = Utils.castView(view, R.id.rl_del, "field 'mRlDel'", RelativeLayout.class);
    rlDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click is bound for this view, so the error message for a missing view names just
    // the method.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wrong, "method 'onViewClicked'");
    tvWrongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStatusBar = null;
    target.mLlReturnBill = null;
    target.mRlBack = null;
    target.mRltitleBar = null;
    target.mTvTitle = null;
    target.mRlDel = null;

    // Detaching the listeners drops the anonymous classes' references to the activity, so the
    // views no longer keep it reachable.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlDelView.setOnClickListener(null);
    rlDelView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvWrongView.setOnClickListener(null);
    tvWrongView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
