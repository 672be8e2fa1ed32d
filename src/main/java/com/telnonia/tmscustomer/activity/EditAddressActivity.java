/*
 * Lets the user edit a saved loading or unloading address and send the change to the server.
 * initViews fills the form from the AddressBean in the intent and loads the region tree from
 * add_city.json. Tapping the region row opens a bottom dialog whose tabs and CityAdapter list step
 * through province, city and county. Each pick returns as an AddressSelectEvent; onMessage
 * advances the level, stores the positions and values, and on the county level writes the chosen
 * names and ids. submitAddress validates the form, posts it as JSON, and on success posts
 * NotifyAddAddress and closes.
 */
package com.telnonia.tmscustomer.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.telnonia.tmscustomer.addressselect.AddressPicker;
import com.telnonia.tmscustomer.bean.AddressBean;
import com.telnonia.tmscustomer.bean.ChangeAddressBean;
import com.telnonia.tmscustomer.bean.CityInfoBean;
import com.telnonia.tmscustomer.bean.NotifyAddAddress;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.event.AddressSelectEvent;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class EditAddressActivity extends BaseActivity {
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.tv_nothing)
    TextView mTvAddressTitle;
    @BindView(R.id.rl_address)
    RelativeLayout mRlAddress;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.et_detail_address)
    EditText mEtDetailAddress;
    @BindView(R.id.iv_nothing)
    TextView mTvPersonTitle;
    @BindView(R.id.et_reciver_name)
    EditText mEtReciverName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_logistics_code)
    EditText mEtLogisticsCode;
    private Unbinder unbinder;
    private RecyclerView addressRecyclerView;
    private LinearLayoutManager layoutManager;
    private CityAdapter cityAdapter;
    /**
     * 0 means a loading address and any other value an unloading one; it picks the titles and is
     * also sent as "type".
     */
    private int addressType;
    private AddressPicker addressPicker;
    private String[] tabTitles;
    private Dialog dialog;
    private TabLayout tabLayout;
    /**
     * Index of the dialog tab in use: 0 province, 1 city, 2 county. Both the tab listener and
     * onMessage set it.
     */
    private int currentLevel = 0;
    private int cityTab = 1;
    private int countyTab = 2;
    private View dialogView;
    /**
     * Indexes into cityList and its nested getCity() lists for the pick in progress; the dismiss
     * listener resets them to 0.
     */
    private int provincePosition = 0;
    private int cityPosition = 0;
    private int countyPosition = 0;
    /**
     * Element 0 also carries the dialog's level and positions, written by updateSelection and the
     * tab listener before the adapter is refreshed.
     */
    private ArrayList<CityInfoBean> cityList;
    private ArrayList<ArrayList<String>> cityNameGroups = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> countyNameGroups = new ArrayList<>();
    /**
     * "-1" marks a level not yet picked in the dialog, and onMessage tests for it before accepting
     * a county.
     */
    private String provinceValue = "-1";
    private String cityValue = "-1";
    private String countyValue = "-1";
    private ArrayList<CityInfoBean> cityBeans = new ArrayList<>();
    /**
     * These ids and names are what submitAddress sends. They start from the bean in initViews and
     * are replaced only when a county pick completes.
     */
    private String provinceId;
    private String cityId;
    private String countyId;
    private String provinceName;
    private String cityName;
    private String countyName;
    /**
     * Copied from the bean and sent back unchanged.
     */
    private String addressId;
    private int isDefault;

    @Override
    public View getLayoutView() {
        // Registered before the views exist; onRelease unregisters.
        EventBus.getDefault().register(this);
        View view = View.inflate(this, R.layout.activity_add_adrress, null);
        unbinder = ButterKnife.bind(this, view);
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = mLlStatusBar.getLayoutParams();
            lp.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(lp);
        }
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AddressSelectEvent event) {
        // Row index tapped in the list shown for the current level.
        int position = event.getPosition();
        switch (currentLevel) {
            // Province pick: a name longer than 3 characters keeps its first 3 plus "...", so a
            // 5-character name shows as 3 characters and "...". The next tab is then selected and
            // city and county go back to unpicked, since they depend on the province.
            case 0:
                currentLevel = cityTab;
                provincePosition = position;
                String nameP = cityList.get(provincePosition).getName();
                if (nameP.length() > 3)
                    nameP = nameP.substring(0, 3) + "...";
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).setText(nameP);
                provinceValue = cityList.get(provincePosition).getValue();
                // Selecting the next tab fires the tab listener, which sets currentLevel to that
                // tab's index and refreshes the list.
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition() + 1).select();
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).setText(tabTitles[1]);//获得省份，更新城市标题栏
                cityPosition = 0;
                cityValue = "-1";
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition() + 1).setText(tabTitles[2]);//获得城市，更新区县标题栏
                countyPosition = 0;
                countyValue = "-1";
                break;
            // City pick: names are cut at 4 characters, and the county is reset because it depends
            // on the city.
            case 1:
                currentLevel = countyTab;
                cityPosition = position;
                String nameC = cityList.get(provincePosition).getCity().get(cityPosition).getName();
                if (nameC.length() > 4)
                    nameC = nameC.substring(0, 4) + "...";
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).setText(nameC);
                cityValue = cityList.get(provincePosition).getCity().get(cityPosition).getValue();
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition() + 1).select();
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).setText(tabTitles[2]);//获得城市，更新区县标题栏
                countyPosition = 0;
                countyValue = "-1";
                break;
            // County is the last level, so the level stays on the county tab.
            case 2:
                currentLevel = countyTab;
                countyPosition = position;
                String nameCC = cityList.get(provincePosition).getCity().get(cityPosition).getCity().get(countyPosition).getName();
                if (nameCC.length() > 4)
                    nameCC = nameCC.substring(0, 4) + "...";
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).setText(nameCC);
                countyValue = cityList.get(provincePosition).getCity().get(cityPosition).getCity().get(countyPosition).getValue();
                if (provinceValue.equals("-1")) {
                    ToastUtils.show(App.getAppContext(), getString(R.string.choose_province));
                    return;
                } else {
                    // A county picked while the city is still unpicked takes the province's first
                    // city as the city value.
                    if (!countyValue.equals("-1") && cityValue.equals("-1")) {
                        cityValue = cityList.get(provincePosition).getCity().get(0).getValue();
                        cityName = cityList.get(provincePosition).getCity().get(0).getName();
                    }

                    if (provinceValue.equals("-1")) {
                        ToastUtils.show(getApplicationContext(), "请选择省");
                        return;
                    } else if (cityValue.equals("-1")) {
                        ToastUtils.show(getApplicationContext(), "请选择市");
                        return;
                    } else if (countyValue.equals("-1")) {
                        ToastUtils.show(getApplicationContext(), "请选择区");
                        return;
                    } else {
                        // Names are read back from the stored positions and ids from the stored
                        // values; submitAddress sends these.
                        provinceName = cityList.get(provincePosition).getName();
                        provinceId = provinceValue;
                        cityName = cityList.get(provincePosition).getCity().get(cityPosition).getName();
                        cityId = cityValue;
                        countyName = cityList.get(provincePosition).getCity().get(cityPosition).getCity().get(countyPosition).getName();
                        countyId = countyValue;
                        // When the city name equals the province name, only province and county
                        // are joined, so names A, A, C show as "A-C" rather than "A-A-C".
                        if (StringUtils.isEmpty(cityName) || !cityName.equals(provinceName))
                            mTvAddress.setText(provinceName + "-" + cityName + "-" + countyName);
                        else
                            mTvAddress.setText(provinceName + "-" + countyName);
                    }
                }
                // Dismissing runs the dismiss listener, which resets the pick so the next opening
                // starts from the province.
                dialog.dismiss();
                break;
        }
        // Reached after a province or city pick and after a completed county pick; the early
        // returns above skip it. The new level is stored in cityList[0], the list scrolls to the
        // top and redraws.
        updateSelection(currentLevel, provincePosition, cityPosition);
        layoutManager.scrollToPosition(0);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRelease() {
        // Showing dialogs are closed before their references are dropped.
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
            dialog = null;
        }
        if (addressPicker != null) {
            if (addressPicker.isShowing())
                addressPicker.dismiss();
            addressPicker = null;
        }
        // Unregistering before unbinding means no event reaches onMessage after mTvAddress has
        // been cleared.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void initViews() {
        // Defaults to 0, a loading address, when the extra is absent.
        addressType = getIntent().getIntExtra("addressType", 0);
        mTvTitle.setText(addressType == 0 ? "编辑装货地址" : "编辑卸货地址");
        mTvAddressTitle.setText(addressType == 0 ? "装货地址" : "卸货地址");
        mTvPersonTitle.setText(addressType == 0 ? "发货人" : "收货人");
        // cityList must hold at least one province with a city and county, since the lines below
        // read element 0 of each level.
        cityList = parseCities(new AddressDataLoader().getJson(this, "add_city.json"));
        // Defaults for the names; the saved region read below replaces them.
        provinceName = cityList.get(0).getName();
        cityName = cityList.get(0).getCity().get(0).getCity().get(0).getName();
        countyName = cityList.get(0).getCity().get(0).getCity().get(0).getName();
        //获得传来的地址bean
        AddressBean.DataBeanX.DataBean.ListBean bean = (AddressBean.DataBeanX.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        //修改地址id
        addressId = bean.getAddress_id();
        //修改地址默认选中状态
        isDefault = bean.getIs_default();
        //区县id
        countyId = bean.getCounty_id();
        //收货人
        String name = bean.getContacts();
        //收货人手机号
        String phone = bean.getContacts_mobile();
        //收货人所在省
        String address1 = bean.getProvince();
        //收货人所在市
        String address2 = bean.getCity();
        //收货人所在区县
        String address3 = bean.getCounty();
        //收货人详细地址
        String address4 = bean.getAddress();
        mEtReciverName.setText(name);
        // Puts the cursor after the existing name.
        mEtReciverName.setSelection(name.length());
        mEtPhone.setText(phone);
        // The saved parts are joined with no separator, unlike the "-" form written after a dialog
        // pick.
        mTvAddress.setText(address1 + address2 + address3);
        mEtDetailAddress.setText(address4);
        mEtLogisticsCode.setText(bean.getCode());
        // The saved region is kept unless a new pick in the dialog replaces it.
        provinceName = address1;
        cityName = address2;
        countyName = address3;
        // Together with countyId set above, these keep the saved ids unless the dialog replaces
        // them.
        provinceId = bean.getProvince_id();
        cityId = bean.getCity_id();
    }

    @OnClick({R.id.rl_back, R.id.rl_address, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                hideKeyboard();
                // Leaves without saving; nothing is posted.
                finish();
                break;
            case R.id.tv_save:
                submitAddress();
                break;
            case R.id.rl_address:
                hideKeyboard();
                showAddressDialog();
                break;
        }
    }

    private void showAddressDialog() {
        // Repeat taps while the dialog is showing are ignored.
        if (dialog != null && dialog.isShowing())
            return;
        // The dialog is built once and reused, so later calls only show it again.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.myDialogStyle);
            initDialogView();
            Window window = dialog.getWindow();
            window.setContentView(dialogView);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = window.getAttributes();
            Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
            // Spans the screen width and sits at the bottom edge.
            attributes.width = defaultDisplay.getWidth();
            attributes.gravity = Gravity.BOTTOM;
            attributes.y = 0;
            window.setAttributes(attributes);
            // On any dismissal, the positions and values go back to unpicked and the tabs are
            // rebuilt with the default titles. The first tab added is selected, and through the
            // tab listener that sets currentLevel back to 0.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    provincePosition = 0;
                    cityPosition = 0;
                    countyPosition = 0;
                    provinceValue = cityValue = countyValue = "-1";
                    tabLayout.removeAllTabs();
                    //更新tab标题
                    for (String title : tabTitles) {
                        tabLayout.addTab(tabLayout.newTab().setText(title));
                    }
                }
            });
        }
        dialog.show();
    }

    private void initDialogView() {
        dialogView = View.inflate(this, R.layout.dialog_address_select, null);
        // onMessage reads indices 1 and 2, so this array needs at least three titles.
        tabTitles = getResources().getStringArray(R.array.address);
        tabLayout = (TabLayout) dialogView.findViewById(R.id.tbl_address);
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(getString(addressType == 0 ? R.string.choose_deliver_address : R.string.choose_discharge_address));
        for (String str : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(str));
        }

        //添加tab选择切换监听器
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab index becomes the level; the runnable writes it and the current
                // positions into cityList[0], then redraws the list.
                currentLevel = tab.getPosition();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CityInfoBean bean = cityList.get(0);
                        bean.setAddressType(currentLevel);
                        bean.setProvincePosition(provincePosition);
                        bean.setCityPosition(cityPosition);
                        cityAdapter.notifyDataSetChanged();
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

        //数据列表
        addressRecyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_address);

        //创建并设置Adapter
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        addressRecyclerView.setLayoutManager(layoutManager);
        cityAdapter = new CityAdapter(cityList);
        // Selection state is written into cityList[0] before the adapter is attached.
        updateSelection(currentLevel, provincePosition, cityPosition);
        addressRecyclerView.setAdapter(cityAdapter);

        //设置关闭按钮监听，关闭模态框
        ((RelativeLayout) dialogView.findViewById(R.id.rl_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing by this button also runs the dismiss listener's reset.
                dialog.dismiss();
            }
        });
    }


    /**
     * Writes into element 0 of cityList; the parameters shadow the fields of the same names.
     */
    private void updateSelection(int type, int provincePosition, int cityPosition) {
        cityList.get(0).setAddressType(type);
        cityList.get(0).setProvincePosition(provincePosition);
        cityList.get(0).setCityPosition(cityPosition);
    }

    /**
     * 解析城市列表数据
     */
    public ArrayList<CityInfoBean> parseCities(String jsonData) {
        // Each array element is turned into a CityInfoBean with Gson. Any exception stops the loop
        // and returns what was parsed so far, so malformed JSON gives an empty list.
        ArrayList<CityInfoBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(App.getGson().fromJson(jsonArray.optJSONObject(i).toString(), CityInfoBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 提交修改地址
     */
    private void submitAddress() {
        String name = mEtReciverName.getText().toString();
        String phone = mEtPhone.getText().toString();
        String detailAddress = mEtDetailAddress.getText().toString();
        String logisticsCode = mEtLogisticsCode.getText().toString();
        // The checks run in order, and the first empty field shows its toast and stops the save;
        // the request is built only when all of them pass.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show(App.getAppContext(), "请填写收货人姓名");
        } else if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(App.getAppContext(), "请填写收货人电话");
        } else if (StringUtils.isEmpty(provinceName) || StringUtils.isEmpty(cityName) || StringUtils.isEmpty(countyName)) {
            ToastUtils.show(App.getAppContext(), "请选择收货人地址");
        } else if (StringUtils.isEmpty(detailAddress)) {
            ToastUtils.show(App.getAppContext(), "请填写收货人详细地址");
        } else if (StringUtils.isEmpty(logisticsCode)) {
            ToastUtils.show(App.getAppContext(), "请填写邮政编码");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("contacts", name);
            params.put("contacts_mobile", phone);
            params.put("province", provinceName);
            params.put("city", cityName);
            params.put("county", countyName);
            params.put("address", detailAddress);
            params.put("is_default", String.valueOf(isDefault));
            if (!StringUtils.isEmpty(logisticsCode))
                params.put("code", logisticsCode);
            params.put("province_id", provinceId);
            params.put("city_id", cityId);
            params.put("county_id", countyId);
            params.put("type", String.valueOf(addressType));
            // Read from stored preferences through SpUtils and null when absent.
            params.put("user_id", SpUtils.getString(this, "user_id", null));
            params.put("customer_id", SpUtils.getString(this, "customer_id", null));
            params.put("address_id", addressId);
            // The whole map becomes one JSON string, sent as the single form parameter data_json.
            String json = App.getGson().toJson(params);
            LogUtils.log("修改常用地址params: " + json);
            OkGo.<String>post("https://api.freight.example/wuliuapi/index.php?service=V1Customer.updateCustomerAddress").params("data_json", json, new boolean[0])
                    .execute(new JsonCallback(this) {
                        @Override
                        public void onSuccess(String s) {
                            LogUtils.log("修改常用地址: " + s);
                            ChangeAddressBean bean = App.getGson().fromJson(s, ChangeAddressBean.class);
                            // Only ret 200 together with data code 0 counts as saved; any other
                            // reply leaves the screen open with no message from this handler.
                            if (bean.getRet() == 200) {
                                if (bean.getData().getCode() == 0) {
                                    hideKeyboard();
                                    // Posted before finish, so subscribers hear of the change
                                    // while this screen closes.
                                    EventBus.getDefault().post(new NotifyAddAddress());
                                    ToastUtils.show(App.getAppContext(), getString(R.string.address_change_success));
                                    finish();
                                }
                            }
                        }
                    });
        }
    }
}
