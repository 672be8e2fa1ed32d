/*
 * ButterKnife view binding for CarTrackInfoActivity. The constructor finds each view by id under
 * source and assigns it to the activity's fields. It also attaches debouncing click listeners to
 * the three clickable views, and each of them forwards to onViewClicked. unbind clears the fields
 * and detaches the listeners, and a second call throws.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class CarTrackInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared.
   */
  private CarTrackInfoActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners after the target's fields are
   * gone.
   */
  private View rlBackView;

  private View tvInvoiceStatusView;

  private View ivPhoneIconView;

  @UiThread
  public CarTrackInfoActivity_ViewBinding(final CarTrackInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // pending, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCarNumAndType = Utils.findRequiredViewAsType(source, R.id.tv_car_num_and_type, "field 'mTvCarNumAndType'", TextView.class);
    target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mTvDriverName'", TextView.class);
    target.mTvIdNum = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'mTvIdNum'", TextView.class);
    // The tv_invoice_status view fills mTvPhoneNum and also gets a click listener.
    view = Utils.findRequiredView(source, R.id.tv_invoice_status, "field 'mTvPhoneNum' and method 'onViewClicked'");
    target.mTvPhoneNum = Utils.castView(view, R.id.tv_invoice_status, "field 'mTvPhoneNum'", TextView.class);
    tvInvoiceStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone_icon, "field 'mIvPhoneIcon' and method 'onViewClicked'");
    target.mIvPhoneIcon = Utils.castView(view, R.id.iv_phone_icon, "field 'mIvPhoneIcon'", ImageView.class);
    ivPhoneIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvCarTrack = Utils.findRequiredViewAsType(source, R.id.rv_car_track, "field 'mRvCarTrack'", RecyclerView.class);
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTrackInfoActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBack = null;
    target.mTvCarNumAndType = null;
    target.mTvDriverName = null;
    target.mTvIdNum = null;
    target.mTvPhoneNum = null;
    target.mIvPhoneIcon = null;
    target.mRvCarTrack = null;
    target.mLlStatusBar = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous listeners.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvInvoiceStatusView.setOnClickListener(null);
    tvInvoiceStatusView = null;
    ivPhoneIconView.setOnClickListener(null);
    ivPhoneIconView = null;
  }
}
