/*
 * Shows one order's invoice details. initViews reads the invoice id from the launching intent and
 * posts it to the invoice-info endpoint. It parses the JSON reply with the app's shared Gson and
 * fills the bound text views. The delivery medium decides whether the postal recipient rows or the
 * email row is shown. The invoice-making type decides whether the five company rows are shown and
 * filled. getLayoutView must run before initViews, because the callback writes into views that
 * binding assigns.
 */
package com.telnonia.tmscustomer.activity;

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

import com.google.gson.Gson;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.OrderInvoiceInfoBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.lzy.okgo.OkGo;

public class InvoiceDetailActivity extends BaseActivity {
    /**
     * Returned by ButterKnife.bind in getLayoutView and released in onRelease.
     */
    private Unbinder binder;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_reciver_name)
    TextView mTvReciverName;
    @BindView(R.id.tv_invoice_price)
    TextView mTvInvoicePrice;
    @BindView(R.id.tv_invoice_time)
    TextView mTvInvoiceTime;
    /**
     * Bound to the tv_eva_time view; initViews writes the order number into it.
     */
    @BindView(R.id.tv_eva_time)
    TextView mTvOrderNum;
    @BindView(R.id.tv_reciver_address)
    TextView mTvReciverAddress;
    @BindView(R.id.tv_reciver_phone)
    TextView mTvReciverPhone;
    @BindView(R.id.tv_bill_type)
    TextView mTvBillType;
    @BindView(R.id.tv_invoice_rise)
    TextView mTvInvoiceRise;
    @BindView(R.id.tv_invoice_type)
    TextView mTvInvoiceType;
    @BindView(R.id.tv_tax_num)
    TextView mTvTaxNum;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_bank_account)
    TextView mTvBankAccount;
    @BindView(R.id.tv_register_place)
    TextView mTvRegisterPlace;
    @BindView(R.id.tv_register_phone)
    TextView mTvRegisterPhone;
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
    @BindView(R.id.tv_email_address)
    TextView mTvEmailAddress;
    @BindView(R.id.ll_email_address)
    LinearLayout mLlEmailAddress;
    @BindView(R.id.ll_receive_phone)
    LinearLayout mLlReceivePhone;
    @BindView(R.id.ll_receive_name)
    LinearLayout mLlReceiveName;
    @BindView(R.id.ll_receive_address)
    LinearLayout mLlReceiveAddress;
    /**
     * Read from the "id" extra of the launching intent and sent as the order_invoice_id request
     * parameter.
     */
    private String orderInvoiceId;
    /**
     * Delivery medium from the response. A value of 1 takes the postal branch; any other value
     * takes the email branch.
     */
    private int medium;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_invoice_detail, null);
        binder = ButterKnife.bind(this, view);
        // On API 19 and above the spacer is shown with the status bar's height; otherwise it is
        // hidden.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void onRelease() {
        binder.unbind();
    }

    @Override
    public void initViews() {
        orderInvoiceId = getIntent().getStringExtra("id");
        // The request is sent asynchronously. Nothing on screen changes until onSuccess parses the
        // body, so the views show their layout text until then.
        OkGo.<String>post("https://apicommon.tms.example/commonapi/index.php?action=Invoice2.GetOrderInvoiceInfo")
                .params("order_invoice_id", orderInvoiceId)
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String body) {
                        LogUtils.log("\u5355\u4e2a\u8ba2\u5355\u7684\u53d1\u7968\u4fe1\u606f: " + body);
                        Gson gson = App.getGson();
                        OrderInvoiceInfoBean bean = gson.fromJson(body, OrderInvoiceInfoBean.class);
                        // Only a code of 0 with a non-null data object fills the screen. Any other
                        // reply leaves every view as inflated.
                        if (bean.getData().getCode() == 0) {
                            OrderInvoiceInfoBean.DataBeanX.DataBean data = bean.getData().getData();
                            if (data != null) {
                                medium = data.getMedium();

                                // The phone is set before the branch because both media show it.
                                mTvReciverPhone.setText(data.getReceive_phone());//收票人手机号
                                // With medium 1, the email row is hidden and the name and address
                                // rows are filled. For example, city A, county B and street C
                                // appear as "A B C" with single spaces. With any other value, the
                                // name and address rows are hidden and the email is shown.
                                if (medium == 1){
                                    mLlEmailAddress.setVisibility(View.GONE);
                                    String receive_name = data.getReceive_name();//收票人姓名
                                    mTvReciverName.setText(receive_name);
                                    mTvReciverAddress.setText(data.getReceive_wuliu_city() + " " + data.getReceive_wuliu_county() + " " + data.getReceive_addr());//收票地址
                                }else {
                                    //邮箱
                                    mLlReceiveAddress.setVisibility(View.GONE);
                                    mLlReceiveName.setVisibility(View.GONE);
                                    mTvEmailAddress.setText(data.getReceive_p_email());
                                }

                                int info_make_type = data.getInfo_make_type();
                                // A value of 1 gives the personal label and any other value the
                                // company label. The company rows are shown only when the value is
                                // exactly 2.
                                mTvBillType.setText(info_make_type == 1 ? getString(R.string.personal) : getString(R.string.company));//开票种类
                                setCompanyFieldsVisible(info_make_type == 2);
                                mTvInvoiceRise.setText(data.getInfo_name());//发票抬头
                                int info_type = data.getInfo_type();
                                // A value of 1 is labelled a normal invoice; any other value is
                                // labelled special.
                                mTvInvoiceType.setText(info_type == 1 ? getString(R.string.normal_invoice) : getString(R.string.special_invoice));//发票种类
                                // Uses the same test as the visibility call above, so the company
                                // fields are filled exactly when their rows are visible.
                                if (info_make_type == 2){
                                    mTvTaxNum.setText(data.getInfo_code());//税号
                                    mTvBankName.setText(data.getInfo_bank());//开户行
                                    mTvBankAccount.setText(data.getInfo_account());//开户账号
                                    mTvRegisterPlace.setText(data.getInfo_addr());//注册地址
                                    mTvRegisterPhone.setText(data.getInfo_phone());//注册电话
                                }

                                // The amount, time and order number are shown exactly as the
                                // server returns them, with no formatting.
                                mTvInvoicePrice.setText(data.getT_pay_price());//发票金额
                                mTvInvoiceTime.setText(data.getT_create_time());//开票时间
                                mTvOrderNum.setText(data.getT_order_sn());//订单编号
                            }
                        }
                    }


                });
    }

    /**
     * Switches all five company-only rows together. GONE is used rather than INVISIBLE so hidden
     * rows take no space.
     */
    private void setCompanyFieldsVisible(boolean visible) {
        mLlTaxNum.setVisibility(visible?View.VISIBLE:View.GONE);
        mLlBankName.setVisibility(visible?View.VISIBLE:View.GONE);
        mLlBankAccount.setVisibility(visible?View.VISIBLE:View.GONE);
        mLlRegisterPlace.setVisibility(visible?View.VISIBLE:View.GONE);
        mLlRegisterPhone.setVisibility(visible?View.VISIBLE:View.GONE);
    }


    @OnClick(R.id.rl_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                hideKeyboard();
                finish();
                break;


        }
    }
}
