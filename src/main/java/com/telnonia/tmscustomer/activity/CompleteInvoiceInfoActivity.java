/*
 * Lets the user fill in and save the invoice details stored for their account: a personal invoice,
 * or a company invoice of ordinary (companyType 1) or VAT (companyType 2) kind, delivered on paper
 * to a postal address or by email. On start, initViews either opens a blank personal form, when
 * launched from the invoice request screen, or posts a request for the stored record and fills the
 * form from it. The fields invoiceType, companyType and receiveMedium hold the shared state. The
 * title popup, the company-type dialog and the address picker change that state. The visibility
 * helpers and submitInvoice read it to choose which rows to show and which parameters to send. A
 * successful save posts a RefreshEvent on the EventBus and closes the screen.
 */
package com.telnonia.tmscustomer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.gyf.barlibrary.ImmersionBar;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.event.RefreshEvent;
import com.telnonia.tmscustomer.bean.AddressBean;
import com.telnonia.tmscustomer.bean.CompleteInvoviceInfoBean;
import com.telnonia.tmscustomer.bean.UserInvoiceInfoBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定发票信息
 */
public class CompleteInvoiceInfoActivity extends BaseActivity {

    private Unbinder unbinder;

    @Override
    public View getLayoutView() {
        // The layout is inflated and the @BindView fields are bound to it before any bound view is
        // touched, because the status bar row and setInvoiceTypeLayout below use them.
        View contentView = View.inflate(this, R.layout.activity_compelete_invoice_info, null);
        // ImmersionBar is set up here and destroyed in onRelease; keyboardEnable(true) asks it to
        // keep focused inputs clear of the soft keyboard.
        ImmersionBar.with(this).removeSupportAllView().keyboardEnable(true).init();
        unbinder = ButterKnife.bind(this, contentView);
        // From API 19 on, the placeholder row is shown and sized to the status bar height so
        // content starts below the translucent bar; below 19 it stays hidden.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= 19 ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= 19) {
            //沉浸式状态栏
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        // The form starts in the personal layout. companyType is still -1 at this point, so every
        // company and bank row is hidden.
        setInvoiceTypeLayout(true);
        return contentView;
    }

    /**
     * Created lazily by showTitlePopup on first open and reused afterwards; onRelease dismisses it
     * and drops it.
     */
    private PopupWindow popupWindow;
    //公司发票类型（1：普通发票；2：增值税发票)
    private int companyType = -1;
    private int invoiceType;//发票类型 ( 1：个人发票；2：公司发票 )
    /**
     * Built once on first use by showCompanyTypeDialog and then only shown again.
     */
    private Dialog companyTypeDialog;
    private boolean fromAskInvoice;//是否来自申请发票页面
    /**
     * Views inside the title popup, filled in by createPopupView so its click handlers can
     * recolour the two options.
     */
    private ImageView personalInvoiceIcon;
    private ImageView companyInvoiceIcon;
    private TextView companyInvoiceText;
    private TextView companyInvoiceLabel;
    /**
     * Id of the stored record returned by the server. When set, it is sent as "id" on save and
     * selects the edit success message instead of the set one.
     */
    private String invoiceId;
    private int receiveMedium = 1;//装票方式(1:纸质发票；2：电子发票)
    private String addressId;
    /**
     * Region ids and street part sent with a paper invoice; they come either from the stored
     * record or from the address picker.
     */
    private String receiveProvinceId;
    private String receiveCityId;
    private String receiveCountyId;
    private String receiveAddress;
    /**
     * Content of the company-type dialog, inflated once by initCompanyTypeDialog before the dialog
     * window uses it.
     */
    private View dialogView;

    @Override
    public void onRelease() {
        // A dialog or popup that is still showing is dismissed before the reference is dropped, so
        // no window stays attached to the finishing activity.
        if (companyTypeDialog != null) {
            if (companyTypeDialog.isShowing()) {
                companyTypeDialog.dismiss();
            }
            companyTypeDialog = null;
        }
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        ImmersionBar.with(this).destroy();
        // Unbinding comes last; after it the bound views must not be used.
        unbinder.unbind();
    }

    @Override
    public void initViews() {
        // Shows the form and hides the empty placeholder. The edit button is INVISIBLE rather than
        // GONE, so it keeps its space in the title bar.
        content_view.setVisibility(View.VISIBLE);
        mLlEmptyView.setVisibility(View.GONE);
        mTvSave.setVisibility(View.VISIBLE);
        mTvEditInvoice.setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        fromAskInvoice = intent.getBooleanExtra("isFromAskInvoice", false);
        if (fromAskInvoice) {//来自申请发票
            // Coming from the request screen, nothing is fetched: the form begins as a personal
            // invoice, with companyType -1 and receiveMedium 1 (paper).
            invoiceType = 1;
        } else {
            showLoadingDialog();
            // The post carries no parameters and asks for the user's stored invoice record; the
            // reply is parsed with the app's Gson into UserInvoiceInfoBean.
            OkGo.<String>post("https://apicommon.invoice.example/commonapi/index.php?action=Invoice2.GetInvoiceInfo")
                    .execute(new JsonCallback(CompleteInvoiceInfoActivity.this) {
                        @Override
                        public void onSuccess(String s) {
                            LogUtils.log("用户发票信息: " + s);
                            UserInvoiceInfoBean userInvoiceInfoBean = App.getGson().fromJson(s,
                                    UserInvoiceInfoBean.class);
                            int code = userInvoiceInfoBean.getData().getCode();
                            // Code 0 fills the form from the returned record when there is one.
                            // Code 1 falls back to an empty personal invoice. Any other code
                            // leaves the form unchanged.
                            if (code == 0) {
                                UserInvoiceInfoBean.DataBeanX.DataBean data = userInvoiceInfoBean.getData().getData();
                                if (data != null) {
                                    invoiceId = data.getId();
                                    invoiceType = data.getMake_type();
                                    receiveMedium = data.getMedium();
                                    // The stored medium decides the rows: 1 (paper) hides email
                                    // and shows receiver name and address; 2 (electronic) does the
                                    // reverse.
                                    mLlEmail.setVisibility(receiveMedium == 1 ? View.GONE : View.VISIBLE);
                                    mLlReceiveName.setVisibility(receiveMedium == 2 ? View.GONE : View.VISIBLE);//接收人
                                    mLlReceiveAddress.setVisibility(receiveMedium == 2 ? View.GONE : View.VISIBLE);//接收地址
                                    if (receiveMedium == 1) {//纸质发票
                                        mEtReceiveName.setText(data.getReceive_name());
                                        String province = data.getReceive_province_text();
                                        String city = data.getReceive_city_text();
                                        // When the city text equals the province text, the city is
                                        // dropped so the joined address does not repeat it. For
                                        // example, province "A", city "A", county "B" and street
                                        // "C" display as "ABC". onActivityResult uses the same
                                        // rule.
                                        if (!StringUtils.isEmpty(city) && city.equals(province)) {
                                            city = "";
                                        }
                                        // The fields keep the street part and the region ids, as a
                                        // picked address does; the row shows the joined text.
                                        receiveAddress = data.getReceive_addr();
                                        receiveProvinceId = data.getReceive_province();
                                        receiveCityId = data.getReceive_city();
                                        receiveCountyId = data.getReceive_county();
                                        mTvReceiveAddress.setText(province + city + data.getReceive_county_text() + receiveAddress);
                                    } else {//电子发票
                                        mEtEmail.setText(data.getEmail());
                                    }
                                    // The receiver phone is filled for both media.
                                    mEtReceivePhone.setText(data.getReceive_phone());
                                    String name = data.getName();
                                    if (invoiceType == 1) {//个人发票
                                        mTvTypeTitle.setText(R.string.personal_invoice);
                                        mEtPersonalRise.setText(name);
                                        if (!StringUtils.isEmpty(name)) {
                                            // Puts the cursor at the end of the prefilled title.
                                            mEtPersonalRise.setSelection(name.length());
                                        }
                                        mTvPersonalType.setText(getString(R.string.normal_invoice));
                                        updateFieldVisibility(false);
                                    } else {//公司发票
                                        mTvTypeTitle.setText(R.string.company_invoice);
                                        // companyType must be read before updateCompanyTypeFields
                                        // and updateFieldVisibility run, since both use it to show
                                        // or hide the four bank and register rows.
                                        companyType = data.getType();
                                        mTvCompanyType.setText(companyType == 1 ? getString(R.string.normal_invoice) :
                                                getString(R.string.special_invoice));
                                        updateCompanyTypeFields();
                                        mEtTaxCardNum.setText(data.getCode());
                                        mEtBankName.setText(data.getBank());
                                        mEtBankAccount.setText(data.getAccount());
                                        mEtRegisterPlace.setText(data.getAddr());
                                        mEtRegisterPhone.setText(data.getPhone());
                                        updateFieldVisibility(true);
                                        // Focus goes to the company title, and the cursor is
                                        // placed after the prefilled name.
                                        mEtCompanyRise.requestFocus();
                                        mEtCompanyRise.setText(name);
                                        mEtCompanyRise.setSelection(name.length());
                                    }
                                }
                            } else if (code == 1) {
                                // No stored record: the title and layout are set to a personal
                                // invoice with empty fields.
                                mTvTypeTitle.setText(R.string.personal_invoice);
                                invoiceType = 1;
                                updateFieldVisibility(false);
                            }
                        }
                    });
        }
    }

    /**
     * Switches between the personal rows and the company rows. The bank and register rows show
     * only for a company invoice with companyType 2, and the email row follows receiveMedium
     * alone. For example, with a company invoice, companyType 1 and receiveMedium 2, the title,
     * type and tax rows show, the email row shows, and the four bank rows are hidden.
     */
    private void updateFieldVisibility(boolean isCompanyInvoice) {
        if (isCompanyInvoice) {
            // For companyType 1 the four bank and register rows are hidden here, and the lines
            // below then set them again from the same condition.
            if (companyType == 1) {
                mLlBankName.setVisibility(View.GONE);
                mLlBankAccount.setVisibility(View.GONE);
                mLlRegisterPlace.setVisibility(View.GONE);
                mLlRegisterPhone.setVisibility(View.GONE);
            }
        }
        mLlPersonalType.setVisibility(isCompanyInvoice ? View.GONE : View.VISIBLE);
        mLlPersonalRise.setVisibility(isCompanyInvoice ? View.GONE : View.VISIBLE);

        mLlCompanyRise.setVisibility(isCompanyInvoice ? View.VISIBLE : View.GONE);
        mLlCompanyType.setVisibility(isCompanyInvoice ? View.VISIBLE : View.GONE);
        mLlTaxCardNum.setVisibility(isCompanyInvoice ? View.VISIBLE : View.GONE);
        mLlBankName.setVisibility(isCompanyInvoice && companyType == 2 ? View.VISIBLE : View.GONE);
        mLlBankAccount.setVisibility(isCompanyInvoice && companyType == 2 ? View.VISIBLE : View.GONE);
        mLlRegisterPlace.setVisibility(isCompanyInvoice && companyType == 2 ? View.VISIBLE : View.GONE);
        mLlRegisterPhone.setVisibility(isCompanyInvoice && companyType == 2 ? View.VISIBLE : View.GONE);
        mLlEmail.setVisibility(receiveMedium == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * One handler, bound through ButterKnife, serves all listed views and dispatches on the
     * clicked view's id.
     */
    @OnClick({R.id.rl_back, R.id.ll_title, R.id.ll_receive_address, R.id.ll_company_type, R.id.tv_edit_invoice,
            R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
                hideKeyboard();
                finish();
                break;
            case R.id.ll_title://标题
                showTitlePopup();
                break;
            case R.id.ll_company_type://公司发票开具类型（普通或增值税）
                showCompanyTypeDialog();
                break;
            case R.id.ll_receive_address://收货地址
                // The picker is started with request code 1; onActivityResult only applies a
                // result that uses that code.
                Intent intent = new Intent(this, ChooseAddressActivity.class);
                intent.putExtra("isFromInvoice", true);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_edit_invoice://编辑
                // Edit reapplies the row visibility for the current invoice type; invoiceType 2
                // means company.
                updateFieldVisibility(invoiceType == 2);
                break;
            case R.id.tv_save://保存
                submitInvoice();
                break;
        }
    }

    /**
     * 提交发票信息
     */
    private void submitInvoice() {
        // Checks run in a fixed order. The first empty required field shows its warning toast and
        // returns before any request is made; only after every check passes are the collected
        // parameters posted.
        HashMap<String, String> params = new HashMap<>();
        String riseName;
        // For a company invoice, the title and tax number are always required. The bank name,
        // account, register address and register phone are required, and sent, only when
        // companyType is 2.
        if (invoiceType == 2) {//公司发票：发票抬头
            riseName = mEtCompanyRise.getText().toString();
            if (StringUtils.isEmpty(riseName)) {
                ToastUtils.show(App.getAppContext(), getString(R.string.warm_input_raise));
                return;
            }
            if (companyType == 0) {
                ToastUtils.show(App.getAppContext(), getString(R.string.warm_choose_invoice_type));//发票开具类型
                return;
            }
            String taxCardNum = mEtTaxCardNum.getText().toString();//税号
            if (invoiceType == 2) {
                if (StringUtils.isEmpty(taxCardNum)) {
                    ToastUtils.show(App.getAppContext(), getString(R.string.warm_tax_card_num));
                    return;
                }
            }
            String bankName = mEtBankName.getText().toString();//银行名称
            if (companyType == 2 && StringUtils.isEmpty(bankName)) {
                ToastUtils.show(App.getAppContext(), getString(R.string.warm_bank_name));
                return;
            }
            String bankAccount = mEtBankAccount.getText().toString();//银行账户
            if (companyType == 2 && StringUtils.isEmpty(bankAccount)) {
                ToastUtils.show(App.getAppContext(), getString(R.string.warm_bank_account));
                return;
            }
            String registerPlace = mEtRegisterPlace.getText().toString();//注册地址
            if (companyType == 2 && StringUtils.isEmpty(registerPlace)) {
                ToastUtils.show(App.getAppContext(), getString(R.string.warm_register_place));
                return;
            }
            String registerPhone = mEtRegisterPhone.getText().toString();//注册电话
            if (companyType == 2 && StringUtils.isEmpty(registerPhone)) {
                ToastUtils.show(App.getAppContext(), getString(R.string.warm_register_phone));
                return;
            }
            params.put("name", riseName);
            // The company path sends companyType as "type", while the personal path below always
            // sends "1".
            params.put("type", String.valueOf(companyType));
            params.put("code", taxCardNum);
            if (companyType == 2) {
                params.put("bank", bankName);
                params.put("account", bankAccount);
                params.put("addr", registerPlace);
                params.put("phone", registerPhone);
            }
        } else {//个人发票：发票抬头
            riseName = mEtPersonalRise.getText().toString();
            if (StringUtils.isEmpty(riseName)) {
                ToastUtils.show(App.getAppContext(), getString(R.string.warm_input_raise));
                return;
            }
            params.put("name", riseName);
            params.put("type", "1");
        }

        // Delivery checks depend on receiveMedium: email is required for electronic (2); phone,
        // name and address are required for paper (1).
        String receiveEmail = mEtEmail.getText().toString();//收票Email
        if (receiveMedium == 2 && StringUtils.isEmpty(receiveEmail)) {
            ToastUtils.show(App.getAppContext(), getString(R.string.warm_receive_email));
            return;
        }
        String recevePhone = mEtReceivePhone.getText().toString();//收件人手机号
        if (receiveMedium == 1 && StringUtils.isEmpty(recevePhone)) {
            ToastUtils.show(App.getAppContext(), getString(R.string.warm_receive_phone));
            return;
        }

        String receiveName = mEtReceiveName.getText().toString();//收件人姓名
        if (receiveMedium == 1 && StringUtils.isEmpty(receiveName)) {
            ToastUtils.show(App.getAppContext(), getString(R.string.warm_receive_name));
            return;
        }
        // This local receiveAddress is the joined text shown on screen and is used only for the
        // empty check. The field this.receiveAddress, which holds the street part only, is what
        // gets sent as receive_addr.
        String receiveAddress = mTvReceiveAddress.getText().toString();//收货地址
        if (receiveMedium == 1 && StringUtils.isEmpty(receiveAddress)) {
            ToastUtils.show(App.getAppContext(), getString(R.string.warm_receive_address));
            return;
        }

        if (receiveMedium == 2) {
            params.put("email", receiveEmail);
        } else {
            // A paper invoice sends the receiver details and the region ids stored by initViews or
            // onActivityResult, not the displayed address text.
            params.put("receive_phone", recevePhone);
            params.put("receive_name", receiveName);
            params.put("receive_province", receiveProvinceId);
            params.put("receive_city", receiveCityId);
            params.put("receive_county", receiveCountyId);
            params.put("receive_addr", this.receiveAddress);
        }

        // The invoice type is sent under the key "mMake_type". The id is added only when a stored
        // record was loaded, so a first save goes without one.
        params.put("mMake_type", String.valueOf(invoiceType));
        if (!StringUtils.isEmpty(invoiceId)) {
            params.put("id", invoiceId);
        }
        LogUtils.log("新增(修改)用户发票信息params: " + params);

        // The collected map is posted as request parameters to the add-or-update action.
        OkGo.<String>post("https://apicommon.invoice.example/commonapi/index.php?action=Invoice2.AddUpdateInvoice")
                .params(params, new boolean[0])
                .execute(new JsonCallback(CompleteInvoiceInfoActivity.this) {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.log("新增(修改)用户发票信息: " + s);
                        CompleteInvoviceInfoBean completeInvoviceInfoBean = App.getGson().fromJson(s,
                                CompleteInvoviceInfoBean.class);
                        int code = completeInvoviceInfoBean.getData().getCode();
                        // On code 0, a RefreshEvent is broadcast so subscribers can reload. The
                        // toast then picks the set or edit message by whether invoiceId was
                        // present, and the screen closes. Any other code leaves the screen open
                        // with nothing done here.
                        if (code == 0) {
                            EventBus.getDefault().post(new RefreshEvent());
                            ToastUtils.show(App.getAppContext(),
                                    StringUtils.isEmpty(invoiceId) ? getString(R.string.set_invoice_success) :
                                            getString(R.string.edit_invoice__success));
                            hideKeyboard();
                            finish();
                        }
                    }
                });
    }

    /**
     * 公司发票开具类型
     */
    private void showCompanyTypeDialog() {
        // A second tap while the dialog is open does nothing. The dialog and its view are built
        // only on the first call; later calls just show it again.
        if (companyTypeDialog != null && companyTypeDialog.isShowing()) {
            return;
        }
        if (companyTypeDialog == null) {
            companyTypeDialog = new Dialog(this, R.style.myDialogStyle);
            initCompanyTypeDialog();
            Window dialogWindow = companyTypeDialog.getWindow();
            dialogWindow.setContentView(dialogView);
            // A transparent window background lets the inflated layout's own background show
            // instead of the default dialog frame.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        companyTypeDialog.show();
    }

    private void initCompanyTypeDialog() {
        dialogView = View.inflate(this, R.layout.dialog_complete_invoice, null);
        // Each option changes companyType, the label and the bank rows only when the choice
        // differs from the current one, and the dialog is dismissed either way.
        dialogView.findViewById(R.id.tv_normal_invoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (companyType != 1) {
                    mTvCompanyType.setText(getString(R.string.normal_invoice));
                    companyType = 1;
                    updateCompanyTypeFields();
                }
                companyTypeDialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.tv_special_invoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (companyType != 2) {
                    mTvCompanyType.setText(getString(R.string.special_invoice));
                    companyType = 2;
                    updateCompanyTypeFields();
                }
                companyTypeDialog.dismiss();
            }
        });
    }

    /**
     * The bank and register rows follow companyType 2. The receiver name and address rows show
     * when companyType is 2 or the medium is paper. For example, companyType 2 with receiveMedium
     * 2 shows both groups, while companyType 1 with receiveMedium 2 hides all six rows.
     */
    private void updateCompanyTypeFields() {
        mLlBankName.setVisibility(companyType == 2 ? View.VISIBLE : View.GONE);
        mLlBankAccount.setVisibility(companyType == 2 ? View.VISIBLE : View.GONE);
        mLlRegisterPlace.setVisibility(companyType == 2 ? View.VISIBLE : View.GONE);
        mLlRegisterPhone.setVisibility(companyType == 2 ? View.VISIBLE : View.GONE);

        mLlReceiveName.setVisibility(companyType == 2 || receiveMedium == 1 ? View.VISIBLE : View.GONE);
        mLlReceiveAddress.setVisibility(companyType == 2 || receiveMedium == 1 ? View.VISIBLE : View.GONE);
    }


    /**
     * 标题切换
     */
    private void showTitlePopup() {
        // The popup is built on first open and reused. Focusable set to true, a background
        // drawable and outside touch let a tap outside the popup dismiss it, and the dismiss
        // listener restores the down arrow and full window alpha.
        if (popupWindow == null) {
            View contentView = createPopupView();
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);

            //添加pop窗口关闭事件
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Glide.with(CompleteInvoiceInfoActivity.this).load(Integer.valueOf(R.drawable.white_down_arrow_3x)).dontAnimate()
                            .into(mIvArrow);
                    setWindowAlpha(1.0f);
                }
            });
        }

        // While the popup is open, the arrow turns up and the window is dimmed to 0.5; onDismiss
        // undoes both.
        Glide.with(this).load(Integer.valueOf(R.drawable.white_up_arrow_3x)).dontAnimate().into(mIvArrow);
        popupWindow.showAsDropDown(mLlTitle, 0, 0);
        setWindowAlpha(0.5f);
    }

    private View createPopupView() {
        View contentView = View.inflate(this, R.layout.pop_complete_invoice_info, null);
        // Looks up the popup's option rows, text and check icons, and colours the current choice
        // before the popup is first shown.
        LinearLayout llPersonalInvoice = (LinearLayout) contentView.findViewById(R.id.ll_peronal_invoice);//选择个人发票
        companyInvoiceText = (TextView) contentView.findViewById(R.id.tv_company_invoice);
        companyInvoiceLabel = (TextView) contentView.findViewById(R.id.tv_company_invoice);
        personalInvoiceIcon = (ImageView) contentView.findViewById(R.id.iv_personal_invoice);
        companyInvoiceIcon = (ImageView) contentView.findViewById(R.id.iv_company_invoice);
        updateInvoiceTypeColors(companyInvoiceText, companyInvoiceLabel, personalInvoiceIcon, companyInvoiceIcon);
        LinearLayout llCompanyInvoice = (LinearLayout) contentView.findViewById(R.id.ll_company_invoice);//选择公司发票
        llPersonalInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing personal while company is active updates the title, copies the company
                // title into the personal field, recolours the options and shows the personal
                // layout. Choosing the current type only dismisses the popup.
                if (invoiceType != 1) {
                    mTvTypeTitle.setText(R.string.personal_invoice);
                    mTvPersonalType.setText(R.string.normal_invoice);
                    String riseName = mEtPersonalRise.getText().toString();
                    if (StringUtils.isEmpty(riseName)) {
                        mEtPersonalRise.setSelection(riseName.length());
                    }
                    invoiceType = 1;
                    copyRiseName(false);
                    updateInvoiceTypeColors(companyInvoiceText, companyInvoiceLabel, personalInvoiceIcon,
                            companyInvoiceIcon);
                    setInvoiceTypeLayout(true);
                }
                popupWindow.dismiss();
            }
        });
        llCompanyInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (invoiceType != 2) {
                    mTvTypeTitle.setText(R.string.company_invoice);
                    invoiceType = 2;
                    // The first switch to company with no type chosen defaults to ordinary (1), so
                    // the label has a value and the bank rows stay hidden.
                    if (companyType == -1) {
                        companyType = 1;
                    }
                    copyRiseName(true);
                    mTvCompanyType.setText(companyType == 1 ? getString(R.string.normal_invoice) :
                            getString(R.string.special_invoice));
                    updateInvoiceTypeColors(companyInvoiceText, companyInvoiceLabel, personalInvoiceIcon,
                            companyInvoiceIcon);
                    // setInvoiceTypeLayout shows the company rows, and updateCompanyTypeFields
                    // then also sets the receiver name and address rows from companyType and
                    // receiveMedium.
                    setInvoiceTypeLayout(false);
                    updateCompanyTypeFields();
                }
                popupWindow.dismiss();
            }
        });
        return contentView;
    }

    /**
     * Carries the typed title across when the invoice type changes, so it is not lost. true copies
     * personal into company, false copies company into personal, and the cursor is placed at the
     * end of the copied text.
     */
    private void copyRiseName(boolean isFromPersonal) {
        String personRiseName = mEtPersonalRise.getText().toString();
        String companyRiseName = mEtCompanyRise.getText().toString();
        if (isFromPersonal) {
            mEtCompanyRise.setText(personRiseName);
            mEtCompanyRise.setSelection(personRiseName.length());
        } else {
            mEtPersonalRise.setText(companyRiseName);
            mEtPersonalRise.setSelection(companyRiseName.length());
        }
    }

    /**
     * The selected option gets the red colour and a visible check icon; the other gets black text
     * and an INVISIBLE icon. Because it reads invoiceType, it must run after invoiceType is
     * updated.
     */
    private void updateInvoiceTypeColors(TextView tvPersonalInvoice, TextView tvCompanyInvoice,
                                         ImageView ivPersonalInvoice, ImageView ivCompanyInvoice) {
        tvPersonalInvoice.setTextColor(invoiceType == 1 ? ContextCompat.getColor(getApplicationContext(), R.color
                .red_tms_customer) : ContextCompat.getColor(getApplicationContext(), R.color.black_text));
        ivPersonalInvoice.setVisibility(invoiceType == 1 ? View.VISIBLE : View.INVISIBLE);
        tvCompanyInvoice.setTextColor(invoiceType == 2 ? ContextCompat.getColor(getApplicationContext(), R.color
                .red_tms_customer) : ContextCompat.getColor(getApplicationContext(), R.color.black_text));
        ivCompanyInvoice.setVisibility(invoiceType == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows either the personal rows or the company rows. The bank and register rows show only for
     * a company invoice with companyType 2. The email and receiver rows are left as they are.
     */
    private void setInvoiceTypeLayout(boolean isPersonal) {
        mLlPersonalRise.setVisibility(isPersonal ? View.VISIBLE : View.GONE);
        mLlPersonalType.setVisibility(isPersonal ? View.VISIBLE : View.GONE);

        mLlCompanyRise.setVisibility(isPersonal ? View.GONE : View.VISIBLE);
        mLlCompanyType.setVisibility(isPersonal ? View.GONE : View.VISIBLE);
        mLlTaxCardNum.setVisibility(isPersonal ? View.GONE : View.VISIBLE);
        mLlBankAccount.setVisibility(!isPersonal && companyType == 2 ? View.VISIBLE : View.GONE);
        mLlBankName.setVisibility(!isPersonal && companyType == 2 ? View.VISIBLE : View.GONE);
        mLlRegisterPlace.setVisibility(!isPersonal && companyType == 2 ? View.VISIBLE : View.GONE);
        mLlRegisterPhone.setVisibility(!isPersonal && companyType == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window; the title popup uses it to dim the
        // screen behind it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries data changes the address; for example, a picker closed
        // without returning an intent leaves the current address as it was.
        if (data != null) {
            AddressBean.DataBeanX.DataBean.ListBean addressBean = (AddressBean.DataBeanX.DataBean.ListBean) data
                    .getSerializableExtra("addressBean");
            if (requestCode == 1) {
                // The street part is kept in the field for receive_addr, and the region ids are
                // kept for the submit. The displayed text joins province, city (dropped when equal
                // to the province), county and street.
                receiveAddress = addressBean.getAddress();
                String province = addressBean.getProvince();
                String city = addressBean.getCity();
                if (!StringUtils.isEmpty(city) && city.equals(province)) {
                    city = "";
                }
                String address = province + city + addressBean.getCounty() + this.receiveAddress;
                mTvReceiveAddress.setText(address);
                //传接口需要的参数
                receiveProvinceId = addressBean.getProvince_id();
                receiveCityId = addressBean.getCity_id();
                receiveCountyId = addressBean.getCounty_id();
                addressId = addressBean.getAddress_id();
            }
        }
    }

    /**
     * These views are bound by ButterKnife in getLayoutView and are valid only between that bind
     * and the unbind in onRelease.
     */
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.tv_type_title)
    TextView mTvTypeTitle;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.et_personal_rise)
    EditText mEtPersonalRise;
    @BindView(R.id.tv_personal_type)
    TextView mTvPersonalType;
    @BindView(R.id.ll_personal_type)
    LinearLayout mLlPersonalType;
    @BindView(R.id.ll_personal_rise)
    LinearLayout mLlPersonalRise;
    @BindView(R.id.iv_right_arrow_3)
    ImageView mIvRightArrow3;
    @BindView(R.id.et_bank_name)
    EditText mEtBankName;
    @BindView(R.id.ll_bank_name)
    LinearLayout mLlBankName;
    @BindView(R.id.et_bank_account)
    EditText mEtBankAccount;
    @BindView(R.id.ll_bank_account)
    LinearLayout mLlBankAccount;
    @BindView(R.id.et_register_place)
    EditText mEtRegisterPlace;
    @BindView(R.id.ll_register_place)
    LinearLayout mLlRegisterPlace;
    @BindView(R.id.et_register_phone)
    EditText mEtRegisterPhone;
    @BindView(R.id.ll_register_phone)
    LinearLayout mLlRegisterPhone;
    @BindView(R.id.iv_right_arrow)
    ImageView mIvRightArrow;
    @BindView(R.id.tv_company_type)
    TextView mTvCompanyType;
    @BindView(R.id.ll_company_type)
    LinearLayout mLlCompanyType;
    @BindView(R.id.et_company_rise)
    EditText mEtCompanyRise;
    @BindView(R.id.ll_company_rise)
    LinearLayout mLlCompanyRise;
    @BindView(R.id.et_tax_card_num)
    EditText mEtTaxCardNum;
    @BindView(R.id.ll_tax_card_num)
    LinearLayout mLlTaxCardNum;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.ll_email)
    LinearLayout mLlEmail;
    @BindView(R.id.et_receive_phone)
    EditText mEtReceivePhone;
    @BindView(R.id.ll_receive_phone)
    LinearLayout mLlReceivePhone;
    @BindView(R.id.et_receive_name)
    EditText mEtReceiveName;
    @BindView(R.id.ll_receive_name)
    LinearLayout mLlReceiveName;
    @BindView(R.id.tv_receive_address)
    TextView mTvReceiveAddress;
    @BindView(R.id.ll_receive_address)
    LinearLayout mLlReceiveAddress;
    @BindView(R.id.ll_invoice_type)
    LinearLayout mLlInvoiceType;
    @BindView(R.id.tv_invoice_type)
    TextView mTvInvoiceType;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.tv_edit_invoice)
    TextView mTvEditInvoice;
    @BindView(R.id.content_view)
    NestedScrollView content_view;
    @BindView(R.id.tv_complete_now)
    TextView mTvCompleteNow;
    @BindView(R.id.tax_start)
    TextView tax_start;
    @BindView(R.id.bank_name_start)
    TextView bank_name_start;
    @BindView(R.id.bank_account_start)
    TextView bank_account_start;
    @BindView(R.id.register_place_start)
    TextView register_place_start;
    @BindView(R.id.register_phone_start)
    TextView register_phone_start;
}
