/*
 * Builds the form for creating or editing a freight order. It reads the route, goods and prices
 * from the starting Intent, shows the route rows through PlacesAdapter, and lets the user set
 * pricing, payment, tax, unloading, advance-fee and insurance options. A row posts a
 * ContactOrTimeClickEvent over EventBus, and the handler records the tapped mode and row in
 * logisticMode and selectedIndex. The time-picker callback or the contact-picker result later
 * writes into that row's Logistics4AndroidBean. On commit, one of three validators chosen by
 * logisticType checks the rows and stores the from, to and goods JSON in fields. Only after that
 * does submitOrder read those fields, add the form flags and post to the insert or update service,
 * depending on whether an order id came in.
 */
package com.telnonia.tmscustomer.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.OkGo;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.adapter.PlacesAdapter;
import com.telnonia.tmscustomer.event.ContactOrTimeClickEvent;
import com.telnonia.tmscustomer.bean.CreateOrderBean;
import com.telnonia.tmscustomer.bean.GoodInfoBean;
import com.telnonia.tmscustomer.bean.Logistics4AndroidBean;
import com.telnonia.tmscustomer.bean.LogisticsCommonInfoBean;
import com.telnonia.tmscustomer.bean.One2oneDischargeBean;
import com.telnonia.tmscustomer.bean.One2oneLoadingBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.timedialog.picker.TimeDialog;
import com.telnonia.tmscustomer.timedialog.picker.TimePicker;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * taxIncluded, selfDischarge and cushionFee mirror the selected state of their image views as 1 or
 * 0 and are sent as those digits. The insurance choice is instead read from the mTvBuyInsurance
 * view itself at submit time.
 */
public class CreateOrderActivity extends BaseActivity
{
    @BindView(R.id.iv_single_price)
    ImageView mIvSinglePrice;
    @BindView(R.id.rl_single_price)
    RelativeLayout mRlSinglePrice;
    @BindView(R.id.iv_one_bit_price)
    ImageView mIvOneBitPrice;
    @BindView(R.id.iv_include_tax)
    ImageView mIvIncludeTax;
    @BindView(R.id.iv_sdischarge_self)
    ImageView mIvSdischargeSelf;
    @BindView(R.id.iv_advance)
    ImageView mIvAdvance;
    @BindView(R.id.rl_one_bit_price)
    RelativeLayout mRlOneBitPrice;
    @BindView(R.id.rl_include_tax)
    RelativeLayout mRlIncludeTax;
    @BindView(R.id.rl_discharge_self)
    RelativeLayout mRlDischargeSelf;
    @BindView(R.id.rl_advance)
    RelativeLayout mRlAdvance;
    @BindView(R.id.iv_received_pay)
    ImageView mIvReceivedPay;
    @BindView(R.id.rl_received_pay)
    RelativeLayout mRlReceivedPay;
    @BindView(R.id.iv_on_line_pay)
    ImageView mIvOnLinePay;
    @BindView(R.id.rl_on_line_pay)
    RelativeLayout mRlOnLinePay;
    @BindView(R.id.tv_look_protocol)
    TextView mTvLookProtocol;
    /**
     * Its selected state is the insurance choice that submitOrder sends as is_insurance, and it
     * decides whether the premium and insured-name rows are visible.
     */
    @BindView(R.id.tv_buy_insurance)
    ImageView mTvBuyInsurance;
    @BindView(R.id.rl_insured)
    LinearLayout mRlInsured;
    @BindView(R.id.rl_buy_insurance)
    RelativeLayout mRlBuyInsurance;
    @BindView(R.id.tv_insurance_price)
    TextView mTvInsurancePrice;
    @BindView(R.id.rl_premium)
    RelativeLayout mRlPremium;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.rv_logistics_places)
    RecyclerView mRvLogisticsPlaces;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.tv_price_type)
    TextView mTvPricetype;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.et_expect_price)
    EditText mEtExpectPrice;
    @BindView(R.id.et_special_ask)
    EditText mEtSpecialAsk;
    @BindView(R.id.et_insured)
    EditText mEtInsured;
    private boolean singlePriceMode;// 计价方式：true 单价  false 一口价
    private boolean receivedPay;// 货款支付方式是否是货到支付： true 货到支付  false 网上支付
    private int taxIncluded;// 是否含税  0 不含税  1 含税
    private int selfDischarge;// 是否货到支持卸货   0 当前货到不支持卸货    1 当前货到支持卸货
    private int cushionFee;//是否支持垫付费用   0 不支持垫付费用   1 支持垫付费用
    private String allGoodsPrice;// 商品总价
    private int logisticType;// 运输方式   1：单一物流     2：选择多点卸货   3：选择多点装货
    /**
     * In single mode, index 0 is the loading point and index 1 the destination;
     * validateSingleOrder and the picker callbacks read the list by those positions.
     */
    private ArrayList<Logistics4AndroidBean> singleLogistics;// 单一物流服务列表
    /**
     * Each element is one route row. Each map key is a row's Logistics4AndroidBean and each value
     * that row's goods. Every entry in a row's map is updated by the pickers and checked by the
     * validators.
     */
    private ArrayList<HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> multiLogistics;//多点物流服务列表
    private ArrayList<GoodInfoBean> singleGoods;// 单一物流商品列表
    private PlacesAdapter logisticsAdapter;
    /**
     * fromJson, toJson and goodsJson are filled by the validators and read by submitOrder.
     * fromJson and toJson hold a single object or a list, depending on the mode; goodsJson is only
     * set in single mode.
     */
    private String fromJson;
    private String toJson;
    private String goodsJson;
    /**
     * Built on first use and reused for later picks; onRelease dismisses it and clears the
     * reference.
     */
    private TimeDialog timePicker;
    /**
     * logisticMode and selectedIndex come from the last ContactOrTimeClickEvent and decide which
     * row a later time or contact result is written to.
     */
    private int logisticMode;// 点击事件对应的运输方式
    private int selectedIndex;
    private int insuranceEnabled;// 是否购买保险  0  不购买  1 购买
    /**
     * Starts from HomeActivity.insuranceRates. When that value is zero in edit mode with insurance
     * on, the rate is fetched from the server.
     */
    private double insuranceRate;// 保险比例
    private double insurancePremium;// 保险费
    /**
     * Defaults to -1.0 when the allPrice extra is absent. A value that is not positive keeps
     * goods_price out of the request.
     */
    private double goodsTotalPrice;// 货品总价
    /**
     * A non-empty id makes initViews restore the order's values and makes submitOrder use the
     * update service.
     */
    private String orderId;

    /**
     * Inflates and binds the layout, sizes the status-bar spacer, registers for events and hooks
     * the keyboard listener; initViews then fills the views before the view is returned.
     */
    @Override
    public View getLayoutView()
    {
        View view = View.inflate(CreateOrderActivity.this, R.layout.activity_create_order, null);
        ButterKnife.bind(CreateOrderActivity.this, view);
        // Before KitKat the spacer is hidden. From KitKat on, its height is set to
        // getStatusBarHeight(), so the layout reserves that space at the top.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        // Registration has to happen before a row can deliver a ContactOrTimeClickEvent, and
        // onRelease undoes it. The keyboard listener below hides the commit button while the soft
        // keyboard is up.
        EventBus.getDefault().register(CreateOrderActivity.this);
        // 注册键盘监听事件
        ImmersionBar.with(CreateOrderActivity.this).keyboardEnable(true).setOnKeyboardListener(new OnKeyboardListener()
        {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight)
            {
                mTvCommit.setVisibility(isPopup ? View.GONE : View.VISIBLE);
            }
        }).init();

        initViews();
        return view;
    }


    /**
     * Releases what getLayoutView and showTimePicker set up. The null check covers a screen on
     * which no time was ever picked.
     */
    @Override
    public void onRelease()
    {
        if (timePicker != null)
        {
            timePicker.dismiss();
            timePicker = null;
        }
        EventBus.getDefault().unregister(CreateOrderActivity.this);
    }

    /**
     * Fetches the shared configuration and takes the value of the insurance_rates entry as the
     * rate. On any response code other than 0, the rate is left unchanged.
     */
    private void loadInsuranceRate()
    {
        OkGo.<String>post("https://api.freight.example/wuliuapi/index.php?service=V1Indexs.GetConst").execute(new JsonCallback(CreateOrderActivity.this)
        {
            @Override
            public void onSuccess(String body)
            {
                LogUtils.log("保险百分比: " + body);
                LogisticsCommonInfoBean homeBean = App.getGson().fromJson(body, LogisticsCommonInfoBean.class);
                int code = homeBean.getData().getCode();
                if (0 == code)
                {
                    List<LogisticsCommonInfoBean.DataBeanX.DataBean.ConfigBean> configList = homeBean.getData().getData().getConfig();
                    for (int i = 0; i < configList.size(); i++)
                    {
                        LogisticsCommonInfoBean.DataBeanX.DataBean.ConfigBean configBean = configList.get(i);
                        // Each matching key overwrites the rate and refreshes the premium label;
                        // other keys are skipped.
                        if (configBean.getK().equals("insurance_rates"))
                        {
                            insuranceRate = Double.valueOf(configBean.getV());
                            updateInsurancePrice();
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns 1 when time1 is earlier, 0 when the two are equal, and -1 when time1 is later or
     * either string fails to parse. Callers test for exactly 1 to require a strictly earlier first
     * time. The pattern stops at minutes, and parse ignores trailing text, so the ":00" seconds
     * the picker adds are accepted. Two times that differ only in seconds compare equal.
     */
    public int compareTimes(String time1, String time2)
    {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        int flag = 0;
        try
        {
            Date dt1 = df.parse(time1);
            Date dt2 = df.parse(time2);
            if (dt1.getTime() < dt2.getTime())
            {
                flag = 1;// 表示time1 时间小于 time2 时间
            } else if (dt1.getTime() > dt2.getTime())
            {
                flag = -1;// 表示time1 时间大于 time2 时间
            } else
            {
                flag = 0;//表示两个时间相等
            }
        } catch (Exception exception)
        {
            exception.printStackTrace();
            // A parse failure returns the same -1 as "later", so a malformed time fails every
            // validator check that needs a result of 1.
            flag = -1;
        }
        return flag;
    }


    /**
     * Works in this order: payment icons, rate, price watcher, Intent extras, price mode,
     * edit-mode values, then the list. The watcher is attached before the edit-mode setText, so a
     * restored price goes through the same limits as a typed one.
     */
    @Override
    public void initViews()
    {
        // 货款支付方式
        mIvReceivedPay.setSelected(receivedPay);
        mIvOnLinePay.setSelected(!receivedPay);
        // 保险比例
        insuranceRate = HomeActivity.insuranceRates;
        mEtExpectPrice.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (!StringUtils.isEmpty(s.toString()))
                {
                    String content = s.toString();
                    // 查找是否出现过 '.'
                    int index = content.indexOf(".");
                    // 如果定位 ‘.’ 后的长度超过了 2 ：移除
                    if (index > 0 && ((content.length() - index - 1) > 2))
                    {
                        // Removes the third decimal digit. For "12.345", the index is 2 and 6 - 2
                        // - 1 = 3 > 2, so the character at position 5 is deleted, giving "12.34".
                        s.delete(index + 3, index + 4);
                        return;
                    }
                    // 如果没有'.' 输入长度大于8：移除
                    if (index == -1 && content.length() > 8)
                    {
                        // Drops the last character. "123456789" has 9 characters and no dot, so it
                        // becomes "12345678".
                        s.delete(content.length() - 1, content.length());
                        return;
                    }
                }
            }
        });
        // The type is 1 for single, 2 or 3 for the two multi-point layouts, and -1 when the extra
        // is missing, which falls into the multi branch below.
        logisticType = getIntent().getIntExtra("logistType", -1);
        allGoodsPrice = getIntent().getStringExtra("allGoodsPrice");
        int priceType = getIntent().getIntExtra("price_type", 0);
        goodsTotalPrice = getIntent().getDoubleExtra("allPrice", -1.0);
        // Only one of singleLogistics and multiLogistics is read from the Intent, and the other
        // stays null. Every later branch on logisticType or logisticMode therefore has to use the
        // list that was filled.
        if (logisticType == 1)
        {
            // 单一物流
            singleLogistics = (ArrayList<Logistics4AndroidBean>) getIntent().getSerializableExtra("one2one");
            singleGoods = (ArrayList<GoodInfoBean>) getIntent().getSerializableExtra("one2oneGoodsInfo");
        } else
        {
            // 多点物流
            multiLogistics = (ArrayList<HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>>>) getIntent().getSerializableExtra("moreLogistics");
        }
        // A price_type of 1 selects unit pricing. Any other value, including the default 0,
        // selects a fixed price.
        singlePriceMode = priceType == 1;
        mIvSinglePrice.setSelected(singlePriceMode);
        mIvOneBitPrice.setSelected(!singlePriceMode);
        mTvPricetype.setText(singlePriceMode ? getString(R.string.yuan_t) : getString(R.string.yuan));
        //跳过来编辑订单信息
        orderId = getIntent().getStringExtra("order_id");
        // A non-empty order id means an existing order is being edited, so its price, flags,
        // remark and insurance state are copied into the form.
        if (!StringUtils.isEmpty(orderId))
        {
            String expectPrice = getIntent().getStringExtra("expect_price");
            mEtExpectPrice.setText(expectPrice);
            // Places the cursor after the restored price so typing continues at the end.
            mEtExpectPrice.setSelection(expectPrice.length());
            taxIncluded = getIntent().getIntExtra("is_tax", 0);
            mIvIncludeTax.setSelected(taxIncluded == 1 ? true : false);
            selfDischarge = getIntent().getIntExtra("is_dump", 0);
            mIvSdischargeSelf.setSelected(selfDischarge == 1);
            cushionFee = getIntent().getIntExtra("is_cushion_fee", 0);
            mIvAdvance.setSelected(cushionFee == 1);
            String specialAsk = getIntent().getStringExtra("is_special_remark");
            if (!StringUtils.isEmpty(specialAsk))
            {
                mEtSpecialAsk.setText(specialAsk);
                mEtSpecialAsk.setSelection(specialAsk.length());
            }
            // 判断是否保险
            insuranceEnabled = getIntent().getIntExtra("is_insurance", 0);
            if (insuranceEnabled == 1)
            {
                mTvBuyInsurance.setSelected(true);
                mRlPremium.setVisibility(View.VISIBLE);
                mRlInsured.setVisibility(View.VISIBLE);
                // If HomeActivity.insuranceRates gave zero, the rate is fetched first and the
                // premium is computed when the answer arrives. Otherwise the premium is computed
                // right away from the known rate.
                if (insuranceRate == 0)
                {
                    loadInsuranceRate();
                } else
                {
                    updateInsurancePrice();
                }
                String insured = getIntent().getStringExtra("insured");
                // The insured name is restored only when the edited order had insurance.
                mEtInsured.setText(insured);
            }
        }
        initRecyclerView();
    }

    /**
     * The adapter receives the type and both lists, one of them null. It is kept in
     * logisticsAdapter so the time and contact callbacks can redraw the row they changed.
     */
    private void initRecyclerView()
    {
        mRvLogisticsPlaces.setLayoutManager(new LinearLayoutManager(CreateOrderActivity.this));
        logisticsAdapter = new PlacesAdapter(logisticType, singleLogistics, multiLogistics);
        mRvLogisticsPlaces.setAdapter(logisticsAdapter);
    }

    /**
     * 接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ContactOrTimeClickEvent event)
    {
        boolean isContact = event.isContact();
        // The tapped row's mode and index are stored before either picker opens, because the time
        // callback and onActivityResult run later and read them from these fields.
        logisticMode = event.getLogisticMode();
        selectedIndex = event.getSelectedIndex();
        if (isContact)
        {
            // 点击联系人选择按钮
            if (ActivityCompat.checkSelfPermission(CreateOrderActivity.this,
                    Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
            {
                // Both branches send the same request with code 1, which
                // onRequestPermissionsResult matches before opening the contact picker.
                if (ActivityCompat.shouldShowRequestPermissionRationale(CreateOrderActivity.this,
                        Manifest.permission.READ_CONTACTS))
                {
                    ActivityCompat.requestPermissions(CreateOrderActivity.this, new String[]{Manifest.permission.READ_CONTACTS},
                            1);
                } else
                {
                    ActivityCompat.requestPermissions(CreateOrderActivity.this, new String[]{Manifest.permission.READ_CONTACTS},
                            1);
                }
            } else
            {
                // Request code 0 routes the picked contact to onActivityResult.
                Uri uri = ContactsContract.Contacts.CONTENT_URI;
                Intent intent = new Intent(Intent.ACTION_PICK, uri);
                startActivityForResult(intent, 0);
            }
        } else
        {
            // 点击时间选择按钮
            showTimePicker();
        }
    }

    /**
     * 显示时间选择器
     */
    private void showTimePicker()
    {
        // Calendar.MONTH is zero-based, so the builder receives month + 1. The year range runs
        // from the current year to twenty years ahead.
        int current_year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // 初始化时间选择器
        if (timePicker == null)
        {
            // The dialog and its listener are created only once. The listener reads the
            // logisticMode and selectedIndex fields at the moment of selection, so a reused dialog
            // still writes to the most recently tapped row.
            timePicker = (TimeDialog) new TimePicker.TimePickerBuilder(this, new TimePicker.TimePickerListener()
            {

                @Override
                public void onTimeSelected(int year, int month, int day, int hour, int minute)
                {
                    //返回时间数字
                    StringBuffer time = new StringBuffer();
                    // Builds a "year-MM-dd HH:mm:00" string with two-digit fields; a month of 3,
                    // day 7, hour 9 and minute 5 become "-03-07 09:05:00" after the year.
                    time.append(String.valueOf(year));
                    time.append("-");
                    time.append(formatTwoDigits(month));
                    time.append("-");
                    time.append(formatTwoDigits(day));
                    time.append(" ");
                    time.append(formatTwoDigits(hour));
                    time.append(":");
                    time.append(formatTwoDigits(minute));
                    time.append(":00");
                    // In single mode, row 0 is the loading point and gets the pickup time; any
                    // other row gets the arrival time.
                    if (logisticMode == 1)
                    {
                        if (selectedIndex == 0)
                        {
                            singleLogistics.get(selectedIndex).setFrom_time(time.toString());
                        } else
                        {
                            singleLogistics.get(selectedIndex).setTo_time(time.toString());
                        }
                    } else
                    {
                        HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>> groupData = multiLogistics.get(selectedIndex);
                        Set<Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> entrySet = groupData.entrySet();
                        for (Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>> entry : entrySet)
                        {
                            Logistics4AndroidBean first = entry.getKey();
                            // In mode 2 only row 0 is a loading point; in mode 3 every row except
                            // the last one is. Those rows get from_time and the rest get to_time,
                            // which matches what validateMultiLoading and validateMultiUnloading
                            // read.
                            if ((logisticMode == 2 && selectedIndex == 0) || (logisticMode == 3 && selectedIndex != (multiLogistics.size() - 1)))
                            {
                                first.setFrom_time(time.toString());
                            } else
                            {
                                first.setTo_time(time.toString());
                            }
                        }
                    }
                    // Only the changed row is redrawn.
                    logisticsAdapter.notifyItemChanged(selectedIndex);
                }

                @Override
                public void onTimeSelected(int year, int month, int day, String time)
                {

                }
            }).setTitle(getString(R.string.choose_date))
                    .setMinYear(current_year)
                    .setMaxYear(current_year + 20)
                    .setMonth(month + 1)
                    .setDay(day)
                    .setType(TimePicker.TimeType.YEAR)
                    .setDate(current_year + "." + (month + 1) + "." + (day + 1)).build();
        }
        timePicker.show(this);
    }

    /**
     * Pads values below 10 with a leading zero, so 7 gives "07" and 12 stays "12".
     */
    private String formatTwoDigits(int number)
    {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * After the request with code 1, the permission is checked again instead of reading
     * grantResults. If it is granted, the contact picker opens the same way as in onMessage;
     * otherwise the warm_contacts message is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1)
        {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
            {
                Uri uri = ContactsContract.Contacts.CONTENT_URI;
                Intent intent = new Intent(Intent.ACTION_PICK, uri);
                startActivityForResult(intent, 0);
            } else
            {
                ToastUtils.show(App.getAppContext(), getString(R.string.warm_contacts));
            }
        }
    }

    /**
     * Handles only the contact picker (code 0) when data is present; resultCode is not checked.
     * The name and number go to the row recorded by onMessage.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && data != null)
        {
            String[] contactInfo = readContact(data.getData());
            String name = contactInfo[0];
            String number = contactInfo[1];
            if (number != null)
            {
                // Spaces are stripped, so a number such as "1 2 3" is stored as "123". A contact
                // with no phone row leaves the number null.
                number = number.replaceAll(" ", "");
            }
            // Single mode writes to one bean, while multi mode writes to the key of every entry in
            // the selected row's map.
            if (logisticMode == 1)
            {
                singleLogistics.get(selectedIndex).setConsignee(name);
                singleLogistics.get(selectedIndex).setConsignee_mobile(number);
            } else
            {
                HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>> groupData = multiLogistics.get(selectedIndex);
                Set<Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> entrySet = groupData.entrySet();
                for (Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>> entry : entrySet)
                {
                    Logistics4AndroidBean key = entry.getKey();
                    key.setConsignee(name);
                    key.setConsignee_mobile(number);
                }
            }
            logisticsAdapter.notifyItemChanged(selectedIndex);
        }
    }

    /**
     * 读取联系人
     */
    private String[] readContact(Uri contactUri)
    {
        // Element 0 holds the display name and element 1 the first phone number, or null when the
        // contact has none. The method returns null instead of an array when the contact query
        // yields no cursor.
        String contacts[] = new String[2];
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(contactUri, null, null, null, null);
        if (cursor != null)
        {
            // The picked URI names one contact, so only the first row is read. Its _ID is then
            // used to look up phone rows.
            cursor.moveToFirst();
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            contacts[0] = name;
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // The contact id is joined into the selection text for CONTACT_ID, and only the first
            // matching phone row is used.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            if (phone != null)
            {
                if (phone.moveToFirst())
                {
                    String number = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    contacts[1] = number;
                }
                // Both cursors are closed before the array is returned.
                phone.close();
            }
            cursor.close();
        } else
        {
            return null;
        }
        return contacts;
    }

    /**
     * Flips the view's selected state and returns the new state as 1 or 0, the form in which the
     * int flags are stored and sent.
     */
    private int toggleSelected(ImageView view)
    {
        boolean selected = view.isSelected();
        selected = !selected;
        view.setSelected(selected);
        return view.isSelected() ? 1 : 0;
    }

    @OnClick({R.id.rl_single_price, R.id.rl_one_bit_price, R.id.rl_include_tax, R.id.rl_discharge_self, R.id.rl_advance, R.id.rl_received_pay, R.id.rl_on_line_pay, R.id.tv_commit, R.id.rl_buy_insurance, R.id.tv_look_protocol, R.id.rl_back})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_buy_insurance:
                // Turning insurance on recomputes the premium, focuses the insured-name field and
                // shows the premium and insured rows; turning it off hides them. insuranceEnabled
                // is not changed here.
                boolean selected = mTvBuyInsurance.isSelected();
                selected = !selected;
                mTvBuyInsurance.setSelected(selected);
                updateInsurancePrice();
                if (selected)
                {
                    mEtInsured.requestFocus();
                }
                mRlPremium.setVisibility(selected ? View.VISIBLE : View.GONE);
                mRlInsured.setVisibility(selected ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_look_protocol:
                Intent intent = new Intent(CreateOrderActivity.this, PayH5Activity.class);
                intent.putExtra("url", "http://test.freight.example/ws_wuliu_agreement_app.html");
                intent.putExtra("title", "运费险协议");
                startActivity(intent);
                break;
            case R.id.rl_advance:
                cushionFee = toggleSelected(mIvAdvance);
                break;
            case R.id.rl_on_line_pay:
                // The payment pair and the price-mode pair work like radio buttons. Tapping the
                // option that is already chosen does nothing, and tapping the other one flips the
                // flag and both icons.
                if (receivedPay)
                {
                    toggleReceivedPay();
                }
                break;
            case R.id.rl_received_pay:
                if (!receivedPay)
                {
                    toggleReceivedPay();
                }
                break;
            case R.id.rl_discharge_self:
                selfDischarge = toggleSelected(mIvSdischargeSelf);
                break;
            case R.id.rl_include_tax:
                taxIncluded = toggleSelected(mIvIncludeTax);
                break;
            case R.id.rl_one_bit_price:
                if (singlePriceMode)
                {
                    toggleSinglePrice();
                }
                break;
            case R.id.rl_single_price:
                if (!singlePriceMode)
                {
                    toggleSinglePrice();
                }
                break;
            case R.id.tv_commit:
                boolean should = false;
                // The validator is chosen by logisticType: 1 is a single route, 2 is one loading
                // point with several unloading points, and anything else is several loading points
                // with one destination. Each validator stores fromJson and toJson (plus goodsJson
                // in single mode), so submitOrder may only run after one of them returns true.
                if (logisticType == 1)
                {
                    should = validateSingleOrder();
                } else if (logisticType == 2)
                {
                    should = validateMultiLoading();
                } else
                {
                    should = validateMultiUnloading();
                }
                if (should)
                {
                    submitOrder();
                }
                break;
            case R.id.rl_back:
                hideKeyboard();
                finish();
                break;
        }
    }

    /**
     * The premium is the goods total times the rate, shown with two decimals; 5000 × 0.003 = 15
     * shows "15.00". The unrounded product stays in insurancePremium and is what gets sent. With
     * the -1.0 default total, the premium is negative, which the 0.01 floor in submitOrder
     * refuses.
     */
    private void updateInsurancePrice()
    {
        insurancePremium = goodsTotalPrice * insuranceRate;
        DecimalFormat format = new DecimalFormat("#######0.00");
        mTvInsurancePrice.setText(String.valueOf(format.format(insurancePremium)));
        LogUtils.log("商品总价: " + String.valueOf(goodsTotalPrice));
        LogUtils.log("保险费率: " + String.valueOf(insuranceRate));
        LogUtils.log("保险费: " + format.format(insurancePremium));
    }

    /**
     * Keeps the two price-mode icons opposite each other and switches the unit label between
     * R.string.yuan_t and R.string.yuan.
     */
    private void toggleSinglePrice()
    {
        singlePriceMode = !singlePriceMode;
        mIvSinglePrice.setSelected(singlePriceMode);
        mIvOneBitPrice.setSelected(!singlePriceMode);
        mTvPricetype.setText(singlePriceMode ? getString(R.string.yuan_t) : getString(R.string.yuan));
    }

    /**
     * Keeps the two payment icons opposite each other, so exactly one appears selected.
     */
    private void toggleReceivedPay()
    {
        receivedPay = !receivedPay;
        mIvReceivedPay.setSelected(receivedPay);
        mIvOnLinePay.setSelected(!receivedPay);
    }

    /**
     * Hides the soft keyboard only when an input method is active and the focused view has a
     * window token; otherwise it does nothing.
     */
    @Override
    public void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null)
        {
            if (getCurrentFocus().getWindowToken() != null)
            {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 验证单一物流参数
     */
    private boolean validateSingleOrder()
    {
        // Checks, in order: pickup time, arrival time, consignee, phone, pickup strictly before
        // arrival, and pickup strictly after now. The first failure shows a toast and returns
        // false. On success it fills fromJson, toJson and goodsJson for submitOrder.
        Logistics4AndroidBean singleFrom = singleLogistics.get(0);
        One2oneLoadingBean loadingBean = new One2oneLoadingBean();
        String from_time = singleFrom.getFrom_time();
        if (StringUtils.isEmpty(from_time))
        {
            ToastUtils.show(App.getAppContext(), "请填写提货时间");
            return false;
        }
        loadingBean.setFrom_province(singleFrom.getFrom_province());
        loadingBean.setFrom_address(singleFrom.getFrom_address());
        loadingBean.setFrom_city(singleFrom.getFrom_city());
        loadingBean.setFrom_county(singleFrom.getFrom_county());
        loadingBean.setFrom_time(singleFrom.getFrom_time());
        Logistics4AndroidBean singleTo = singleLogistics.get(1);
        String to_time = singleTo.getTo_time();
        String consignee = singleTo.getConsignee();
        String telephone = singleTo.getConsignee_mobile();
        if (StringUtils.isEmpty(to_time))
        {
            ToastUtils.show(App.getAppContext(), "请填写到货时间");
            return false;
        }
        if (StringUtils.isEmpty(consignee))
        {
            ToastUtils.show(App.getAppContext(), "请填写收货人");
            return false;
        }
        if (StringUtils.isEmpty(telephone))
        {
            ToastUtils.show(App.getAppContext(), "请填写联系电话");
            return false;
        }
        // compareTimes must return 1, so an arrival equal to the pickup is rejected along with an
        // earlier one.
        int result = compareTimes(from_time, to_time);
        if (result != 1)
        {
            ToastUtils.show(App.getAppContext(), "提货时间需早于到货时间");
            return false;
        } else
        {
            // The current time carries seconds, but compareTimes reads only up to the minute. A
            // pickup time inside the current minute therefore compares equal and is rejected.
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTime = simpleDateFormat.format(date);// 获取当前时间
            int nowResult = compareTimes(currentTime, from_time);
            if (nowResult != 1)
            {
                ToastUtils.show(App.getAppContext(), "提货时间需晚于当前时间");
                return false;
            } else
            {
                One2oneDischargeBean dischargeBean = new One2oneDischargeBean();
                dischargeBean.setTo_province(singleTo.getTo_province());
                dischargeBean.setTo_address(singleTo.getTo_address());
                dischargeBean.setTo_city(singleTo.getTo_city());
                dischargeBean.setTo_county(singleTo.getTo_county());
                dischargeBean.setTo_time(to_time);
                dischargeBean.setConsignee(consignee);
                dischargeBean.setConsignee_mobile(telephone);
                // The standby mobile is optional and is copied only when present.
                String standbyTel = singleTo.getStandby_consignee_mobile();
                if (!StringUtils.isEmpty(standbyTel))
                {
                    dischargeBean.setStandby_consignee_mobile(standbyTel);
                }
                fromJson = App.getGson().toJson(loadingBean);
                toJson = App.getGson().toJson(dischargeBean);
                // goodsJson is set only here; multi-point orders carry their goods inside the from
                // or to lists instead.
                goodsJson = App.getGson().toJson(singleGoods);
                return true;
            }
        }
    }

    /**
     * 验证多点卸货参数
     */
    private boolean validateMultiLoading()
    {
        // Row 0 supplies the loading point and pickup time. Every later row is an unloading point
        // that needs an arrival time, consignee and phone, and it becomes a map with the keys "to"
        // and "goods". After the loop, each arrival must be strictly later than the pickup.
        ArrayList<ArrayMap<String, Object>> unloadingInfo = new ArrayList<>();
        ArrayList<String> toTimeList = new ArrayList<>();
        String from_time = null;
        for (int i = 0; i < multiLogistics.size(); i++)
        {
            HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>> hashMap = multiLogistics.get(i);
            Set<Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> entrySet = hashMap.entrySet();
            for (Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>> entry : entrySet)
            {
                Logistics4AndroidBean groupLogistics = entry.getKey();
                ArrayList<GoodInfoBean> value = entry.getValue();
                if (i == 0)
                {
                    String group_from_address = groupLogistics.getFrom_address();
                    String group_from_city = groupLogistics.getFrom_city();
                    String group_from_county = groupLogistics.getFrom_county();
                    String group_from_province = groupLogistics.getFrom_province();
                    from_time = groupLogistics.getFrom_time();
                    if (StringUtils.isEmpty(from_time))
                    {
                        ToastUtils.show(App.getAppContext(), "请填写发货时间");
                        return false;
                    }
                    One2oneLoadingBean loadingBean = new One2oneLoadingBean();
                    loadingBean.setFrom_province(group_from_province);
                    loadingBean.setFrom_address(group_from_address);
                    loadingBean.setFrom_city(group_from_city);
                    loadingBean.setFrom_county(group_from_county);
                    loadingBean.setFrom_time(from_time);
                    fromJson = App.getGson().toJson(loadingBean);
                } else
                {
                    ArrayMap<String, Object> arrayMap = new ArrayMap<>();
                    String group_to_province = groupLogistics.getTo_province();
                    String group_to_city = groupLogistics.getTo_city();
                    String group_to_county = groupLogistics.getTo_county();
                    String group_to_address = groupLogistics.getTo_address();
                    String to_time = groupLogistics.getTo_time();
                    String consignee = groupLogistics.getConsignee();
                    String telphone = groupLogistics.getConsignee_mobile();
                    if (StringUtils.isEmpty(to_time))
                    {
                        // Unloading points are numbered by row index, so row 1 is reported as
                        // point 1.
                        ToastUtils.show(App.getAppContext(), "请填写卸点" + (i) + "的收货时间");
                        return false;
                    }
                    if (StringUtils.isEmpty(consignee))
                    {
                        ToastUtils.show(App.getAppContext(), "请填写卸点" + (i) + "的收货人");
                        return false;
                    }
                    if (StringUtils.isEmpty(telphone))
                    {
                        ToastUtils.show(App.getAppContext(), "请填写卸点" + (i) + "的联系电话");
                        return false;
                    }
                    // Arrival times are collected here and compared only after every row has
                    // passed its own checks.
                    toTimeList.add(to_time);
                    One2oneDischargeBean dischargeBean = new One2oneDischargeBean();
                    dischargeBean.setTo_province(group_to_province);
                    dischargeBean.setTo_address(group_to_address);
                    dischargeBean.setTo_city(group_to_city);
                    dischargeBean.setTo_county(group_to_county);
                    dischargeBean.setTo_time(to_time);
                    dischargeBean.setConsignee(consignee);
                    dischargeBean.setConsignee_mobile(telphone);
                    arrayMap.put("to", dischargeBean);
                    ArrayList<GoodInfoBean> goodArrayList = new ArrayList<>();
                    arrayMap.put("goods", value);
                    unloadingInfo.add(arrayMap);
                }
            }
        }
        for (int i = 0; i < toTimeList.size(); i++)
        {
            String time = toTimeList.get(i);
            int timeFlag = compareTimes(from_time, time);
            if (timeFlag != 1)
            {
                ToastUtils.show(App.getAppContext(), getString(R.string.warm_time));
                return false;
            }
        }
        // toJson becomes a list of {to, goods} objects; fromJson was already set from row 0 inside
        // the loop.
        toJson = App.getGson().toJson(unloadingInfo);
        return true;
    }

    /**
     * 验证多点装货参数
     */
    private boolean validateMultiUnloading()
    {
        // Mirrors validateMultiLoading. The last row is the destination and needs an arrival time,
        // consignee and phone. Every earlier row is a loading point that needs a pickup time and
        // becomes a map with the keys "from" and "goods". After the loop, each pickup must be
        // strictly earlier than the arrival.
        ArrayList<ArrayMap<String, Object>> loadingInfo = new ArrayList<>();
        ArrayList<String> fromTimeList = new ArrayList<>();
        String to_time = null;
        for (int i = 0; i < multiLogistics.size(); i++)
        {
            HashMap<Logistics4AndroidBean, ArrayList<GoodInfoBean>> hashMap = multiLogistics.get(i);
            Set<Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>>> entrySet = hashMap.entrySet();
            for (Map.Entry<Logistics4AndroidBean, ArrayList<GoodInfoBean>> entry : entrySet)
            {
                Logistics4AndroidBean groupLogistics = entry.getKey();
                ArrayList<GoodInfoBean> value = entry.getValue();
                // The destination is found by position, so it has to be the last element of
                // multiLogistics.
                if (i == (multiLogistics.size() - 1))
                {
                    String to_address = groupLogistics.getTo_address();
                    String to_city = groupLogistics.getTo_city();
                    String to_county = groupLogistics.getTo_county();
                    String to_province = groupLogistics.getTo_province();
                    to_time = groupLogistics.getTo_time();
                    String consignee = groupLogistics.getConsignee();
                    String consignee_mobile = groupLogistics.getConsignee_mobile();
                    if (StringUtils.isEmpty(to_time))
                    {
                        ToastUtils.show(App.getAppContext(), "请填写卸货时间");
                        return false;
                    }
                    if (StringUtils.isEmpty(consignee))
                    {
                        ToastUtils.show(App.getAppContext(), "请填写收货人");
                        return false;
                    }
                    if (StringUtils.isEmpty(consignee_mobile))
                    {
                        ToastUtils.show(App.getAppContext(), "请填写联系电话");
                        return false;
                    }
                    One2oneDischargeBean dischargeBean = new One2oneDischargeBean();
                    dischargeBean.setConsignee_mobile(consignee_mobile);
                    dischargeBean.setConsignee(consignee);
                    dischargeBean.setTo_province(to_province);
                    dischargeBean.setTo_city(to_city);
                    dischargeBean.setTo_county(to_county);
                    dischargeBean.setTo_address(to_address);
                    dischargeBean.setTo_time(to_time);
                    toJson = App.getGson().toJson(dischargeBean);
                } else
                {
                    ArrayMap<String, Object> arrayMap = new ArrayMap<>();
                    String group_from_province = groupLogistics.getFrom_province();
                    String group_from_city = groupLogistics.getFrom_city();
                    String group_from_county = groupLogistics.getFrom_county();
                    String group_from_address = groupLogistics.getFrom_address();
                    String from_time = groupLogistics.getFrom_time();
                    if (StringUtils.isEmpty(from_time))
                    {
                        // Loading points are reported one-based, so row 0 appears as point 1.
                        ToastUtils.show(App.getAppContext(), "请填写装点" + (i + 1) + "的提货时间");
                        return false;
                    }
                    fromTimeList.add(from_time);
                    One2oneLoadingBean dischargeLoading = new One2oneLoadingBean();
                    dischargeLoading.setFrom_province(group_from_province);
                    dischargeLoading.setFrom_city(group_from_city);
                    dischargeLoading.setFrom_county(group_from_county);
                    dischargeLoading.setFrom_address(group_from_address);
                    dischargeLoading.setFrom_time(from_time);
                    arrayMap.put("from", dischargeLoading);
                    arrayMap.put("goods", value);
                    loadingInfo.add(arrayMap);
                }
            }
        }
        // Runs after the loop, by which point to_time has been read from the last row.
        for (int i = 0; i < fromTimeList.size(); i++)
        {
            String fromTime = fromTimeList.get(i);
            int timeResult = compareTimes(fromTime, to_time);
            if (timeResult != 1)
            {
                ToastUtils.show(App.getAppContext(), "提货时间需早于收货时间");
                return false;
            }
        }
        // fromJson becomes a list of {from, goods} objects; toJson was already set from the last
        // row inside the loop.
        fromJson = App.getGson().toJson(loadingInfo);
        return true;
    }

    /**
     * 提交新建订单
     */
    private void submitOrder()
    {
        String expectPrice = mEtExpectPrice.getText().toString();
        // An empty value, an unparseable value or a value of zero is rejected.
        double expectValue;
        try
        {
            expectValue = Double.valueOf(expectPrice);
        } catch (NumberFormatException e)
        {
            expectValue = 0;
        }
        if (StringUtils.isEmpty(expectPrice) || expectValue == 0)
        {
            ToastUtils.show(getApplicationContext(), "请输入期望运价");
            return;
        }
        // Collects every request parameter as a string for the POST.
        HashMap<String, String> hashMap = new HashMap<>();
        // 保险——是否购买保险
        boolean selected = mTvBuyInsurance.isSelected();
        hashMap.put("is_insurance", selected ? String.valueOf(1) : String.valueOf(0));
        LogUtils.log("is_insurance: " + (selected ? String.valueOf(1) : String.valueOf(0)));
        // 保险——被保险人姓名
        if (selected)
        {
            // With insurance chosen, an insured name is required and the premium must be at least
            // 0.01; for example, 100 × 0.00005 = 0.005 is refused before any request is sent.
            String insuredName = mEtInsured.getText().toString();
            if (StringUtils.isEmpty(insuredName))
            {
                ToastUtils.show(getApplicationContext(), "请输入被保险人的姓名");
                return;
            }
            hashMap.put("insured", insuredName);
            if (insurancePremium < 0.01)
            {
                ToastUtils.show(App.getAppContext(), "当前保费过低，购买的保险将视为无效处理");
                return;
            }
            // The unrounded premium is sent, so a premium of 15 goes out as "15.0" rather than the
            // "15.00" shown on screen.
            hashMap.put("insurance_price", String.valueOf(insurancePremium));
            LogUtils.log("insurance_price: " + String.valueOf(insurancePremium));
        }
        // The loading dialog cannot be cancelled, so the same order cannot be submitted twice
        // while the request runs. It is hidden on the answer, or with the no-network toast on a
        // failed request.
        showLoadingDialog();
        if (loadingDialog != null)
        {
            loadingDialog.setCancelable(false);
        }
        Map<String, Object> map = new HashMap<>();
        // Gson turns this map into the object {"is_invoice":0}, which is sent as insurance_kpjson.
        map.put("is_invoice", 0);
        hashMap.put("insurance_kpjson", App.getGson().toJson(map));
        LogUtils.log("insurance_kpjson: " + App.getGson().toJson(map));
        // The type is logisticType minus one, so 1, 2 and 3 become 0, 1 and 2.
        hashMap.put("type", String.valueOf(logisticType - 1));
        LogUtils.log("type: " + String.valueOf(logisticType - 1));
        hashMap.put("source", String.valueOf(4));
        LogUtils.log("source: " + String.valueOf(4));
        // These are the strings the validator has just stored; submitOrder does not rebuild them.
        hashMap.put("from_json", fromJson);
        LogUtils.log("from_json: " + fromJson);
        hashMap.put("to_json", toJson);
        LogUtils.log("to_json: " + toJson);
        // goods_json is sent only when the single-mode validator has produced it.
        if (!StringUtils.isEmpty(goodsJson))
        {
            hashMap.put("goods_json", goodsJson);
            LogUtils.log("goods_json: " + goodsJson);
        }
        // Payment on delivery is sent as "2" and online payment as "0".
        hashMap.put("pay_type", receivedPay ? "2" : "0");
        LogUtils.log("pay_type: " + (receivedPay ? "2" : "0"));
        int priceType = singlePriceMode ? 1 : 0;
        hashMap.put("price_type", String.valueOf(priceType));
        LogUtils.log("priceType: " + priceType);
        // The text is parsed again and printed back, so "12" goes out as "12.0". Parsing cannot
        // fail here, because text that does not parse was turned into 0 above and stopped the
        // submit.
        hashMap.put("expect_price", String.valueOf(Double.valueOf(expectPrice)));
        LogUtils.log("expect_price: " + Double.valueOf(expectPrice));
        // goods_price uses the string extra allGoodsPrice, and it is sent only when the numeric
        // total is positive.
        if (goodsTotalPrice > 0)
        {
            hashMap.put("goods_price", allGoodsPrice);
            LogUtils.log("goods_price: " + allGoodsPrice);
        }
        hashMap.put("is_tax", String.valueOf(taxIncluded));
        LogUtils.log("is_tax: " + String.valueOf(taxIncluded));
        hashMap.put("is_dump", String.valueOf(selfDischarge));
        LogUtils.log("is_dump: " + String.valueOf(selfDischarge));
        hashMap.put("is_cushion_fee", String.valueOf(cushionFee));
        LogUtils.log("is_cushion_fee: " + String.valueOf(cushionFee));
        String specialAsk = mEtSpecialAsk.getText().toString();
        hashMap.put("special_remark", specialAsk);
        LogUtils.log("special_remark: " + specialAsk);
        hashMap.put("is_invoice", String.valueOf(0));
        LogUtils.log("is_invoice: " + String.valueOf(0));
        // customer_id, ip and user_id are read through SpUtils with a null default, so a missing
        // value is put into the map as null.
        String customer_id = SpUtils.getString(CreateOrderActivity.this, "customer_id", null);
        hashMap.put("customer_id", customer_id);
        LogUtils.log("customer_id: " + customer_id);
        String ip = SpUtils.getString(CreateOrderActivity.this, "ip", null);
        hashMap.put("ip", ip);
        LogUtils.log("ip: " + ip);
        String user_id = SpUtils.getString(CreateOrderActivity.this, "user_id", null);
        hashMap.put("user_id", user_id);
        LogUtils.log("user_id: " + user_id);
        // In edit mode the order id is added and the update service is chosen below instead of the
        // insert service.
        if (!StringUtils.isEmpty(orderId))
        {
            hashMap.put("order_id", orderId);
            LogUtils.log("order_id: " + orderId);
        }
        String insertUrl = StringUtils.isEmpty(orderId)
                ? "https://api.freight.example/wuliuapi/index.php?service=V1Customer.InsertOrders"
                : "https://api.freight.example/wuliuapi/index.php?service=V1Customer.UpdateOrders";
        LogUtils.log("url: " + insertUrl);
        LogUtils.log("生成(修改)订单params: ");
        Logger.json(App.getGson().toJson(hashMap));
        OkGo.<String>post(insertUrl).params(hashMap, new boolean[0]).execute(new JsonCallback(CreateOrderActivity.this)
        {

            @Override
            protected void onError()
            {
                super.onError();
                hideLoadingDialog(true);
            }

            @Override
            public void onSuccess(String body)
            {
                LogUtils.log("生成(修改)订单: " + body);
                CreateOrderBean createOrderBean = App.getGson().fromJson(body, CreateOrderBean.class);
                // A success opens the result screen with the returned order id. Otherwise the
                // server message is shown when getData() is present.
                if (createOrderBean.getData() != null && createOrderBean.getData().getCode() == 0)
                {
                    String order_id = createOrderBean.getData().getData().getOrder_id();
                    Intent intent = new Intent(CreateOrderActivity.this, CreateOrderResultActivity.class);
                    intent.putExtra("order_id", order_id);
                    startActivity(intent);
                } else if (createOrderBean.getData() != null)
                {
                    ToastUtils.show(App.getAppContext(), createOrderBean.getData().getMsg());
                }
            }
        });
    }
}
