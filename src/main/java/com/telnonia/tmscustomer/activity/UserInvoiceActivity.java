/*
 * Shows the user's saved invoice details as a read-only screen. getLayoutView inflates and binds
 * the views, registers for events and starts with the personal rows showing. initViews hides the
 * save button, arrows and required-field markers, then posts a request whose reply fills either
 * the personal or the company fields. The fields makeType, medium and companyType are set while
 * the reply is handled, and setEditMode reads them, so it must run after they are assigned.
 * initViews runs again on a RefreshEvent and on onRestart, and both action buttons open
 * CompleteInvoiceInfoActivity.
 */
package com.telnonia.tmscustomer.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.event.RefreshEvent;
import com.telnonia.tmscustomer.bean.UserInvoiceInfoBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发票信息
 */
public class UserInvoiceActivity extends BaseActivity {

  /**
   * Kept so onRelease can undo the ButterKnife binding made in getLayoutView.
   */
  private Unbinder unbinder;
  /**
   * Value 1 selects the personal layout in the reply handler; any other value selects the company
   * layout.
   */
  private int makeType;
  /**
   * Read by setEditMode: 1 hides the email row, 2 hides the receiver name and address rows, and
   * any other value leaves all three rows showing.
   */
  private int medium;

  @Override public View getLayoutView() {
    View contentView = View.inflate(this, R.layout.activity_compelete_invoice_info, null);
    // Paired with the unregister in onRelease, so each inflate has a matching cleanup.
    EventBus.getDefault().register(this);
    unbinder = ButterKnife.bind(this, contentView);
    // The placeholder is shown and sized to the status bar height only from KitKat on; older
    // versions collapse it with GONE.
    mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE
        : View.GONE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      ViewGroup.LayoutParams params = mLlStatusBar.getLayoutParams();
      params.height = getStatusBarHeight();
      mLlStatusBar.setLayoutParams(params);
    }
    // Personal rows are shown until the server reply picks the real layout through setEditMode.
    setInvoiceTypeVisible(true);

    return contentView;
  }

  /**
   * Bound views must not be touched after this, because the unbinder clears them.
   */
  @Override public void onRelease() {
    EventBus.getDefault().unregister(this);
    unbinder.unbind();
  }

  /**
   * Runs on the main thread because initViews changes views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessage(RefreshEvent event) {
    initViews();
  }

  @Override public void initViews() {
    // 头部 * 号
    hideStarMarks();
    // The request carries no body, and the reply is handled in the JsonCallback below.
    OkGo
        .<String>post("https://api.example/commonapi/index.php?action=Invoice2.GetInvoiceInfo")
        .execute(new JsonCallback(this) {
          @Override public void onSuccess(String response) {
            LogUtils.log("用户发票信息: " + response);
            // The code assumes getData() is never null in the parsed reply.
            UserInvoiceInfoBean userInvoiceInfoBean = App.getGson().fromJson
                (response, UserInvoiceInfoBean.class);
            // Default title; the personal or company branch below replaces it.
            mTvTypeTitle.setText("发票信息");
            // Code 0 with no data changes nothing, code 1 shows the empty view, and any other code
            // leaves the screen as it was.
            if (userInvoiceInfoBean.getData().getCode() == 0) {
              UserInvoiceInfoBean.DataBeanX.DataBean data = userInvoiceInfoBean.getData().getData();
              if (null != data) {
                setContentVisible(true);
                makeType = data.getMake_type();
                String name = data.getName();
                medium = data.getMedium();
                mEtReceivePhone.setText(data.getReceive_phone());
                if (medium == 1) {
                  mEtReceiveName.setText(data.getReceive_name());
                  String addressProvince = data.getReceive_province_text();
                  String addressCity = data.getReceive_city_text();
                  String cityName;
                  // Drops the city when it repeats the province. For example, province "Beijing"
                  // and city "Beijing" give "Beijing" + county + street, but a different city is
                  // kept between them.
                  if (!StringUtils.isEmpty(addressCity) && addressCity.equals
                      (addressProvince)) {
                    cityName = "";
                  } else {
                    cityName = addressCity;
                  }
                  mTvReceiveAddress.setText(addressProvince + cityName + data.getReceive_county_text() + data
                      .getReceive_addr());
                }else{
                  // Email is filled for any medium other than 1, matching the row setEditMode
                  // shows.
                  mEtEmail.setText(data.getEmail());
                }
                if (makeType == 1) {
                  // Passing false selects the personal rows. Only visibility changes here, so
                  // doing it before setting the texts is fine.
                  setEditMode(false);
                  mTvTypeTitle.setText("个人发票信息");
                  mEtPersonalRise.setText(name);
                  mTvPersonalType.setText(UserInvoiceActivity.this.getString(R.string
                      .normal_invoice));
                } else {
                  mTvTypeTitle.setText("企业发票信息");
                  // Must be assigned before setEditMode(true) below, because the bank and register
                  // rows depend on companyType == 2.
                  companyType = data.getType();
                  mEtCompanyRise.setText(name);
                  // Type 1 shows the normal invoice label; any other value shows the special one.
                  mTvCompanyType.setText(companyType == 1 ? UserInvoiceActivity.this.getString(R
                      .string.normal_invoice) : UserInvoiceActivity.this.getString(R.string
                      .special_invoice));
                  // An empty value becomes a single space instead of an empty field.
                  mEtTaxCardNum.setText(StringUtils.isEmpty(data.getCode()) ? " " : data.getCode());
                  mEtBankName.setText(StringUtils.isEmpty(data.getBank()) ? " " : data.getBank());
                  mEtBankAccount.setText(StringUtils.isEmpty(data.getAccount()) ? " " : data
                      .getAccount());
                  mEtRegisterPlace.setText(StringUtils.isEmpty(data.getAddr()) ? " " : data.getAddr());
                  mEtRegisterPhone.setText(StringUtils.isEmpty(data.getPhone()) ? " " : data.getPhone());
                  setEditMode(true);
                }
              }
            } else if (userInvoiceInfoBean.getData().getCode() == 1) {
              // No saved invoice: shows the empty view with its complete-now button.
              setContentVisible(false);
            }
          }
        });
  }

  /**
   * Prepares the read-only look. INVISIBLE keeps each marker's space, so row labels stay aligned.
   * The company type text gets a fixed right margin now that mIvArrow beside it is hidden. The
   * cast requires that view's parent to be a LinearLayout.
   */
  private void hideStarMarks() {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvCompanyType.getLayoutParams();
    params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
    mTvCompanyType.setLayoutParams(params);
    mTvSave.setVisibility(View.GONE);
    mIvArrow.setVisibility(View.GONE);
    mIvRightArrow.setVisibility(View.GONE);
    mIvRightArrow3.setVisibility(View.GONE);
    company_rise_star.setVisibility(View.INVISIBLE);
    company_type_star.setVisibility(View.INVISIBLE);
    tax_start.setVisibility(View.INVISIBLE);
    bank_name_start.setVisibility(View.INVISIBLE);
    bank_account_start.setVisibility(View.INVISIBLE);
    email_start.setVisibility(View.INVISIBLE);
    register_place_start.setVisibility(View.INVISIBLE);
    receive_address_star.setVisibility(View.INVISIBLE);
    receive_name_start.setVisibility(View.INVISIBLE);
    receive_phone_start.setVisibility(View.INVISIBLE);
    register_phone_start.setVisibility(View.INVISIBLE);
    invoice_type_star.setVisibility(View.INVISIBLE);
    personal_rise_star.setVisibility(View.INVISIBLE);
    personal_type_star.setVisibility(View.INVISIBLE);
  }

  /**
   * The content and edit button are always the opposite of the empty view, so exactly one side is
   * visible.
   */
  private void setContentVisible(boolean isVisible) {
    content_view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    mTvEditInvoice.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    mLlEmptyView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
  }

  /**
   * true shows the company rows and false the personal rows. Every input is disabled in both
   * branches, so nothing is editable here. With companyType 1 only title, type and tax number
   * show, while 2 adds the bank and register rows. The receiver and email rows follow medium no
   * matter what enable is.
   */
  private void setEditMode(boolean enable) {
    mLlPersonalType.setVisibility(enable ? View.GONE : View.VISIBLE);
    mLlPersonalRise.setVisibility(enable ? View.GONE : View.VISIBLE);
    mLlCompanyRise.setVisibility(enable ? View.VISIBLE : View.GONE);
    mLlCompanyType.setVisibility(enable ? View.VISIBLE : View.GONE);
    mLlTaxCardNum.setVisibility(enable ? View.VISIBLE : View.GONE);
    mLlBankName.setVisibility(enable && companyType == 2 ? View.VISIBLE : View.GONE);
    mLlBankAccount.setVisibility(enable && companyType == 2 ? View.VISIBLE : View.GONE);
    mLlRegisterPlace.setVisibility(enable && companyType == 2 ? View.VISIBLE : View.GONE);
    mLlRegisterPhone.setVisibility(enable && companyType == 2 ? View.VISIBLE : View.GONE);
    mLlEmail.setVisibility(medium==1?View.GONE:View.VISIBLE);
    mLlReceiveName.setVisibility(medium==2?View.GONE:View.VISIBLE);
    mLlReceiveAddress.setVisibility(medium==2?View.GONE:View.VISIBLE);
    mEtEmail.setEnabled(false);
    mEtReceivePhone.setEnabled(false);
    mEtReceiveName.setEnabled(false);
    if (enable) {
      mEtCompanyRise.setEnabled(false);
      mEtTaxCardNum.setEnabled(false);
      mEtBankName.setEnabled(false);
      mEtBankAccount.setEnabled(false);
      mEtRegisterPlace.setEnabled(false);
      mEtRegisterPhone.setEnabled(false);
      mLlCompanyType.setEnabled(false);
      // Lets long values wrap onto several lines instead of scrolling sideways.
      mEtTaxCardNum.setSingleLine(false);
      mEtBankName.setSingleLine(false);
      mEtBankAccount.setSingleLine(false);
      mEtRegisterPlace.setSingleLine(false);
      mEtRegisterPhone.setSingleLine(false);
    } else {
      mEtPersonalRise.setEnabled(false);
    }
  }

  /**
   * Back hides the keyboard before finishing. Complete-now (empty view) and edit both open the
   * same form.
   */
  @OnClick({
      R.id.rl_back, R.id.tv_complete_now, R.id.tv_edit_invoice
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rl_back:
        hideKeyboard();
        finish();
        break;
      case R.id.tv_complete_now:
      case R.id.tv_edit_invoice:
        startActivity(new Intent(this, CompleteInvoiceInfoActivity.class));
        break;
      default:
        break;
    }
  }

  /**
   * Reloads on return from another activity, such as the form opened by the buttons, so saved
   * changes appear.
   */
  @Override
  protected void onRestart() {
    super.onRestart();
    initViews();
  }

  /**
   * Unlike setEditMode, this ignores companyType and shows every company row whenever
   * isNormalInvoice is false.
   */
  private void setInvoiceTypeVisible(boolean isNormalInvoice) {
    mLlPersonalRise.setVisibility(isNormalInvoice ? View.VISIBLE : View.GONE);
    mLlPersonalType.setVisibility(isNormalInvoice ? View.VISIBLE : View.GONE);
    mLlCompanyRise.setVisibility(isNormalInvoice ? View.GONE : View.VISIBLE);
    mLlCompanyType.setVisibility(isNormalInvoice ? View.GONE : View.VISIBLE);
    mLlTaxCardNum.setVisibility(isNormalInvoice ? View.GONE : View.VISIBLE);
    mLlBankAccount.setVisibility(isNormalInvoice ? View.GONE : View.VISIBLE);
    mLlBankName.setVisibility(isNormalInvoice ? View.GONE : View.VISIBLE);
    mLlRegisterPlace.setVisibility(isNormalInvoice ? View.GONE : View.VISIBLE);
    mLlRegisterPhone.setVisibility(isNormalInvoice ? View.GONE : View.VISIBLE);
  }

  /**
   * Bound by ButterKnife in getLayoutView and valid only until onRelease unbinds them.
   */
  @BindView(R.id.rl_back) RelativeLayout mRlBack;
  @BindView(R.id.ll_title) LinearLayout mLlTitle;
  @BindView(R.id.tv_type_title) TextView mTvTypeTitle;
  @BindView(R.id.tv_save) TextView mTvSave;
  @BindView(R.id.et_personal_rise) EditText mEtPersonalRise;
  @BindView(R.id.ll_personal_rise) LinearLayout mLlPersonalRise;
  @BindView(R.id.tv_invoice_type) TextView mTvInvoiceType;
  @BindView(R.id.ll_invoice_type) LinearLayout mLlInvoiceType;
  @BindView(R.id.iv_right_arrow) ImageView mIvRightArrow;
  @BindView(R.id.tv_personal_type) TextView mTvPersonalType;
  @BindView(R.id.ll_personal_type) LinearLayout mLlPersonalType;
  @BindView(R.id.et_company_rise) EditText mEtCompanyRise;
  @BindView(R.id.ll_company_rise) LinearLayout mLlCompanyRise;
  @BindView(R.id.tv_company_type) TextView mTvCompanyType;
  @BindView(R.id.iv_arrow) ImageView mIvArrow;
  @BindView(R.id.ll_company_type) LinearLayout mLlCompanyType;
  @BindView(R.id.et_tax_card_num) EditText mEtTaxCardNum;
  @BindView(R.id.ll_tax_card_num) LinearLayout mLlTaxCardNum;
  @BindView(R.id.et_bank_name) EditText mEtBankName;
  @BindView(R.id.ll_bank_name) LinearLayout mLlBankName;
  @BindView(R.id.et_bank_account) EditText mEtBankAccount;
  @BindView(R.id.ll_bank_account) LinearLayout mLlBankAccount;
  @BindView(R.id.et_register_place) EditText mEtRegisterPlace;
  @BindView(R.id.ll_register_place) LinearLayout mLlRegisterPlace;
  @BindView(R.id.et_email) EditText mEtEmail;
  @BindView(R.id.ll_email) LinearLayout mLlEmail;
  @BindView(R.id.et_receive_name) EditText mEtReceiveName;
  @BindView(R.id.ll_receive_name) LinearLayout mLlReceiveName;
  @BindView(R.id.et_receive_phone) EditText mEtReceivePhone;
  @BindView(R.id.ll_receive_phone) LinearLayout mLlReceivePhone;
  @BindView(R.id.tv_receive_address) TextView mTvReceiveAddress;
  @BindView(R.id.iv_right_arrow_3) ImageView mIvRightArrow3;
  @BindView(R.id.et_register_phone) EditText mEtRegisterPhone;
  @BindView(R.id.ll_register_phone) LinearLayout mLlRegisterPhone;
  @BindView(R.id.ll_receive_address) LinearLayout mLlReceiveAddress;
  @BindView(R.id.ll_status_bar) LinearLayout mLlStatusBar;
  @BindView(R.id.ll_empty_view) LinearLayout mLlEmptyView;
  @BindView(R.id.tv_complete_now) TextView mTvCompleteNow;
  @BindView(R.id.tv_edit_invoice) TextView mTvEditInvoice;
  @BindView(R.id.content_view) NestedScrollView content_view;
  /**
   * Required-field markers that hideStarMarks makes INVISIBLE on this read-only screen.
   */
  @BindView(R.id.company_rise_star) TextView company_rise_star;
  @BindView(R.id.company_type_star) TextView company_type_star;
  @BindView(R.id.tax_start) TextView tax_start;
  @BindView(R.id.bank_name_start) TextView bank_name_start;
  @BindView(R.id.bank_account_start) TextView bank_account_start;
  @BindView(R.id.email_start) TextView email_start;
  @BindView(R.id.register_place_start) TextView register_place_start;
  @BindView(R.id.receive_address_star) TextView receive_address_star;
  @BindView(R.id.register_phone_start) TextView register_phone_start;
  @BindView(R.id.receive_name_start) TextView receive_name_start;
  @BindView(R.id.receive_phone_start) TextView receive_phone_start;
  @BindView(R.id.invoice_type_star) TextView invoice_type_star;
  @BindView(R.id.personal_rise_star) TextView personal_rise_star;
  @BindView(R.id.personal_type_star) TextView personal_type_star;
  /**
   * Set from the reply for company invoices, where 2 reveals the bank and register rows. A
   * personal reply does not reset it, but setEditMode(false) hides those rows anyway.
   */
  private int companyType;
}
