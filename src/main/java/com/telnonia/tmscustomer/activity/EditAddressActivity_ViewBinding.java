/*
 * Binds the views of EditAddressActivity's layout to its fields and routes clicks on the back row,
 * address row and save text to its onViewClicked(View). The constructor looks up each id inside
 * source, casts the view and stores it in the target. It also keeps the three clickable views in
 * private fields. unbind later nulls every target field, removes those three listeners, and may
 * run only once.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null and uses that as its sign that the bindings are already gone.
   */
  private EditAddressActivity target;

  private View viewRlBack;

  private View viewRlAddress;

  private View viewTvSave;

  /**
   * Each required lookup throws IllegalStateException if the id is missing from source or the view
   * has another type; the quoted text names the field in that message.
   */
  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    target.mEtLogisticsCode = Utils.findRequiredViewAsType(source, R.id.et_logistics_code, "field 'mEtLogisticsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    // Kept so unbind can detach the listener, because the anonymous listener holds the final
    // target.
    viewRlBack = view;
    // The debouncing listener drops clicks that arrive right after one has been handled, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the activity can tell the three clickable views apart
        // by id.
        target.onViewClicked(v);
      }
    });
    target.mEtReciverName = Utils.findRequiredViewAsType(source, R.id.et_reciver_name, "field 'mEtReciverName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'mRlAddress' and method 'onViewClicked'");
    target.mRlAddress = Utils.castView(view, R.id.rl_address, "field 'mRlAddress'", RelativeLayout.class);
    viewRlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'mEtDetailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mTvAddressTitle and mTvPersonTitle are bound to the ids tv_nothing and iv_nothing, and both
    // ids must resolve to TextViews in the layout or the lookup throws.
    target.mTvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'mTvAddressTitle'", TextView.class);
    target.mTvPersonTitle = Utils.findRequiredViewAsType(source, R.id.iv_nothing, "field 'mTvPersonTitle'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddressActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released together with the layout once the
    // activity no longer holds them.
    target.mLlStatusBar = null;
    target.mEtLogisticsCode = null;
    target.mRlBack = null;
    target.mEtReciverName = null;
    target.mEtPhone = null;
    target.mRlAddress = null;
    target.mEtDetailAddress = null;
    target.mTvSave = null;
    target.mTvAddressTitle = null;
    target.mTvPersonTitle = null;
    target.mTvAddress = null;
    target.mTvTitle = null;

    // Listeners are removed before the fields are dropped; otherwise the views would keep the
    // anonymous listeners, and through them the activity.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRlAddress.setOnClickListener(null);
    viewRlAddress = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
