/*
 * Shows the customer's saved invoice details for an order and lets them request that invoice.
 * ButterKnife binds the views when the layout is created. initViews then posts to the invoice-info
 * endpoint and, when the result code is zero, fills the text views and stores the invoice type and
 * delivery medium in fields that updateFieldVisibility reads to choose which rows appear. The send
 * button posts the order id from the launching intent; on success it broadcasts an
 * InvoiceUpdateEvent, opens the invoice list and closes this screen. Because onRelease clears the
 * bound views, the fetch callback checks one of them for null before touching the UI.
 */
package com.telnonia.tmscustomer.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.event.InvoiceUpdateEvent;
import com.telnonia.tmscustomer.bean.AddressBean;
import com.telnonia.tmscustomer.bean.ResponseBean;
import com.telnonia.tmscustomer.bean.UserInvoiceInfoBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

/**
 * Click handling and the view fields below are wired through the ButterKnife binding created in
 * getLayoutView and released in onRelease.
 */
public class ChooseInvoiceAddressActivity extends BaseActivity {
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_reciver_name)
    TextView mTvReciverName;
    @BindView(R.id.tv_reciver_address)
    TextView mTvReciverAddress;
    @BindView(R.id.tv_reciver_phone)
    TextView mTvReciverPhone;
    @BindView(R.id.tv_change)
    TextView mTvChange;
    @BindView(R.id.tv_bill_type)
    TextView mTvBillType; //开票类型
    @BindView(R.id.tv_invoice_rise)
    TextView mTvInvoiceRise;//发票抬头
    @BindView(R.id.tv_invoice_type)
    TextView mTvInvoiceType;//发票类型
    @BindView(R.id.tv_tax_num)
    TextView mTvTaxNum;//税号
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;//开户银行
    @BindView(R.id.tv_bank_account)
    TextView mTvBankAccount;//银行账号
    @BindView(R.id.tv_register_place)
    TextView mTvRegisterPlace;//注册地址
    @BindView(R.id.tv_register_phone)
    TextView mTvRegisterPhone;//注册电话
    @BindView(R.id.tv_send)
    TextView mTvSend;

    /**
     * Set from the picked address in onActivityResult and logged by submitInvoice; stays null
     * until a result with data arrives.
     */
    private String addressId;
    /**
     * Invoice type from the last fetch: 1 is shown as a normal invoice and any other value as
     * special, and it gates the bank and registration rows.
     */
    private int invoiceType;
    /**
     * Binding handle from getLayoutView; onRelease unbinds it, which nulls every bound view field.
     */
    private Unbinder bind;
    @BindView(R.id.ll_tax_num)
    LinearLayout mLlTaxNum;
    @BindView(R.id.ll_bank_name)
    LinearLayout mLlBankName;
    @BindView(R.id.ll_bank_account)
    LinearLayout mLlBankAccount;
    @BindView(R.id.ll_register_place)
    LinearLayout mLlRegisterPlace;
    @BindView(R.id.ll_register_phone)
    LinearLayout mLlRegisterPhone;
    @BindView(R.id.ll_receive_phone)
    LinearLayout mLlReceivePhone;
    @BindView(R.id.ll_receive_name)
    LinearLayout mLlReceiveName;
    @BindView(R.id.ll_receive_address)
    LinearLayout mLlReceiveAddress;
    @BindView(R.id.tv_invoice_count)
    TextView mTvInvoiceCount;
    @BindView(R.id.tv_invoice_time)
    TextView mTvInvoiceTime;
    @BindView(R.id.tv_order_sn)
    TextView mTvOrderSn;
    @BindView(R.id.tv_invoicing_medium)
    TextView mTvInvoicingMedium;//开票媒介
    @BindView(R.id.ll_invoicing_medium)
    LinearLayout mLlInvoicingMedium;//开票媒介
    @BindView(R.id.tv_email)
    TextView mTvEmail;//电子邮箱
    @BindView(R.id.ll_email)
    LinearLayout mLlEmail;//电子邮箱
    /**
     * Delivery medium from the last fetch: 1 shows the mailing-address rows, 2 shows the email
     * row, and any other value hides both groups.
     */
    private int medium;

    @Override
    public View getLayoutView() {
        // Inflated without a parent, then bound at once so every @BindView field is set before the
        // view is returned.
        View layout = View.inflate(this, R.layout.activity_choose_invoice_address, null);
        bind = ButterKnife.bind(this, layout);
        // The status-bar spacer appears only from KitKat on and is sized to getStatusBarHeight, so
        // the content below it starts under the status bar.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        return layout;
    }

    @Override
    public void onRelease() {
        // Nulls all bound fields; it must run only once, because a second unbind throws.
        bind.unbind();
    }

    @Override
    public void initViews() {
        String url = "https://apicommon.example/commonapi/index.php?action=Invoice2.GetInvoiceInfo";
        OkGo.<String>post(url)
                .execute(new JsonCallback(ChooseInvoiceAddressActivity.this) {
                    @Override
                    public void onSuccess(String s) {
                        // onRelease nulls mTvBillType, so a response that arrives after the screen
                        // is released returns here instead of writing to cleared views.
                        if (mTvBillType == null) {
                            return;
                        }
                        LogUtils.log("用户发票信息: " + s);
                        UserInvoiceInfoBean bean = App.getGson().fromJson(s, UserInvoiceInfoBean.class);
                        // Nothing changes unless the inner code is 0 and the data object is
                        // present; otherwise the rows keep the text the layout gave them.
                        if (bean.getData().getCode() == 0) {
                            UserInvoiceInfoBean.DataBeanX.DataBean billInfo = bean.getData().getData();
                            if (billInfo != null) {
                                // make_type 1 is shown as personal and every other value as
                                // company, yet only 2 counts as company for row visibility.
                                int billType = billInfo.getMake_type();//1个人2企业
                                medium = billInfo.getMedium();
                                mTvBillType.setText(billType == 1 ? getString(R.string.personal) : getString(R.string.company));
                                mTvInvoiceRise.setText(billInfo.getName());//发票抬头
                                invoiceType = billInfo.getType();
                                mTvInvoiceType.setText(invoiceType == 1 ? getString(R.string.normal_invoice) : getString(R.string.special_invoice));
                                mTvTaxNum.setText(billInfo.getCode());
                                // Bank and registration texts are filled only for a special
                                // invoice (type other than 1), while the tax number is filled for
                                // both types.
                                if (invoiceType != 1) {
                                    mTvBankName.setText(billInfo.getBank());
                                    mTvBankAccount.setText(billInfo.getAccount());
                                    mTvRegisterPlace.setText(billInfo.getAddr());
                                    mTvRegisterPhone.setText(billInfo.getPhone());
                                }
                                if (medium == 1) {//寄送地址
                                    mTvReciverName.setText(billInfo.getReceive_name());
                                    mTvReciverPhone.setText(billInfo.getReceive_phone());
                                    String province = billInfo.getReceive_province_text();//省
                                    String cityText = billInfo.getReceive_city_text();//市
                                    String county_name = billInfo.getReceive_county_text();//县
                                    // The city is dropped only when it is non-empty and equal to
                                    // the province. For example, province "A", city "A", county
                                    // "B" and street "C" give "ABC", while city "D" gives "ADBC".
                                    if (StringUtils.isEmpty(cityText) || !cityText.equals(province)) {//如果市为空或者市同省一样，就不显示
                                    } else {
                                        cityText = "";
                                    }
                                    mTvReciverAddress.setText(province + cityText + county_name + billInfo.getReceive_addr());
                                } else {//电子邮箱
                                    mTvEmail.setText(billInfo.getEmail());
                                }

                                // Must come after invoiceType and medium are assigned above, since
                                // updateFieldVisibility reads those fields.
                                updateFieldVisibility(billType == 2);
                            }
                        }

                    }
                });
    }


    /**
     * Tax, bank and registration rows need both a company profile and a special invoice, so a
     * company with type 1 hides all five. Receiver rows follow medium 1 and the email row follows
     * medium 2.
     */
    private void updateFieldVisibility(boolean isCompany) {
        mLlTaxNum.setVisibility((isCompany && invoiceType != 1) ? View.VISIBLE : View.GONE);
        mLlBankName.setVisibility((isCompany && invoiceType != 1) ? View.VISIBLE : View.GONE);
        mLlBankAccount.setVisibility((isCompany && invoiceType != 1) ? View.VISIBLE : View.GONE);
        mLlRegisterPlace.setVisibility((isCompany && invoiceType != 1) ? View.VISIBLE : View.GONE);
        mLlRegisterPhone.setVisibility((isCompany && invoiceType != 1) ? View.VISIBLE : View.GONE);
        mLlReceivePhone.setVisibility(medium == 1 ? View.VISIBLE : View.GONE);
        mLlReceiveName.setVisibility(medium == 1 ? View.VISIBLE : View.GONE);
        mLlReceiveAddress.setVisibility(medium == 1 ? View.VISIBLE : View.GONE);
        mLlEmail.setVisibility(medium == 2 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.rl_back, R.id.tv_change, R.id.tv_send})
    public void onViewClicked(View view) {
        // Back hides the keyboard before finishing; change opens CompleteInvoiceInfoActivity
        // without expecting a result; send starts the request.
        switch (view.getId()) {
            case R.id.rl_back:
                hideKeyboard();
                finish();
                break;
            case R.id.tv_change:
                startActivity(new Intent(this, CompleteInvoiceInfoActivity.class));
                break;
            case R.id.tv_send:
                submitInvoice();
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Refetches whenever the activity comes back from being stopped, such as after the screen
        // opened by the change button closes, so edited details are shown.
        super.onRestart();
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            AddressBean.DataBeanX.DataBean.ListBean addressBean = (AddressBean.DataBeanX.DataBean.ListBean) data.getSerializableExtra("addressBean");
            addressId = addressBean.getAddress_id();
            String contacts = addressBean.getContacts();
            // Names longer than 10 characters are cut to 10 plus "...", so a 12-character name
            // shows its first 10 characters followed by the ellipsis. The label string is prefixed
            // here, unlike in initViews.
            if (contacts.length() > 10) {
                contacts = contacts.substring(0, 10) + "...";
            }
            mTvReciverName.setText(getString(R.string.reciver_name) + contacts);//收件人姓名
            String contacts_mobile = addressBean.getContacts_mobile();//收件人联系电话
            mTvReciverPhone.setText(contacts_mobile);
            String receiver_provinceId = addressBean.getProvince();//省
            String receiver_cityId = addressBean.getCity();//市
            String receiver_countyId = addressBean.getCounty();//县
            String address = addressBean.getAddress();
            // The parts are joined with single spaces here, whereas initViews concatenates them
            // with no separator.
            mTvReciverAddress.setText(receiver_provinceId + " " + receiver_cityId + " " + receiver_countyId + " " + address);
        }
    }

    private void submitInvoice() {
        // The order id comes from the orderId extra of the launching intent; only it and a fixed
        // type of 2 are posted.
        String orderId = getIntent().getStringExtra("orderId");
        LogUtils.log("order_id: " + orderId);
        LogUtils.log("address_id: " + addressId);
        String url = "https://apicommon.example/commonapi/index.php?action=Invoice2.AddOrderInvoice";
        OkGo.<String>post(url)
                .params("type", 2)
                .params("order_id", orderId)
                .execute(new JsonCallback(ChooseInvoiceAddressActivity.this) {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.log("索要发票: " + s);
                        ResponseBean bean = App.getGson().fromJson(s, ResponseBean.class);
                        // On success, subscribers to InvoiceUpdateEvent are notified before the
                        // list opens and this screen finishes. On failure, the server's message is
                        // toasted with the application context and the screen stays open.
                        if (bean.getData().getCode() == 0) {
                            hideKeyboard();
                            EventBus.getDefault().post(new InvoiceUpdateEvent());
                            startActivity(new Intent(ChooseInvoiceAddressActivity.this, InvoiceListActivity.class));
                            finish();
                        } else ToastUtils.show(App.getAppContext(), bean.getData().getMsg());
                    }
                });
    }
}
