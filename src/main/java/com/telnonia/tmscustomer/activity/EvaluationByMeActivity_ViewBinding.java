/*
 * Binds EvaluationByMeActivity's status bar spacer, back row, title, tab strip and pager from
 * source into the activity's fields. It wires the back row to the no-argument onViewClicked.
 * unbind nulls those fields, detaches the back listener, and throws if the bindings were already
 * cleared.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class EvaluationByMeActivity_ViewBinding implements Unbinder {
  private EvaluationByMeActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewRlBack;

  @UiThread
  public EvaluationByMeActivity_ViewBinding(final EvaluationByMeActivity target, View source) {
    this.target = target;

    View view;
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    viewRlBack = view;
    // Debouncing drops taps that arrive right after one has been handled, so a burst of taps calls
    // finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", MagicIndicator.class);
    target.mVpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'mVpOrder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationByMeActivity target = this.target;
    // A null target shows that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStatusBar = null;
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTabLayout = null;
    target.mVpOrder = null;

    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
  }
}
