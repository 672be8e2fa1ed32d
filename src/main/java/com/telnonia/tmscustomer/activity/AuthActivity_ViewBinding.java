/*
 * Connects AuthActivity's fields to the views in its inflated layout by id, and sends clicks on
 * the back bar, both card images and the save button to onViewClicked. The constructor fills the
 * activity's fields and keeps the four clickable views, so unbind can later detach their
 * listeners. unbind nulls every field, and a second call throws.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class AuthActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AuthActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View backView;

  private View frontImageView;

  private View backImageView;

  private View saveView;

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type.
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    backView = view;
    // The debouncing listener helps keep a quick double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtIdNum = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'mEtIdNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_card_front, "field 'mIvCardFront' and method 'onViewClicked'");
    target.mIvCardFront = Utils.castView(view, R.id.iv_card_front, "field 'mIvCardFront'", ImageView.class);
    frontImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_back, "field 'mIvCardBack' and method 'onViewClicked'");
    target.mIvCardBack = Utils.castView(view, R.id.iv_card_back, "field 'mIvCardBack'", ImageView.class);
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthActivity target = this.target;
    // Guards against unbinding twice, since the fields below have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStatusBar = null;
    target.mRlBack = null;
    target.mEtName = null;
    target.mEtIdNum = null;
    target.mIvCardFront = null;
    target.mIvCardBack = null;
    target.mTvSave = null;

    // Removing the listeners stops later clicks from reaching the released activity.
    backView.setOnClickListener(null);
    backView = null;
    frontImageView.setOnClickListener(null);
    frontImageView = null;
    backImageView.setOnClickListener(null);
    backImageView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
