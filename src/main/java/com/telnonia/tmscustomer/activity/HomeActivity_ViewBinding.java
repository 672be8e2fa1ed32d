/*
 * Connects a HomeActivity to its inflated layout. The constructor looks up each required view by
 * id under the source view, casts it and stores it in the activity's fields. It also puts
 * debouncing click listeners on the three bottom-bar containers, and all of them forward to the
 * activity's onViewClicked. Those three views are also kept here so unbind can detach their
 * listeners once the activity's fields are cleared. unbind may run only once; a second call
 * throws.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.custom.NoScrollViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private HomeActivity target;

  /**
   * Held apart from target.llHome so its listener can still be removed after unbind nulls the
   * activity's field.
   */
  private View llHomeView;

  private View llOrderView;

  private View llMineView;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so the same instance is cast, stored and given its listener.
    View view;
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home_activity, "field 'vpHome'", NoScrollViewPager.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    // The description names both the field and the click method, so a missing id reports every
    // binding that needed it.
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onViewClicked'");
    target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    llHomeView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst reaches onViewClicked once.
    // All three tabs share that handler, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", ImageView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order, "field 'llOrder' and method 'onViewClicked'");
    target.llOrder = Utils.castView(view, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'mLlBottomBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // The target is copied to a local and the field cleared before any view is touched, so a
    // second call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStatusBar = null;
    target.vpHome = null;
    target.ivHome = null;
    target.tvHome = null;
    target.llHome = null;
    target.ivOrder = null;
    target.tvOrder = null;
    target.llOrder = null;
    target.ivMine = null;
    target.tvMine = null;
    target.llMine = null;
    target.mLlBottomBar = null;

    // Removing the listener drops the anonymous class, and with it the class's reference to the
    // activity.
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
  }
}
