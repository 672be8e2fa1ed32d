/*
 * Binds the order-creation layout's views into fields of a CreateOrderActivity and routes eleven
 * clickable views to its one onViewClicked method. The constructor runs on the UI thread against a
 * source view that must contain every id. It throws at the first missing id or mismatched type.
 * Each clickable view is also saved here as a plain View. unbind uses those references to detach
 * the listeners after nulling every view field on the activity, and it may be called only once.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class CreateOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind treats null as proof that the bindings were
   * already cleared.
   */
  private CreateOrderActivity target;

  /**
   * Each of these fields holds one view that received a click listener, kept only so unbind can
   * remove that listener.
   */
  private View rlOneBitPriceView;

  private View rlSinglePriceView;

  private View rlBackView;

  private View rlDischargeSelfView;

  private View rlIncludeTaxView;

  private View rlAdvanceView;

  private View tvLookProtocolView;

  private View rlBuyInsuranceView;

  private View tvCommitView;

  private View rlReceivedPayView;

  private View rlOnLinePayView;

  @UiThread
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    // findRequiredView returns the raw View for the listener, and castView then narrows it for the
    // field. Either call throws IllegalStateException, quoting the description, if the id is
    // missing or the class does not match.
    view = Utils.findRequiredView(source, R.id.rl_one_bit_price, "field 'mRlOneBitPrice' and method 'onViewClicked'");
    target.mRlOneBitPrice = Utils.castView(view, R.id.rl_one_bit_price, "field 'mRlOneBitPrice'", RelativeLayout.class);
    rlOneBitPriceView = view;
    // The debouncing wrapper ignores a repeat click that comes before it re-enables on the main
    // thread. The listener captures the activity until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven listeners call this same method with the clicked view, so any branching
        // between the option views happens inside the activity.
        target.onViewClicked(v);
      }
    });
    target.mIvOneBitPrice = Utils.findRequiredViewAsType(source, R.id.iv_one_bit_price, "field 'mIvOneBitPrice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_single_price, "field 'mRlSinglePrice' and method 'onViewClicked'");
    target.mRlSinglePrice = Utils.castView(view, R.id.rl_single_price, "field 'mRlSinglePrice'", RelativeLayout.class);
    rlSinglePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvSinglePrice = Utils.findRequiredViewAsType(source, R.id.iv_single_price, "field 'mIvSinglePrice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the RecyclerView itself is bound; this binding sets no adapter or layout manager, so it
    // shows no items until the activity supplies them.
    target.mRvLogisticsPlaces = Utils.findRequiredViewAsType(source, R.id.rv_logistics_places, "field 'mRvLogisticsPlaces'", RecyclerView.class);
    target.mEtExpectPrice = Utils.findRequiredViewAsType(source, R.id.et_expect_price, "field 'mEtExpectPrice'", EditText.class);
    target.mIvSdischargeSelf = Utils.findRequiredViewAsType(source, R.id.iv_sdischarge_self, "field 'mIvSdischargeSelf'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_discharge_self, "field 'mRlDischargeSelf' and method 'onViewClicked'");
    target.mRlDischargeSelf = Utils.castView(view, R.id.rl_discharge_self, "field 'mRlDischargeSelf'", RelativeLayout.class);
    rlDischargeSelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvIncludeTax = Utils.findRequiredViewAsType(source, R.id.iv_include_tax, "field 'mIvIncludeTax'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_include_tax, "field 'mRlIncludeTax' and method 'onViewClicked'");
    target.mRlIncludeTax = Utils.castView(view, R.id.rl_include_tax, "field 'mRlIncludeTax'", RelativeLayout.class);
    rlIncludeTaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvAdvance = Utils.findRequiredViewAsType(source, R.id.iv_advance, "field 'mIvAdvance'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_advance, "field 'mRlAdvance' and method 'onViewClicked'");
    target.mRlAdvance = Utils.castView(view, R.id.rl_advance, "field 'mRlAdvance'", RelativeLayout.class);
    rlAdvanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up as a LinearLayout, so the view with id rl_insured must be a LinearLayout or a
    // subclass, or the constructor throws.
    target.mRlInsured = Utils.findRequiredViewAsType(source, R.id.rl_insured, "field 'mRlInsured'", LinearLayout.class);
    target.mEtSpecialAsk = Utils.findRequiredViewAsType(source, R.id.et_special_ask, "field 'mEtSpecialAsk'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_look_protocol, "field 'mTvLookProtocol' and method 'onViewClicked'");
    target.mTvLookProtocol = Utils.castView(view, R.id.tv_look_protocol, "field 'mTvLookProtocol'", TextView.class);
    tvLookProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up as an ImageView, so the view under tv_buy_insurance must be an ImageView or a
    // subclass for the cast to succeed.
    target.mTvBuyInsurance = Utils.findRequiredViewAsType(source, R.id.tv_buy_insurance, "field 'mTvBuyInsurance'", ImageView.class);
    target.mRlPremium = Utils.findRequiredViewAsType(source, R.id.rl_premium, "field 'mRlPremium'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_buy_insurance, "field 'mRlBuyInsurance' and method 'onViewClicked'");
    target.mRlBuyInsurance = Utils.castView(view, R.id.rl_buy_insurance, "field 'mRlBuyInsurance'", RelativeLayout.class);
    rlBuyInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtInsured = Utils.findRequiredViewAsType(source, R.id.et_insured, "field 'mEtInsured'", EditText.class);
    // The commit click reaches onViewClicked with no check by this binding on the EditText
    // contents bound above.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPricetype = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'mTvPricetype'", TextView.class);
    target.mTvInsurancePrice = Utils.findRequiredViewAsType(source, R.id.tv_insurance_price, "field 'mTvInsurancePrice'", TextView.class);
    target.mIvReceivedPay = Utils.findRequiredViewAsType(source, R.id.iv_received_pay, "field 'mIvReceivedPay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_received_pay, "field 'mRlReceivedPay' and method 'onViewClicked'");
    target.mRlReceivedPay = Utils.castView(view, R.id.rl_received_pay, "field 'mRlReceivedPay'", RelativeLayout.class);
    rlReceivedPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The final lookup. If any earlier lookup throws, the fields assigned before it remain set and
    // the later ones stay as they were.
    target.mIvOnLinePay = Utils.findRequiredViewAsType(source, R.id.iv_on_line_pay, "field 'mIvOnLinePay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_on_line_pay, "field 'mRlOnLinePay' and method 'onViewClicked'");
    target.mRlOnLinePay = Utils.castView(view, R.id.rl_on_line_pay, "field 'mRlOnLinePay'", RelativeLayout.class);
    rlOnLinePayView = view;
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
    // Taken into a local so the activity's fields can still be cleared after the shared reference
    // is nulled.
    CreateOrderActivity target = this.target;
    // A repeated unbind finds null here and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so once unbind has run the binding holds no reference to the activity.
    this.target = null;

    // Nulls each field the constructor set. After this, any use of these views in the activity
    // throws NullPointerException instead of touching views it no longer owns.
    target.mLlStatusBar = null;
    target.mRlOneBitPrice = null;
    target.mIvOneBitPrice = null;
    target.mRlSinglePrice = null;
    target.mIvSinglePrice = null;
    target.mRlBack = null;
    target.mRvLogisticsPlaces = null;
    target.mEtExpectPrice = null;
    target.mIvSdischargeSelf = null;
    target.mRlDischargeSelf = null;
    target.mIvIncludeTax = null;
    target.mRlIncludeTax = null;
    target.mIvAdvance = null;
    target.mRlAdvance = null;
    target.mRlInsured = null;
    target.mEtSpecialAsk = null;
    target.mTvLookProtocol = null;
    target.mTvBuyInsurance = null;
    target.mRlPremium = null;
    target.mRlBuyInsurance = null;
    target.mEtInsured = null;
    target.mTvCommit = null;
    target.mTvPricetype = null;
    target.mTvInsurancePrice = null;
    target.mIvReceivedPay = null;
    target.mRlReceivedPay = null;
    target.mIvOnLinePay = null;
    target.mRlOnLinePay = null;

    // Listeners are removed through the saved View references because the activity's fields are
    // already null. This stops views that outlive the activity from keeping it reachable through
    // the anonymous listeners.
    rlOneBitPriceView.setOnClickListener(null);
    rlOneBitPriceView = null;
    rlSinglePriceView.setOnClickListener(null);
    rlSinglePriceView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlDischargeSelfView.setOnClickListener(null);
    rlDischargeSelfView = null;
    rlIncludeTaxView.setOnClickListener(null);
    rlIncludeTaxView = null;
    rlAdvanceView.setOnClickListener(null);
    rlAdvanceView = null;
    tvLookProtocolView.setOnClickListener(null);
    tvLookProtocolView = null;
    rlBuyInsuranceView.setOnClickListener(null);
    rlBuyInsuranceView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    rlReceivedPayView.setOnClickListener(null);
    rlReceivedPayView = null;
    rlOnLinePayView.setOnClickListener(null);
    rlOnLinePayView = null;
  }
}
