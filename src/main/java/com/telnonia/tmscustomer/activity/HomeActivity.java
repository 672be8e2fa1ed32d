/*
 * Home screen that hosts three tab fragments in a pager that does not swipe, switched by a custom
 * bottom bar. Startup in initViews loads logistics settings into static fields, logs in silently
 * with stored credentials and then by token, asks for permissions, takes one location fix and
 * checks for an app update. A location fix, a picked city or a NotifyChangeCityWeather event leads
 * to a weather query whose result is posted as a sticky CityInfoEvent for the tabs. Fragments and
 * this activity talk through EventBus; getLayoutView registers and binds views before initViews
 * uses them, and onRelease undoes both.
 */
package com.telnonia.tmscustomer.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.gyf.barlibrary.ImmersionBar;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.event.HighSpeedEvent;
import com.telnonia.tmscustomer.event.OrderResultEvent;
import com.telnonia.tmscustomer.event.PaySuccessEvent;
import com.telnonia.tmscustomer.event.PasswordSetEvent;
import com.telnonia.tmscustomer.event.LoginSuccessEvent;
import com.telnonia.tmscustomer.event.CityInfoEvent;
import com.telnonia.tmscustomer.bean.CheckUpDataBean;
import com.telnonia.tmscustomer.bean.CodeLoginBean;
import com.telnonia.tmscustomer.bean.LoginUserInfoBean;
import com.telnonia.tmscustomer.bean.LogisticsCommonInfoBean;
import com.telnonia.tmscustomer.bean.NotifyChangeCityWeather;
import com.telnonia.tmscustomer.bean.NotifyJump2MyWayBillBean;
import com.telnonia.tmscustomer.bean.TodayWeatherBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.custom.NoScrollViewPager;
import com.telnonia.tmscustomer.fragment.TabAskFragment;
import com.telnonia.tmscustomer.fragment.TabMineFragment;
import com.telnonia.tmscustomer.fragment.TabOrderListFragment;
import com.telnonia.tmscustomer.service.UpdateService;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.PermissionUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity {

  @BindView (R.id.vp_home_activity) NoScrollViewPager vpHome;
  @BindView (R.id.ll_status_bar) LinearLayout mLlStatusBar;
  @BindView (R.id.iv_home) ImageView ivHome;
  @BindView (R.id.tv_home) TextView tvHome;
  @BindView (R.id.ll_home) LinearLayout llHome;
  @BindView (R.id.iv_order) ImageView ivOrder;
  @BindView (R.id.tv_order) TextView tvOrder;
  @BindView (R.id.ll_order) LinearLayout llOrder;
  @BindView (R.id.iv_mine) ImageView ivMine;
  @BindView (R.id.tv_mine) TextView tvMine;
  @BindView (R.id.ll_mine) LinearLayout llMine;
  private ArrayList<ImageView> tabImageViews;
  private ArrayList<TextView> tabTextViews;
  private long lastBackPressTime;
  private Unbinder unbinder;
  /**
   * Random value from 1 to Integer.MAX_VALUE, made anew by each autoLogin; sent as "key" to both
   * login calls, then saved as "random" and set as the common "token" header.
   */
  private int randomKey;
  @BindView (R.id.ll_bottom_bar) LinearLayout mLlBottomBar;

  // 定位相关
  private double longitude;
  private double latitude;
  private LocationClient locationClient;
  /**
   * Only a location fix sets this; currentCity also changes on a city pick or a
   * NotifyChangeCityWeather event, so the two can differ.
   */
  private String localCity;
  private LocationReceiver locationListener;
  /**
   * Request code that onActivityResult must match before it reads a picked "city" extra.
   */
  private int cityRequestCode = 0x77;
  private String currentCity;

  //升级相关
  private String downloadUrl;
  /**
   * 0 means an optional update; any other value hides the cancel button and makes the dialog not
   * cancelable.
   */
  private int isForceUpdate;
  private View updateDialogView;
  private Dialog updateDialog;
  /**
   * Static so other screens can read them; they stay null or zero until loadLogisticsConfig gets a
   * code 0 answer.
   */
  public static List<LogisticsCommonInfoBean.DataBeanX.DataBean.ConfigBean> configList;
  public static double insuranceRates;//保险
  public static int distanceCalculationMethod;//里程方式


  @Override public View getLayoutView() {

    // Registered before anything else so events posted during startup reach this activity;
    // onRelease unregisters.
    EventBus.getDefault().register(this);
    View view = View.inflate(this, R.layout.activity_home, null);
    unbinder = ButterKnife.bind(this, view);
    // The spacer is shown and sized to the status bar height only on KitKat and later; on older
    // versions it is hidden.
    mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
      layoutParams.height = getStatusBarHeight();
      mLlStatusBar.setLayoutParams(layoutParams);
    }
    return view;
  }

  @Override public void initViews() {

    JPushInterface.clearLocalNotifications(getApplicationContext());
    loadLogisticsConfig();
    MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    autoLogin();
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Hides the bottom bar while the soft keyboard is up and shows it again when the keyboard
    // closes.
    ImmersionBar.with(this).removeSupportAllView().keyboardEnable(true).setOnKeyboardListener((isPopup, keyboardHeight) -> {
      WeakReference<HomeActivity> weakReference = new WeakReference<>(this);
      if (isPopup) {
        weakReference.get().mLlBottomBar.setVisibility(View.GONE);
      } else {
        weakReference.get().mLlBottomBar.setVisibility(View.VISIBLE);
      }
    }).init();
    // android6.0以后的sdk必须做动态权限获取
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      PermissionUtils.requestPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                        Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE);
    }
    // The order here must match the pager positions and the indices used by onViewClicked: 0 home,
    // 1 orders, 2 mine.
    tabImageViews = new ArrayList<>();
    tabImageViews.add(ivHome);
    tabImageViews.add(ivOrder);
    tabImageViews.add(ivMine);
    tabTextViews = new ArrayList<>();
    tabTextViews.add(tvHome);
    tabTextViews.add(tvOrder);
    tabTextViews.add(tvMine);
    // Must run after the lists are filled, because getCount reads tabImageViews.size().
    initViewPager();
    tabImageViews.get(0).setSelected(true);
    tabTextViews.get(0).setSelected(true);
    vpHome.setCurrentItem(0);
    startLocation();
    checkAppVersion();
  }

  private void checkAppVersion() {
    try {
      String packageName = getPackageName();
      // The server compares this installed versionCode with its own record; the dialog appears
      // only when the answer's code is 0.
      int versionCode = getPackageManager().getPackageInfo(packageName, 0).versionCode;
      OkGo.<String>post("https://apicommon.example/commonapi/index.php?action=AppManage.GetAppVersion").params("type", 1).params("package_name", packageName).params("version_num", versionCode).execute(new JsonCallback(this) {
        @Override public void onSuccess(String s) {
          LogUtils.log("版本更新检查: " + s);
          CheckUpDataBean checkUpDataBean = App.getGson().fromJson(s, CheckUpDataBean.class);
          if (checkUpDataBean.getData().getCode() == 0) {
            isForceUpdate = checkUpDataBean.getData().getData().getIs_forced_update();
            downloadUrl = checkUpDataBean.getData().getData().getDownload_url();
            showUpdateDialog();
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void showUpdateDialog() {
    // A dialog already on screen is left as it is, so repeated checks never stack dialogs.
    if (updateDialog != null && updateDialog.isShowing()) {
      return;
    }
    // The view, text and cancelable flag are built only when no dialog exists, so they use the
    // isForceUpdate value current at that moment.
    if (updateDialog == null) {
      updateDialog = new Dialog(this, R.style.myDialogStyle);
      createUpdateDialogView();
      Window window = updateDialog.getWindow();
      window.setContentView(updateDialogView);
      window.setBackgroundDrawableResource(android.R.color.transparent);
      updateDialog.setCancelable(isForceUpdate == 0 ? true : false);
    }
    updateDialog.show();
  }

  private void createUpdateDialogView() {
    // The dialog text and cancel button both depend on isForceUpdate, so this must run after that
    // field is set.
    updateDialogView = View.inflate(this, R.layout.dialog_delete_good, null);

    TextView tvContent = updateDialogView.findViewById(R.id.tv_content);
    tvContent.setText(getString(isForceUpdate == 0 ? R.string.warm_up_data : R.string.force_up_data));

    TextView tvCancel = updateDialogView.findViewById(R.id.tv_cancel);
    tvCancel.setVisibility(isForceUpdate == 0 ? View.VISIBLE : View.GONE);
    if (tvCancel.getVisibility() == View.VISIBLE) {
      tvCancel.setOnClickListener(view -> onUpdateCancel(view));
    }

    View tvConfirm = updateDialogView.findViewById(R.id.tv_confirm);
    tvConfirm.setOnClickListener(view -> onUpdateConfirm(view));
  }

  private void onUpdateCancel(View view) {
    // Clearing the reference makes the next showUpdateDialog build a new dialog.
    updateDialog.dismiss();
    updateDialog = null;
  }

  private void onUpdateConfirm(View view) {
    // UpdateService receives the download address through the "download_url" extra.
    Intent intent = new Intent(this, UpdateService.class);
    intent.putExtra("download_url", downloadUrl);
    startService(intent);
    updateDialog.dismiss();
    updateDialog = null;
  }

  private void initViewPager() {
    // FragmentPagerAdapter calls getItem only for positions it has no fragment for; any position
    // past 1 gets the mine tab.
    vpHome.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override public Fragment getItem(int position) {
        if (position == 0) {
          return new TabAskFragment();
        } else if (position == 1) {
          return new TabOrderListFragment();
        } else {
          return new TabMineFragment();
        }
      }

      @Override public int getCount() {
        return tabImageViews.size();
      }
    });
  }

  @OnClick ({R.id.ll_home, R.id.ll_order, R.id.ll_mine}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_home:
        selectTab(0);
        break;
      case R.id.ll_order:
        selectTab(1);
        break;
      case R.id.ll_mine:
        selectTab(2);
        break;
    }
  }

  /**
   * Does nothing when the tab is already current. For example, tapping orders while on home
   * deselects index 0, selects index 1, leaves 2 unselected and moves the pager to 1.
   */
  private void selectTab(int current) {
    if (current != vpHome.getCurrentItem()) {
      for (int i = 0; i < tabImageViews.size(); i++) {
        ImageView imageView = tabImageViews.get(i);
        imageView.setSelected(current == i);
        TextView textView = tabTextViews.get(i);
        textView.setSelected(current == i);
      }
      vpHome.setCurrentItem(current);
    }
  }

  @Override public void onBackPressed() {
    // Two presses within 2000 ms quit. With lastBackPressTime 0, a press at 10000 ms shows the
    // toast and stores 10000; a press at 11500 ms (difference 1500) exits; a press at 12500 ms
    // instead (difference 2500) shows the toast again.
    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
      ToastUtils.show(App.getAppContext(), getResources().getString(R.string.quit_app));
      lastBackPressTime = System.currentTimeMillis();
    } else {
      System.exit(0);
      super.onBackPressed();
    }
  }

  /**
   * 自动登录
   */

  public void autoLogin() {
    // A new key on every call, so a relogin after PasswordSetEvent does not reuse the old one.
    randomKey = new SecureRandom().nextInt(Integer.MAX_VALUE) + 1;
    String phone = SpUtils.getString(this, "phone_num", null);
    String password = SpUtils.getString(this, "pass_word", null);
    // Without stored credentials no request is made, and any deep link is handled at once.
    if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(password)) {
      handleIntentData();
      return;
    }
    OkGo.<String>post("https://apicommon.example/commonapi/index.php?action=Indexs.LoginByPwd").params("phone", phone).params("pwd", password).params("key", randomKey).execute(new JsonCallback(this) {
      @Override public void onSuccess(String result) {
        LogUtils.log("密码登录: " + result);
        CodeLoginBean codeLoginBean = App.getGson().fromJson(result, CodeLoginBean.class);
        // Only code 0 saves the token, handles the deep link and starts the token login; with any
        // other answer the deep link is not processed.
        if (codeLoginBean.getData() != null) {
          if (codeLoginBean.getData().getCode() == 0) {
            String codeToken = codeLoginBean.getData().getData().getToken();
            SpUtils.put(HomeActivity.this, "token", codeToken);
            handleIntentData();
            loginWuliuByToken();
          }
        }
      }
    });
  }

  /**
   * Acts only when the launch intent carries a URI, and then always finishes this activity after
   * opening at most one screen.
   */
  private void handleIntentData() {
    Uri uri = getIntent().getData();
    if (uri != null) {
      LogUtils.log("query: " + uri.getQuery());
      String type = uri.getQueryParameter("type");
      // A missing type becomes -1, which opens no screen; a type that is not numeric makes
      // Integer.valueOf throw NumberFormatException.
      int typeCode = StringUtils.isEmpty(type) ? -1 : Integer.valueOf(type);
      String keywords = uri.getQueryParameter("keyword");
      // With no token the user goes to the login screen with the keyword, whatever the type is.
      if (StringUtils.isEmpty(getToken2())) {
        Intent intent = new Intent(this, LoginByPswActivity.class);
        intent.putExtra("isFromWayBill", true);
        intent.putExtra("keywords", keywords);
        startActivity(intent);
      } else if (typeCode == 0) {
        Intent intent = new Intent(HomeActivity.this, GoodsTrackingActivity.class);
        intent.putExtra("isNeedJumpToMyWayBill", true);
        startActivity(intent);
        // Also tells any screen already open to switch to the waybill view.
        EventBus.getDefault().post(new NotifyJump2MyWayBillBean());
      } else if (typeCode == 1) {
        Intent intent = new Intent(this, SearchFreeListActivity.class);
        intent.putExtra("keywords", keywords);
        startActivity(intent);
      }
      finish();
    }
  }

  private void loginWuliuByToken() {
    // Runs only after the password login has saved a token, and sends the same randomKey that
    // request used.
    OkGo.<String>get("https://apiwuliu.example/wuliuapi/index.php?service=V1Indexs.WuliuLoginByToken").params("key", randomKey).execute(new JsonCallback(this) {
      @Override public void onSuccess(String result) {
        LogUtils.log("HomeActivity登录: " + result);
        LoginUserInfoBean userInfoBean = App.getGson().fromJson(result, LoginUserInfoBean.class);
        if (userInfoBean.getData() != null) {
          if (userInfoBean.getData().getCode() == 0) {
            LoginUserInfoBean.DataBeanX.DataBean.WuliuUserBean wuliuUser = userInfoBean.getData().getData().getWuliu_user();
            if (wuliuUser != null) {
              // Saved whenever a user is present, even with no customer record; the
              // LoginSuccessEvent handler later reads this id to bind push.
              SpUtils.put(getApplicationContext(), "jiguang_id", wuliuUser.getUser_id());
            }
            if (userInfoBean.getData().getData().getCustomer() != null) {
              if (wuliuUser != null) {
                //存储数据
                SpUtils.put(HomeActivity.this, "ip", userInfoBean.getData().getData().getCustomer().getIp());
                SpUtils.put(HomeActivity.this, "customer_id", userInfoBean.getData().getData().getCustomer().getCustomer_id());
                String userId = userInfoBean.getData().getData().getCustomer().getUser_id();
                SpUtils.put(HomeActivity.this, "user_id", userId);
                SpUtils.put(HomeActivity.this, "random", randomKey);
                bindJpush(wuliuUser.getUser_id());
                LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent();
                loginSuccessEvent.setFromHome(true);
                EventBus.getDefault().post(loginSuccessEvent);

                HttpHeaders httpHeaders = new HttpHeaders();
                // From now on every OkGo request carries randomKey as its "token" header.
                httpHeaders.put("token", String.valueOf(randomKey));
                OkGo.getInstance().addCommonHeaders(httpHeaders);
              }
            }
          }
        }
      }
    });
  }

  /**
   * 绑定极光推送
   */
  private void bindJpush(String user_id) {
    // The device id, push registration id and user id are sent with source 3; the answer is only
    // logged.
    String device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    LogUtils.log("device_id: " + device_id);
    LogUtils.log("user_id: " + user_id);
    LogUtils.log("registration_id: " + JCoreInterface.getRegistrationID(this));
    LogUtils.log("H5Url: " + "https://apicommon.example/commonapi/index.php?action=Jpush.BindJpush");
    OkGo.<String>post("https://apicommon.example/commonapi/index.php?action=Jpush.BindJpush").params("device_id", device_id).params("user_id", user_id).params("registration_id", JCoreInterface.getRegistrationID(this)).params("source", 3)
               .execute(new JsonCallback(this) {
                 @Override protected void onSuccess(String s) {
                   LogUtils.log("绑定后台极光推送接口: " + s);
                 }
               });
  }

  private void loadLogisticsConfig() {
    // The answer is a list of key/value pairs read one by one; unknown keys are ignored.
    OkGo.<String>post("https://apiwuliu.example/wuliuapi/index.php?service=V1Indexs.GetConst").execute(new JsonCallback(this) {
      @Override public void onSuccess(String s) {
        LogUtils.log("保险百分比和路线类型: " + s);
        LogisticsCommonInfoBean logisticsCommonInfoBean = App.getGson().fromJson(s, LogisticsCommonInfoBean.class);
        if (logisticsCommonInfoBean.getData().getCode() == 0) {
          configList = logisticsCommonInfoBean.getData().getData().getConfig();
          for (int i = 0; i < configList.size(); i++) {
            LogisticsCommonInfoBean.DataBeanX.DataBean.ConfigBean configBean = configList.get(i);
            String k = configBean.getK();
            if (k.equals("distance_calculation_method")) {
              // Parsed as an int; a value that is not numeric throws inside the callback, and the
              // later pairs are not read.
              distanceCalculationMethod = Integer.valueOf(configBean.getV());
            }
            if (k.equals("is_show_high_speed")) {
              int isHighVisible = Integer.valueOf(configBean.getV());
              // Posted as a normal event, not a sticky one, so only subscribers registered at this
              // moment receive it.
              EventBus.getDefault().post(new HighSpeedEvent(isHighVisible));
            } else if (k.equals("insurance_rates")) {
              // For example, the pair ("insurance_rates", "0.3") sets insuranceRates to 0.3.
              insuranceRates = Double.valueOf(configBean.getV());
            }
          }
        }
      }
    });
  }

  /**
   * 定位相关
   */
  private void startLocation() {
    // Each call makes a new client, so a running client must be stopped and unregistered before
    // this is called again.
    locationClient = new LocationClient(getApplicationContext());
    setLocationOption();
    locationListener = new LocationReceiver();
    locationClient.registerLocationListener(locationListener);
    locationClient.start();
  }

  /**
   * 设置LocationClientOption
   */
  private void setLocationOption() {
    // Asks for high-accuracy coordinates in bd09ll with the address included, which supplies the
    // city name.
    LocationClientOption option = new LocationClientOption();
    // 打开gps
    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    // 设置坐标类型
    option.setCoorType("bd09ll");
    // 定位结果包含地址信息
    option.setIsNeedAddress(true);
    // 定位结果包含地址描述
    option.setIsNeedLocationDescribe(true);
    //可选，设置是否需要设备方向结果
    option.setNeedDeviceDirect(true);
    locationClient.setLocOption(option);
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Checks only the location permission, whatever the requestCode. When it is granted and no
    // city is known yet, the old client is shut down and a fresh fix is taken.
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      if (StringUtils.isEmpty(localCity)) {
        if (locationClient != null) {
          locationClient.stop();
          locationClient.unRegisterLocationListener(locationListener);
        }
        startLocation();
      }
    } else {
      ToastUtils.show(getApplicationContext(), getString(R.string.cant_get_local));
    }
  }

  /**
   * Takes one fix: the client is stopped after the first non-null result.
   */
  class LocationReceiver implements BDLocationListener {
    @Override public void onReceiveLocation(BDLocation location) {

      if (location != null) {
        HomeActivity homeActivity = new SoftReference<>(HomeActivity.this).get();
        homeActivity.latitude = location.getLatitude();
        homeActivity.longitude = location.getLongitude();
        homeActivity.localCity = location.getCity();
        homeActivity.currentCity = location.getCity();
        // A fix without a city name still updates the coordinates but posts no weather.
        if (!StringUtils.isEmpty(homeActivity.localCity)) {
          homeActivity.postCityInfo();
        }
        LogUtils.log("mLongitude:" + longitude + "  mLatitude:" + latitude);
        if (homeActivity.locationClient.isStarted()) {
          homeActivity.locationClient.stop();
        }
      }
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (data != null) {
      // The picked name becomes currentCity, while localCity keeps the located city; the name is
      // then turned into coordinates by a district search.
      if (requestCode == cityRequestCode) {
        String cityName = data.getStringExtra("city");
        LogUtils.log("HomeActivity cityName: " + cityName);
        LogUtils.log("HomeActivity mLocalCity: " + localCity);
        // An empty pick leaves the city and coordinates unchanged.
        if (StringUtils.isEmpty(cityName)) {
          return;
        }
        currentCity = cityName;
        DistrictSearch getDistrict = DistrictSearch.newInstance();
        getDistrict.setOnDistrictSearchListener(result -> onDistrictResult(result));
        DistrictSearchOption option = new DistrictSearchOption();
        option.cityName(cityName);
        getDistrict.searchDistrict(option);
      }
    }
  }

  /**
   * Uses the district's center point as the coordinates; without one, nothing changes and no
   * weather is posted.
   */
  private void onDistrictResult(DistrictResult districtResult) {
    LatLng latLng = districtResult.getCenterPt();
    if (latLng != null) {
      longitude = latLng.longitude;
      latitude = latLng.latitude;
      LogUtils.log("mLongitude: " + longitude + "  mLatitude: " + latitude);
      postCityInfo();
    } else {
      LogUtils.log("HomeActivity onGetDistrictResult解析经纬度无结果");
    }
  }

  @Subscribe (threadMode = ThreadMode.MAIN) public void onMessage(LoginSuccessEvent loginSuccessEvent) {
    LogUtils.log("绑定后台极光推送接口onMessage: " + loginSuccessEvent.isFromHome());
    // Events from other login screens have isFromHome false and bind push with the stored
    // jiguang_id, or an empty string if none is stored.
    if (!loginSuccessEvent.isFromHome()) {
      bindJpush(SpUtils.getString(this, "jiguang_id", ""));
    }
  }

  @Subscribe (threadMode = ThreadMode.MAIN) public void onMessage(NotifyChangeCityWeather notifyChangeCityWeather) {
    // Takes the coordinates straight from the event, with no district search, before querying the
    // weather.
    longitude = notifyChangeCityWeather.getLongitude();
    latitude = notifyChangeCityWeather.getLatitude();
    currentCity = notifyChangeCityWeather.getCityName();
    LogUtils.log("mCurrentCity: " + currentCity + " mLongitude: " + longitude + " mLatitude: " + latitude);
    postCityInfo();
  }

  /** The Ask tab shows the current city with its current weather (sticky: the tab may register later); a failed answer shows the city alone. */
  private void postCityInfo() {
    HttpHeaders headers = new HttpHeaders();
    headers.put("Authorization", "APPCODE " + getString(R.string.moji_app_code));
    headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
    // The app code and token come from string resources; the coordinates are the fields as they
    // are at the time of the call.
    OkGo.<String>post("http://aliv8.data.moji.com/whapi/json/aliweather/condition").headers(headers).params("lon", String.valueOf(longitude)).params("lat", String.valueOf(latitude)).params("token", getString(R.string.moji_token_current)).execute(new JsonCallback(this) {
      @Override public void onSuccess(String s) {
        LogUtils.log("实时天气查询: " + s);
        TodayWeatherBean todayWeatherBean = App.getGson().fromJson(s, TodayWeatherBean.class);
        // Only msg "success" is used; the temperature gets a unit, so temp "25" becomes "25℃". Any
        // other msg goes to onError.
        if ("success".equals(todayWeatherBean.getMsg())) {
          TodayWeatherBean.DataBean.ConditionBean condition = todayWeatherBean.getData().getCondition();
          EventBus.getDefault().postSticky(new CityInfoEvent(currentCity, localCity, latitude, longitude, condition.getTemp() + "℃", condition.getConditionId()));
        } else {
          onError();
        }
      }

      @Override public void onError() {
        EventBus.getDefault().postSticky(new CityInfoEvent(currentCity, localCity, latitude, longitude, null, -1));
      }
    });
  }

  @Subscribe (threadMode = ThreadMode.MAIN) public void onMessage(OrderResultEvent resultEvent) {

    // The type is used as a tab index; type 1, the order tab, also passes the value on as a sticky
    // PaySuccessEvent.
    int type = resultEvent.getType();
    selectTab(type);
    if (type == 1) {
      EventBus.getDefault().postSticky(new PaySuccessEvent(resultEvent.getValue()));
    }
  }

  @Subscribe (threadMode = ThreadMode.MAIN) public void onMessage(PasswordSetEvent passwordSetEvent) {
    // Logs in again with the credentials just saved.
    autoLogin();
  }

  /**
   * Undoes getLayoutView and startLocation: unregisters, drops the dialog, stops the location
   * client and unbinds the views last.
   */
  @Override public void onRelease() {
    EventBus.getDefault().unregister(this);
    if (updateDialog != null) {
      if (updateDialog.isShowing()) {
        updateDialog.dismiss();
      }
      updateDialog = null;
    }
    if (locationClient != null) {
      locationClient.stop();
      locationClient.unRegisterLocationListener(locationListener);
      locationClient = null;
    }
    locationListener = null;
    unbinder.unbind();
  }

  @Override public void onResume() {
    super.onResume();
    int currentTab = vpHome.getCurrentItem();
    // The null check covers a call before initViews built the lists. The tab highlights are set
    // again to match the pager's current item only when they differ from it.
    if (tabTextViews != null) {
      if (!tabTextViews.get(currentTab).isSelected()) {
        for (int i = 0; i < tabImageViews.size(); i++) {
          ImageView imageView = tabImageViews.get(i);
          imageView.setSelected(currentTab == i);
          TextView textView = tabTextViews.get(i);
          textView.setSelected(currentTab == i);
        }
      }
    }
  }
}
