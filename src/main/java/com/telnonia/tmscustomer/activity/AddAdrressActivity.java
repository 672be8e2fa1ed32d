/*
 * Lets the user enter a contact name, phone, postal code and detailed address, pick a province,
 * city and county from a bottom dialog, and post the result as a new address to a remote service.
 * initViews reads a bundled JSON asset and parses it into a three-level CityInfoBean tree. The
 * dialog's TabLayout and a CityAdapter over that tree drive the pick. Row taps arrive as
 * AddressSelectEvent on the EventBus; onMessage steps selectLevel from province to city to county
 * and stores the chosen names and ids, which submitAddress validates and sends. The adapter learns
 * the current level and positions from setters on the first province bean, so every change goes
 * through provinceList.get(0).
 */
package com.telnonia.tmscustomer.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.telnonia.tmscustomer.adapter.CityAdapter;
import com.telnonia.tmscustomer.addressselect.AddressDataLoader;
import com.telnonia.tmscustomer.event.AddressSelectEvent;
import com.telnonia.tmscustomer.bean.AddAddressBean;
import com.telnonia.tmscustomer.bean.CityInfoBean;
import com.telnonia.tmscustomer.bean.NotifyAddAddress;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新增地址
 */
public class AddAdrressActivity extends BaseActivity {

    /**
     * Spacer above the title bar; getLayoutView shows it and sizes it only on KitKat and later.
     */
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.et_reciver_name)
    EditText mEtReciverName;//收货人姓名
    @BindView(R.id.et_logistics_code)
    EditText mEtLogisticsCode;//邮政编码
    @BindView(R.id.et_phone)
    EditText mEtPhone;//手机号码
    @BindView(R.id.rl_address)
    RelativeLayout mRlAddress;//所在地区
    @BindView(R.id.et_detail_address)
    EditText mEtDetailAddress;//详细地址
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.tv_address)
    TextView mTvAddress;//显示地理位置
    private Unbinder unbinder;
    private Dialog dialog;
    private View dialogView;
    private String[] tabTitles;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private CityAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * 0 = province, 1 = city, 2 = county; it also equals the index of the selected dialog tab,
     * because onTabSelected copies the tab position into it.
     */
    private int selectLevel = 0;//选择城市的级别
    /**
     * Fixed level numbers that onMessage assigns to selectLevel when it moves down a level.
     */
    private int cityLevel = 1;
    private int countyLevel = 2;
    /**
     * Index into provinceList; cityPosition indexes that province's getCity(), and countyPosition
     * indexes that city's getCity().
     */
    private int provincePosition = 0;//省级列表选中item
    private int cityPosition = 0;//市级列表选中item
    private int countyPosition = 0;//县级列表选中item
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Bound to R.id.iv_nothing; initViews swaps its label to the sender wording when addressType
     * is 0.
     */
    @BindView(R.id.iv_nothing)
    TextView mTvUserName;
    @BindView(R.id.tv_nothing)
    TextView mTvAddressName;
    /**
     * "-1" marks a level as not chosen yet; each dismissal of the dialog resets all three to it.
     */
    private String provinceValue = "-1", cityValue = "-1", countyValue = "-1";
    /**
     * Sent to the server; initViews seeds them from the first province, city and county, and a
     * finished county pick overwrites them.
     */
    private String provinceName, cityName, countyName;
    /**
     * Assigned only when a county pick passes the checks in onMessage.
     */
    private String provinceId,cityId,countyId;
    /**
     * Read from the "addressType" intent extra with a default of 0, and sent to the server as
     * "type".
     */
    private int addressType;//0表示新增发货地址，1表示新增收货地址

    private ArrayList<CityInfoBean> beanList = new ArrayList<>();
    private ArrayList<ArrayList<String>> nameLevel2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> nameLevel3 = new ArrayList<>();
    /**
     * Parsed from the asset in initViews; element 0 also carries the adapter's selection state.
     */
    private ArrayList<CityInfoBean> provinceList;
    @Override
    public View getLayoutView() {
        // Registered before any event can arrive; onRelease unregisters. onMessage also needs the
        // dialog's views, which exist only after showAddressDialog has run.
        EventBus.getDefault().register(this);
        View view = View.inflate(this, R.layout.activity_add_adrress, null);
        unbinder = ButterKnife.bind(this, view);
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlStatusBar.getLayoutParams();
            // Height comes from getStatusBarHeight, so the title bar starts below the status bar.
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        return view;
    }

    //地址列表中某一项被选中
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AddressSelectEvent event) {
        int position = event.getPosition();
        switch (selectLevel) {//当前选中了第几级别
            case 0://省级列表选中了position项
                selectLevel = cityLevel;
                provincePosition = position;
                String nameP = provinceList.get(provincePosition).getName();
                // Names longer than four characters are cut: a six-character name shows its first
                // four characters followed by "...".
                String strPriovince = nameP.length() > 4 ? nameP.substring(0, 4) + "..." : nameP;
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).setText(strPriovince);//当前tab显示所选省
                provinceValue = provinceList.get(provincePosition).getValue();
                //选中市级tab并重置市、区tab标题
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition() + 1).select();
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).setText(tabTitles[1]);
                // 切换省份后下标归0
                cityPosition = 0;
                cityValue = "-1";
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition() + 1).setText(tabTitles[2]);
                countyPosition = 0;
                countyValue = "-1";
                break;
            case 1://市级列表选中了position项
                selectLevel = countyLevel;
                cityPosition = position;
                String nameC = provinceList.get(provincePosition).getCity().get(cityPosition).getName();
                String strCity = nameC.length() > 4 ? nameC.substring(0, 4) + "..." : nameC;
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).setText(strCity);//当前tab显示所选市
                cityValue = provinceList.get(provincePosition).getCity().get(cityPosition).getValue();
                // 切换城市后下标归0
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition() + 1).select();
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).setText(tabTitles[2]);
                countyPosition = 0;
                countyValue = "-1";
                break;
            case 2://县级列表选中了position项
                // Stays at county level, so another tap on this list picks a different county.
                selectLevel = countyLevel;
                countyPosition = position;
                String nameCC = provinceList.get(provincePosition).getCity().get(cityPosition).getCity().get(countyPosition).getName();
                String strCountry = nameCC.length() > 4 ? nameCC.substring(0, 4) + "..." : nameCC;
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).setText(strCountry);
                countyValue = provinceList.get(provincePosition).getCity().get(cityPosition).getCity().get(countyPosition).getValue();
                if (provinceValue.equals("-1")) {
                    ToastUtils.show(App.getAppContext(), getString(R.string.choose_province));
                    return;//必须选择省
                } else if (!countyValue.equals("-1") && cityValue.equals("-1")) {
                    //选择了区没选城市，取默认城市
                    cityValue = provinceList.get(provincePosition).getCity().get(0).getValue();
                }
                if (provinceValue.equals("-1")) {
                    ToastUtils.show(getApplicationContext(), "请选择省");
                    return;//必须选择省
                }
                if (cityValue.equals("-1")) {
                    ToastUtils.show(getApplicationContext(), "请选择市");
                    return;//必须选择市
                }
                if (countyValue.equals("-1")) {
                        ToastUtils.show(getApplicationContext(), "请选择区");
                    return;//必须选择区
                }
                // Names are read from the tree at the stored positions; ids are the "value"
                // strings from the same nodes.
                provinceName = provinceList.get(provincePosition).getName();
                provinceId = provinceValue;
                cityName = provinceList.get(provincePosition).getCity().get(cityPosition).getName();
                cityId = cityValue;
                countyName = nameCC;
                countyId = countyValue;
                //拼接用户所选地理位置
                if(!StringUtils.isEmpty(cityName) && cityName.equals(provinceName)){
                    mTvAddress.setText(provinceName+"-"+ countyName);
                }else{
                    mTvAddress.setText(provinceName+"-"+ cityName+"-"+ countyName);
                }
                // Dismissing fires the dialog's OnDismissListener, which clears positions, values
                // and tabs; the names and ids stored above are kept for submitAddress.
                dialog.dismiss();
                break;

        }
        // Pushes the new level and positions to the adapter's first bean, then redraws the list
        // from its top row.
        updateSelectionState(selectLevel, provincePosition, cityPosition);
        layoutManager.scrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRelease() {
        // Dismisses a visible dialog before the activity goes away, then drops it so a later
        // showAddressDialog would build a new one.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews() {
        // 0 builds a sender address and 1 a receiver address; the value picks the titles and
        // labels and is sent as "type".
        addressType = getIntent().getIntExtra("addressType", 0);
        mTvTitle.setText(getString(addressType == 0 ? R.string.add_deliver_address : R.string.add_discharge_address));
        //新增发货地址界面的文本
        if(addressType==0){
            mTvUserName.setText(R.string.deliver_person);
            mTvAddressName.setText(getString(R.string.deliver_address));
        }
        //加载城市数据
        AddressDataLoader loader = new AddressDataLoader();
        // Reads the asset file add_city.json as one JSON string.
        String strCity = loader.getJson(this, "add_city.json");
        //解析数据
        provinceList = parseCityList(strCity);
        //手动赋默认值
        provinceName = provinceList.get(0).getName();
        cityName = provinceList.get(0).getCity().get(0).getName();
        countyName = provinceList.get(0).getCity().get(0).getCity().get(0).getName();
    }

    @OnClick({R.id.rl_back, R.id.rl_address, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                hideKeyboard();
                finish();
                break;
            case R.id.rl_address:
                //将界面上的键盘隐藏
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtPhone.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(mEtDetailAddress.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(mEtReciverName.getWindowToken(), 0);
                //选择区域dialog
                showAddressDialog();
                break;
            case R.id.tv_save:
                submitAddress();
                break;
        }
    }

    /**
     * Builds one dialog lazily and reuses it; a call while it is already showing does nothing.
     */
    private void showAddressDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(this, R.style.myDialogStyle);
            initDialogView();
            Window window = dialog.getWindow();
            window.setContentView(dialogView);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog spans the full display width and sits at the bottom of the screen.
            params.width = window.getWindowManager().getDefaultDisplay().getWidth();
            params.gravity = Gravity.BOTTOM;
            params.y = 0;
            window.setAttributes(params);
            // Resets the pick so the next opening starts at province level. Adding a tab to an
            // empty TabLayout selects it, so re-adding the titles fires onTabSelected with
            // position 0 and sets selectLevel back to 0.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    provincePosition = 0;
                    cityPosition = 0;
                    countyPosition = 0;
                    provinceValue = cityValue = countyValue = "-1";
                    tabLayout.removeAllTabs();//清除全部
                    for (String tabTitle : tabTitles) {
                        tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
                    }
                }
            });
        }
        dialog.show();
    }

    private void initDialogView() {
        dialogView = View.inflate(this, R.layout.dialog_address_select, null);
        // The string array must hold at least three titles, because onMessage reads tabTitles[1]
        // and tabTitles[2].
        tabTitles = getResources().getStringArray(R.array.address);
        tabLayout = (TabLayout) dialogView.findViewById(R.id.tbl_address);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        tvTitle.setText(getString(addressType==0?R.string.choose_deliver_address:R.string.choose_discharge_address));
        // These tabs are added before the listener is attached, so selecting the first tab here
        // does not fire onTabSelected.
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab directly also changes the level, which lets the user go back to an
                // earlier level.
                selectLevel = tab.getPosition();//当前选中的级别省/市/县
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Writes the same state as updateSelectionState before redrawing the list.
                        CityInfoBean cityInfoBean = provinceList.get(0);
                        cityInfoBean.setAddressType(selectLevel);
                        cityInfoBean.setProvincePosition(provincePosition);
                        cityInfoBean.setCityPosition(cityPosition);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_address);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the whole tree and reads the level and positions from its first
        // element.
        adapter = new CityAdapter(provinceList);
        updateSelectionState(selectLevel, provincePosition, cityPosition);
        recyclerView.setAdapter(adapter);

        RelativeLayout rlClose = (RelativeLayout) dialogView.findViewById(R.id.rl_close);
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void updateSelectionState(int addressType, int provincePosition, int cityPosition) {
        provinceList.get(0).setAddressType(addressType);
        provinceList.get(0).setProvincePosition(provincePosition);
        provinceList.get(0).setCityPosition(cityPosition);
    }

    /**
     * Parses each array element on its own with Gson. On any exception it prints the trace and
     * returns the provinces parsed so far, which may be an empty list.
     */
    public ArrayList<CityInfoBean> parseCityList(String strCity) {
        ArrayList<CityInfoBean> provinceList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(strCity);
            for (int i = 0; i < array.length(); i++) {
                JSONObject cities = array.optJSONObject(i);
                String provinceString = cities.toString();
                CityInfoBean cityInfoBean = App.getGson().fromJson(provinceString, CityInfoBean.class);
                provinceList.add(cityInfoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provinceList;
    }

    /**
     * 提交新增地址
     */
    private void submitAddress() {
        // Checks the fields in order; the first empty one shows a toast and stops the save.
        String name = mEtReciverName.getText().toString();
        String phone = mEtPhone.getText().toString();
        String address = mEtDetailAddress.getText().toString();
        String code = mEtLogisticsCode.getText().toString();
        if(StringUtils.isEmpty(name)){
            ToastUtils.show(App.getAppContext(),"请填写收货人姓名");
            return;
        }
        if(StringUtils.isEmpty(phone)){
            ToastUtils.show(App.getAppContext(),"请填写收货人电话");
            return;
        }
        if(StringUtils.isEmpty(provinceName)||StringUtils.isEmpty(cityName)||StringUtils.isEmpty(countyName)){
            ToastUtils.show(App.getAppContext(),"请选择收货人地址");
            return;
        }
        if(StringUtils.isEmpty(address)){
            ToastUtils.show(App.getAppContext(),"请填写收货人详细地址");
            return;
        }
        if(StringUtils.isEmpty(code)){
            ToastUtils.show(App.getAppContext(),"请填写邮政编码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("contacts", name);
        params.put("contacts_mobile", phone);
        params.put("province", provinceName);
        params.put("city", cityName);
        params.put("county", countyName);
        params.put("address", address);
        params.put("is_default", "0");
        // Always true here, because an empty code has already returned above.
        if (!StringUtils.isEmpty(code)) {
            params.put("code", code);
        }
        // The ids stay null unless a county pick was completed during this session.
        params.put("province_id", provinceId);
        params.put("city_id", cityId);
        params.put("county_id", countyId);
        params.put("type", String.valueOf(addressType));
        // The user and customer ids come from shared preferences and default to null.
        params.put("user_id", SpUtils.getString(this, "user_id", null));
        params.put("customer_id", SpUtils.getString(this, "customer_id", null));
        // The whole map is sent as one JSON string in the form field data_json.
        String data_json = App.getGson().toJson(params);
        LogUtils.log("增加常用地址params: " + data_json);
        OkGo.<String>post("https://api.shipping.example/wuliuapi/index.php?service=V1Customer.insertCustomerAddress")
                .params("data_json", data_json, new boolean[0])
                .execute(new JsonCallback(this) {
                    @Override
                    protected void onSuccess(String data) {
                        // Turns every "" into null and every [] into null before parsing, so
                        // {"msg":""} becomes {"msg":null}.
                        String strAddAddress = data.replaceAll("\"\"", "null").replaceAll("\\[\\]", "null");
                        LogUtils.log("增加常用地址: " + strAddAddress);
                        AddAddressBean addAddressBean = App.getGson().fromJson(strAddAddress, AddAddressBean.class);
                        hideKeyboard();
                        // Success needs both ret 200 and data code 0; a non-200 ret shows no
                        // message at all.
                        if (addAddressBean.getRet() == 200) {
                            if (addAddressBean.getData().getCode() == 0) {
                                // Tells other screens that an address was added.
                                EventBus.getDefault().post(new NotifyAddAddress());//通知地址列表有新增地址
                                ToastUtils.show(App.getAppContext(), getString(R.string.add_address_success));
                                hideKeyboard();
                                finish();
                            } else {
                                ToastUtils.show(App.getAppContext(), addAddressBean.getData().getMsg());
                            }
                        }
                    }
                });
    }
}
