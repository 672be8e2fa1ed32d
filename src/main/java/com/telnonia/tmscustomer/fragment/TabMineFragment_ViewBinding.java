/*
 * Binds the views of a TabMineFragment's layout to the fragment's fields and routes fifteen
 * clickable views to its single onViewClicked handler. The constructor looks up each view by id
 * inside the source view, casts it to the field's type and stores it on the target. Clickable
 * views are also kept in this object so their listeners can be removed later. unbind must run
 * once, after construction: it clears the target reference, nulls all thirty-six bound fields in
 * binding order and detaches all fifteen listeners, and a second call throws.
 */
package com.telnonia.tmscustomer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TabMineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bindings; unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private TabMineFragment target;

  /**
   * Each View field from here down holds one clickable view so that unbind can still reach it and
   * detach its listener; views bound without a listener are stored only on the target and have no
   * field here.
   */
  private View tvSettingView;

  private View rlUserInfoView;

  private View rlAddressView;

  private View rlInvoiceView;

  private View rlToOrderFragmentView;

  private View rlWaitCheckView;

  private View rlWaitAcceptView;

  private View rlWaitConfirmView;

  private View rlWaitPayView;

  private View rlOnWayView;

  private View rlQuoteHistoryView;

  private View rlEvaluationControlView;

  private View llWaitConfirmView;

  private View llAcceptQuoteView;

  private View llRefuseQuoteView;

  /**
   * Must run on the main thread. target is final because every anonymous click listener captures
   * it. A missing id or a view of the wrong type makes Butter Knife throw, naming the field from
   * the description string, so these ids must stay in step with the layout.
   */
  @UiThread
  public TabMineFragment_ViewBinding(final TabMineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view between the lookup and the cast, so
    // one lookup serves both the fragment's field and the listener.
    View view;
    // Plain bindings like this one find and cast in one call; only views that also get a click
    // handler are split into find, cast and store.
    target.mIvUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'mIvUserIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'mTvSetting' and method 'onViewClicked'");
    // castView checks the found view against TextView; its description names only the field, while
    // the one given to findRequiredView also names the handler, so an error message shows which
    // step failed.
    target.mTvSetting = Utils.castView(view, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
    // Kept so unbind can still reach this view after the fragment's own field has been nulled.
    tvSettingView = view;
    // DebouncingOnClickListener turns onClick into doClick and drops further taps that arrive
    // before it re-enables itself on the main thread, so a quick double tap reaches the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fifteen listeners call this same handler and pass the clicked view, so telling the
        // sources apart is left to the handler, which receives v.
        target.onViewClicked(v);
      }
    });
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'mTvAuthentication'", TextView.class);
    // The field and the id are linked only by this call; renaming either one means updating it
    // here too.
    target.mIvMineArrow = Utils.findRequiredViewAsType(source, R.id.iv_mine_arraow, "field 'mIvMineArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_info, "field 'mRlUserInfo' and method 'onViewClicked'");
    target.mRlUserInfo = Utils.castView(view, R.id.rl_user_info, "field 'mRlUserInfo'", RelativeLayout.class);
    rlUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMoneyCount = Utils.findRequiredViewAsType(source, R.id.tv_money_count, "field 'mTvMoneyCount'", TextView.class);
    target.mTvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'mTvOrderCount'", TextView.class);
    target.mTvMonthMoneyCount = Utils.findRequiredViewAsType(source, R.id.tv_month_moeny_count, "field 'mTvMonthMoneyCount'", TextView.class);
    target.mTvMonthOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_month_order_count, "field 'mTvMonthOrderCount'", TextView.class);
    // Bound as a plain field with no listener, so unbind has no listener to clear for it.
    target.mTvLogOut = Utils.findRequiredViewAsType(source, R.id.tv_logOut, "field 'mTvLogOut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'mRlAddress' and method 'onViewClicked'");
    target.mRlAddress = Utils.castView(view, R.id.rl_address, "field 'mRlAddress'", RelativeLayout.class);
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invoice, "field 'mRlInvoice' and method 'onViewClicked'");
    target.mRlInvoice = Utils.castView(view, R.id.rl_invoice, "field 'mRlInvoice'", RelativeLayout.class);
    rlInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_to_order_fragment, "field 'mRlToOrderFragment' and method 'onViewClicked'");
    target.mRlToOrderFragment = Utils.castView(view, R.id.rl_to_order_fragment, "field 'mRlToOrderFragment'", RelativeLayout.class);
    rlToOrderFragmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvWaitCheck = Utils.findRequiredViewAsType(source, R.id.tv_wait_check, "field 'mTvWaitCheck'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wait_check, "field 'mRlWaitCheck' and method 'onViewClicked'");
    target.mRlWaitCheck = Utils.castView(view, R.id.rl_wait_check, "field 'mRlWaitCheck'", RelativeLayout.class);
    rlWaitCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field names say Accept while the ids say recept; the lookup depends only on the ids, so
    // they must match the layout exactly as written.
    target.mTvWaitAccept = Utils.findRequiredViewAsType(source, R.id.tv_wait_recept, "field 'mTvWaitAccept'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wait_recept, "field 'mRlWaitAccept' and method 'onViewClicked'");
    target.mRlWaitAccept = Utils.castView(view, R.id.rl_wait_recept, "field 'mRlWaitAccept'", RelativeLayout.class);
    rlWaitAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvWaitConfirm = Utils.findRequiredViewAsType(source, R.id.tv_wait_confirm, "field 'mTvWaitConfirm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wait_confirm, "field 'mRlWaitConfirm' and method 'onViewClicked'");
    target.mRlWaitConfirm = Utils.castView(view, R.id.rl_wait_confirm, "field 'mRlWaitConfirm'", RelativeLayout.class);
    rlWaitConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvWaitPay = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'mTvWaitPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wait_pay, "field 'mRlWaitPay' and method 'onViewClicked'");
    target.mRlWaitPay = Utils.castView(view, R.id.rl_wait_pay, "field 'mRlWaitPay'", RelativeLayout.class);
    rlWaitPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvOnWayCount = Utils.findRequiredViewAsType(source, R.id.tv_on_way_count, "field 'mTvOnWayCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_on_way, "field 'mRlOnWay' and method 'onViewClicked'");
    target.mRlOnWay = Utils.castView(view, R.id.rl_on_way, "field 'mRlOnWay'", RelativeLayout.class);
    rlOnWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Two plain lookups; the refresh layout is cast to the SmartRefreshLayout class, so the layout
    // must use that widget for this id.
    target.mLlOrderTab = Utils.findRequiredViewAsType(source, R.id.ll_order_tab, "field 'mLlOrderTab'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvQuoteHistory = Utils.findRequiredViewAsType(source, R.id.tv_quote_history, "field 'mTvQuoteHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_quote_history, "field 'mRlQuoteHistory' and method 'onViewClicked'");
    target.mRlQuoteHistory = Utils.castView(view, R.id.rl_quote_history, "field 'mRlQuoteHistory'", RelativeLayout.class);
    rlQuoteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_evaluation_control, "field 'mRlEvaluationControl' and method 'onViewClicked'");
    target.mRlEvaluationControl = Utils.castView(view, R.id.rl_evaluation_control, "field 'mRlEvaluationControl'", RelativeLayout.class);
    rlEvaluationControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last three clickables are LinearLayouts, so castView checks for LinearLayout instead of
    // RelativeLayout; changing the container type in the layout means changing the class here and
    // the field type together.
    target.mTvWaitCount = Utils.findRequiredViewAsType(source, R.id.tv_wait_count, "field 'mTvWaitCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wait_confirm, "field 'mLlWaitConfirm' and method 'onViewClicked'");
    target.mLlWaitConfirm = Utils.castView(view, R.id.ll_wait_confirm, "field 'mLlWaitConfirm'", LinearLayout.class);
    llWaitConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAcceptQuoteCount = Utils.findRequiredViewAsType(source, R.id.tv_accept_quote_count, "field 'mTvAcceptQuoteCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_accept_quote, "field 'mLlAcceptQuote' and method 'onViewClicked'");
    target.mLlAcceptQuote = Utils.castView(view, R.id.ll_accept_quote, "field 'mLlAcceptQuote'", LinearLayout.class);
    llAcceptQuoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRefuseQuoteCount = Utils.findRequiredViewAsType(source, R.id.tv_refuse_quote_count, "field 'mTvRefuseQuoteCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_refuse_quote, "field 'mLlRefuseQuote' and method 'onViewClicked'");
    target.mLlRefuseQuote = Utils.castView(view, R.id.ll_refuse_quote, "field 'mLlRefuseQuote'", LinearLayout.class);
    llRefuseQuoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this one, so the fields and
   * listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fragment's fields can still be reached after this.target is
    // cleared.
    TabMineFragment target = this.target;
    // The first call leaves target null, so a second call fails with this message instead of
    // calling setOnClickListener on the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field in the order it was bound, so the fragment stops holding the old
    // view tree.
    target.mIvUserIcon = null;
    target.mTvSetting = null;
    target.mTvCompanyName = null;
    target.mTvAccount = null;
    target.mTvAuthentication = null;
    target.mIvMineArrow = null;
    target.mRlUserInfo = null;
    target.mTvMoneyCount = null;
    target.mTvOrderCount = null;
    target.mTvMonthMoneyCount = null;
    target.mTvMonthOrderCount = null;
    target.mTvLogOut = null;
    target.mRlAddress = null;
    target.mRlInvoice = null;
    target.mRlToOrderFragment = null;
    target.mTvWaitCheck = null;
    target.mRlWaitCheck = null;
    target.mTvWaitAccept = null;
    target.mRlWaitAccept = null;
    target.mTvWaitConfirm = null;
    target.mRlWaitConfirm = null;
    target.mTvWaitPay = null;
    target.mRlWaitPay = null;
    target.mTvOnWayCount = null;
    target.mRlOnWay = null;
    target.mLlOrderTab = null;
    target.mRefreshLayout = null;
    target.mTvQuoteHistory = null;
    target.mRlQuoteHistory = null;
    target.mRlEvaluationControl = null;
    target.mTvWaitCount = null;
    target.mLlWaitConfirm = null;
    target.mTvAcceptQuoteCount = null;
    target.mLlAcceptQuote = null;
    target.mTvRefuseQuoteCount = null;
    target.mLlRefuseQuote = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the fragment; nulling the field afterwards releases the view from this object. Each field
    // was set in the constructor, so none is null on a first unbind.
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    rlUserInfoView.setOnClickListener(null);
    rlUserInfoView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    rlInvoiceView.setOnClickListener(null);
    rlInvoiceView = null;
    rlToOrderFragmentView.setOnClickListener(null);
    rlToOrderFragmentView = null;
    rlWaitCheckView.setOnClickListener(null);
    rlWaitCheckView = null;
    rlWaitAcceptView.setOnClickListener(null);
    rlWaitAcceptView = null;
    rlWaitConfirmView.setOnClickListener(null);
    rlWaitConfirmView = null;
    rlWaitPayView.setOnClickListener(null);
    rlWaitPayView = null;
    rlOnWayView.setOnClickListener(null);
    rlOnWayView = null;
    rlQuoteHistoryView.setOnClickListener(null);
    rlQuoteHistoryView = null;
    rlEvaluationControlView.setOnClickListener(null);
    rlEvaluationControlView = null;
    llWaitConfirmView.setOnClickListener(null);
    llWaitConfirmView = null;
    llAcceptQuoteView.setOnClickListener(null);
    llAcceptQuoteView = null;
    llRefuseQuoteView.setOnClickListener(null);
    llRefuseQuoteView = null;
  }
}
