/*
 * Connects the activity's bound fields and click handler to views in an inflated layout, and
 * disconnects them in unbind. The constructor looks up each required id in source and casts it to
 * the field's type. For the three clickable views it installs a listener that forwards to
 * onViewClicked, and it keeps those views so unbind can remove the listeners later. A second
 * unbind throws IllegalStateException.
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

public class AddAdrressActivity_ViewBinding implements Unbinder {
  private AddAdrressActivity target;

  private View rlBackView;
  private View rlAddressView;
  private View tvSaveView;

  @UiThread
  public AddAdrressActivity_ViewBinding(AddAdrressActivity target, View source) {
    this.target = target;

    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // Butter Knife's debouncing listener drops a rapid second click, so onViewClicked does not run
    // twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtReciverName = Utils.findRequiredViewAsType(source, R.id.et_reciver_name, "field 'mEtReciverName'", EditText.class);
    target.mEtLogisticsCode = Utils.findRequiredViewAsType(source, R.id.et_logistics_code, "field 'mEtLogisticsCode'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'mRlAddress' and method 'onViewClicked'");
    target.mRlAddress = Utils.castView(view, R.id.rl_address, "field 'mRlAddress'", RelativeLayout.class);
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'mEtDetailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // The view with id iv_nothing is cast to TextView for this field.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.iv_nothing, "field 'mTvUserName'", TextView.class);
    target.mTvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'mTvAddressName'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields are nulled makes a repeat call hit the check above and
    // throw.
    AddAdrressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStatusBar = null;
    target.mRlBack = null;
    target.mEtReciverName = null;
    target.mEtLogisticsCode = null;
    target.mEtPhone = null;
    target.mRlAddress = null;
    target.mEtDetailAddress = null;
    target.mTvSave = null;
    target.mTvAddress = null;
    target.mTvUserName = null;
    target.mTvAddressName = null;
    target.mTvTitle = null;

    // Removing the listeners keeps the views from holding the activity through the forwarding
    // listeners.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
