/*
 * Shows the current weather and a seven-day forecast for one place. The coordinates come from one
 * of three sources: the intent extras, a one-shot Baidu location fix, or a city picked in the
 * selection screen and turned into a center point by district search. Each source ends by passing
 * the same longitude and latitude to loadCurrentWeather and loadForecast. These two POST requests
 * run independently, and each fills its own views on success. The title text view holds the
 * current city, and localCityName keeps the located city so it can be handed to the selection
 * screen.
 */
package com.telnonia.tmscustomer.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.adapter.WeatherForecastAdapter;
import com.telnonia.tmscustomer.bean.HalfMonthWeatherBean;
import com.telnonia.tmscustomer.bean.NotifyChangeCityWeather;
import com.telnonia.tmscustomer.bean.TodayWeatherBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.mojiaddress.MoJiAddressSelectActivity;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpaceItemDecoration;
import com.telnonia.tmscustomer.utils.StringUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HalfMonthWeatherActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_switch_city)
    TextView mTvSwitchCity;
    @BindView(R.id.rv_future_wearther)
    RecyclerView mRvFutureWearther;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.iv_weather)
    ImageView mIvWeather;
    @BindView(R.id.tv_weather)
    TextView mTvWeather;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_current_temp)
    TextView mTvCurrentTemp;
    @BindView(R.id.tv_wind)
    TextView mTvWind;

    /**
     * Created only when no city is passed in. onRelease unregisters its listener and stops it.
     */
    private LocationClient locationClient;
    /**
     * Set from the location fix, so it stays null when the city came in through the intent.
     */
    private String localCityName;
    private LocationReceiver locationListener;
    /**
     * Kept as a field because the district-search callback reads it after onActivityResult has
     * returned.
     */
    private String selectedCityName;

    @Override
    public View getLayoutView() {
        View layoutView = View.inflate(this, R.layout.activity_7_days_weather, null);
        ButterKnife.bind(this, layoutView);
        // The spacer is shown only from KitKat on, sized to the status bar height. On older
        // versions it is hidden.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        return layoutView;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Null when the intent supplied a city, because startLocation never ran.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            // Clearing both references lets a later onRelease skip this block.
            locationClient = null;
        }
        locationListener = null;
    }

    @Override
    public void initViews() {
        //未来天气列表
        mRvFutureWearther.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(
                0, getResources().getDimensionPixelSize(R.dimen.dimen_10dp), true);
        mRvFutureWearther.addItemDecoration(spaceItemDecoration);

        //传入城市名时直接使用传入的经纬度，否则定位
        String cityName = getIntent().getStringExtra("cityName");
        // A non-empty city name means the caller also passed coordinates, so no location fix is
        // needed.
        if (!StringUtils.isEmpty(cityName)) {
            mTvTitle.setText(cityName);
            // A missing extra falls back to 0, so a city name without coordinates queries the
            // point 0,0.
            double latitude = getIntent().getDoubleExtra("latitude", 0);
            double longitude = getIntent().getDoubleExtra("longitude", 0);
            //加载当前时间的天气
            loadCurrentWeather(longitude, latitude);
            //加载未来天气预报
            loadForecast(longitude, latitude);
        } else {
            // The title stays unset until LocationReceiver receives a fix.
            startLocation();
        }
    }

    /**
     * 百度地图定位
     */
    private void startLocation() {
        locationClient = new LocationClient(getApplicationContext()); //new 一个地图定位定位类
        initLocationOption(); //初始化定位类定位参数
        locationListener = new LocationReceiver();  //创建继承与定位监听器接口的实现类对象
        locationClient.registerLocationListener(locationListener); //将定位监听器对象与定位类绑定
        // The result arrives asynchronously in LocationReceiver.onReceiveLocation, which also
        // stops the client.
        locationClient.start();
    }

    private void initLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位精度
        // The weather requests receive these bd09ll coordinates unchanged.
        option.setCoorType("bd09ll");  //设置坐标类型
        // Address data is needed for getCity in the listener to return a city name.
        option.setIsNeedAddress(true); //获取当地址信息
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(true); //提供手机方向信息
        locationClient.setLocOption(option);
    }

    /**
     * 获取实时天气
     */
    private void loadCurrentWeather(double longitude, double latitude) {
        HttpHeaders headers = new HttpHeaders();
        // The same authorization header is built in loadForecast. Only the token parameter differs
        // between the two requests.
        headers.put("Authorization", "APPCODE " + getString(R.string.moji_app_code));
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

        Map<String, String> params = new HashMap<>();
        // String.valueOf keeps the full double text, for example 116.4 becomes "116.4".
        params.put("lon", String.valueOf(longitude));
        params.put("lat", String.valueOf(latitude));
        params.put("token", getString(R.string.moji_token_current));

        showLoadingDialog();
        String currentWeatherUrl = "http://aliv8.data.moji.com/whapi/json/aliweather/condition";
        OkGo.<String>post(currentWeatherUrl)
                .headers(headers)
                .params(params, new boolean[0])
                .execute(new JsonCallback(this) {
                    @Override
                    protected void onSuccess(String response) {
                        LogUtils.log("实时天气查询: " + response);
                        TodayWeatherBean todayWeatherBean = App.getGson().fromJson(response, TodayWeatherBean.class);
                        // Any msg other than "success" leaves the current views unchanged.
                        if ("success".equals(todayWeatherBean.getMsg())) {
                            //天气情况
                            TodayWeatherBean.DataBean dataBean = todayWeatherBean.getData();
                            String condition = dataBean.getCondition().getCondition();
                            mTvWeather.setText(condition);
                            //温度
                            String temp = dataBean.getCondition().getTemp();
                            // A temp of "25" is shown as "25°".
                            mTvCurrentTemp.setText(temp + "°");
                            //天气图标
                            int conditionId = dataBean.getCondition().getConditionId();
                            setWeatherIcon(conditionId);
                            //风
                            String windDir = dataBean.getCondition().getWindDir();
                            String windLevel = dataBean.getCondition().getWindLevel();
                            // Direction and level are joined with no separator, followed by the 级
                            // suffix.
                            mTvWind.setText(windDir + windLevel + "级");
                            //日期
                            String updatetime = dataBean.getCondition().getUpdatetime();
                            // Keeps only the text before the first space of the update time. The
                            // value must contain a space, or indexOf returns -1 and substring
                            // throws.
                            mTvDate.setText(updatetime.substring(0, updatetime.indexOf(" ")));
                        }
                    }

                    @Override
                    public void onError() {
                        LogUtils.log("实时天气查询onCallBackError");
                    }

                });
    }

    /**
     * 根据天气Id设置天气图标
     */
    private void setWeatherIcon(int conditionId) {
        // -1 marks "no icon". IDs that match no branch leave the previous image in place.
        int resId = -1;
        // Any ID up to 7, including negatives, gives the sunny icon.
        if (conditionId <= 7) {
            resId = R.drawable.home_sunny_3x;
        } else if (conditionId > 12 && (conditionId < 80 || 82 < conditionId)) {
            if (conditionId <= 14 || conditionId == 36 || conditionId == 85) {
                resId = R.drawable.home_overcast_3x;
            } else if (conditionId <= 23 || conditionId == 86) {
                resId = R.drawable.home_shower_3x;
            } else if (conditionId <= 25) {
                resId = R.drawable.home_snow_shower_3x;
            } else if (conditionId <= 28 || conditionId == 83 || conditionId == 84) {
                resId = R.drawable.home_fog_3x;
            } else if (conditionId <= 33) {
                resId = R.drawable.home_blowing_sand_3x;
            } else if (conditionId <= 35 || conditionId == 79) {
                resId = R.drawable.home_fog_3x;
            } else if (conditionId <= 41 || (87 <= conditionId && conditionId <= 90)) {
                resId = R.drawable.home_thunder_shower_3x;
            } else if (conditionId == 42 || conditionId == 43) {
                resId = R.drawable.home_thunder_3x;
            } else if (conditionId <= 48) {
                resId = R.drawable.home_hail_3x;
            } else if (conditionId <= 50) {
                resId = R.drawable.home_sleet_3x;
            } else if (conditionId <= 57 || (64 <= conditionId && conditionId <= 70) ||
                    conditionId == 78 || (91 <= conditionId && conditionId <= 93)) {
                resId = R.drawable.home_rain_3x;
            } else if (conditionId <= 77 || 94 == conditionId) {
                resId = R.drawable.home_snow_3x;
            }
        } else {
            // Reached only for IDs 8 to 12 and 80 to 82.
            resId = R.drawable.home_cloudy_3x;
        }

        if (resId != -1) {
            // Passes the drawable ID to Glide. dontAnimate swaps the image without a crossfade.
            Glide.with(this).load(Integer.valueOf(resId)).dontAnimate().into(mIvWeather);
        }
    }

    /**
     * 定位的LocationReceiver
     */
    class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation bdLocation) {
            // A null fix does nothing, and the client keeps running.
            if (bdLocation != null) {
                SoftReference<HalfMonthWeatherActivity> softReference = new SoftReference<>(HalfMonthWeatherActivity.this);
                HalfMonthWeatherActivity activity = softReference.get();
                final double longitude = bdLocation.getLongitude();
                double latitude = bdLocation.getLatitude();
                // Stored for the city-selection screen, which receives it as "localCityName".
                localCityName = bdLocation.getCity();
                //UI线程刷新城市名称
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvTitle.setText(localCityName);
                    }
                });
                //加载当前时间的天气
                loadCurrentWeather(longitude, latitude);
                //加载未来天气预报
                loadForecast(longitude, latitude);
                //定位完成后将定位关闭
                if (activity.locationClient.isStarted()) {
                    activity.locationClient.stop();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 matches the request code used in onViewClicked. A null data, for example after a
        // back press in the picker, is ignored.
        if (data != null && requestCode == 110) {
            selectedCityName = data.getStringExtra("city");
            String cityName = mTvTitle.getText().toString();
            // No reload happens for an empty selection or for the city already shown.
            if (StringUtils.isEmpty(selectedCityName) || selectedCityName.equals(cityName)) {
                return;
            }
            //设置成功的城市名
            mTvTitle.setText(selectedCityName);

            //根据汉字获取经纬度，然后获取实时天气
            DistrictSearch mDistrictSearch = DistrictSearch.newInstance();
            OnGetDistricSearchResultListener listener = new OnGetDistricSearchResultListener() {

                @Override
                public void onGetDistrictResult(DistrictResult districtResult) {

                    LatLng centerPt = districtResult.getCenterPt();
                    if (centerPt == null) {
                        LogUtils.log("空");
                    } else {
                        LogUtils.log("centerPt longitude: " + centerPt.longitude);
                        LogUtils.log("centerPt latitude: " + centerPt.latitude);
                    }
                    // No center point means the title has changed but the weather still shows the
                    // previous city.
                    if (centerPt != null) {
                        //通知城市改变
                        EventBus.getDefault().post(new NotifyChangeCityWeather(selectedCityName, centerPt.longitude, centerPt.latitude));
                        //加载当前时间的天气
                        loadCurrentWeather(centerPt.longitude, centerPt.latitude);
                        //加载未来天气预报
                        loadForecast(centerPt.longitude, centerPt.latitude);
                    }
                }

            };

            mDistrictSearch.setOnDistrictSearchListener(listener);
            DistrictSearchOption districtSearchOption = new DistrictSearchOption();
            LogUtils.log("mCityName: " + selectedCityName);
            districtSearchOption.cityName(selectedCityName);
            mDistrictSearch.searchDistrict(districtSearchOption);
        }

    }

    private void loadForecast(double longitude, double latitude) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "APPCODE " + getString(R.string.moji_app_code));
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

        Map<String, String> params = new HashMap<>();
        params.put("lon", String.valueOf(longitude));
        params.put("lat", String.valueOf(latitude));
        // This token selects the 15-day forecast rather than the current conditions.
        params.put("token", getString(R.string.moji_token_15_days));
        LogUtils.log("HalfMonthActivity bodys: " + params);
        String halfMonth = "http://aliv8.data.moji.com/whapi/json/aliweather/forecast15days";
        OkGo.<String>post(halfMonth)
                .headers(headers)
                .params(params, new boolean[0])
                .execute(new JsonCallback(this) {

                    @Override
                    protected void onSuccess(String response) {
                        LogUtils.log("15天天气查询: " + response);
                        HalfMonthWeatherBean halfMonthWeatherBean = App.getGson().fromJson(response, HalfMonthWeatherBean.class);
                        // Other msg values leave the previous list in place.
                        if ("success".equals(halfMonthWeatherBean.getMsg())) {
                            showForecast(halfMonthWeatherBean);
                        }
                    }

                    @Override
                    public void onError() {
                        LogUtils.log("15天天气查询onCallBackError");
                    }

                });
    }

    /**
     * 显示天气预报列表
     */
    private void showForecast(HalfMonthWeatherBean halfMonthWeatherBean) {
        //今天后面的7天
        List<HalfMonthWeatherBean.DataBean.ForecastBean> forecast =
                halfMonthWeatherBean.getData().getForecast().subList(1, 8);
        // forecast is the subList of entries 1 to 7 of the response, which skips today at index 0.
        // The response must hold at least eight entries, or subList throws.
        WeatherForecastAdapter weatherForecastAdapter = new WeatherForecastAdapter(forecast);
        mRvFutureWearther.setAdapter(weatherForecastAdapter);
    }

    @OnClick({R.id.rl_back, R.id.tv_switch_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_switch_city:
                Intent intent = new Intent(this, MoJiAddressSelectActivity.class);
                // The picker receives the shown city and the located city. localCityName is null
                // when no location fix happened.
                intent.putExtra("cityName", mTvTitle.getText().toString());
                intent.putExtra("localCityName", localCityName);
                // The result comes back through onActivityResult with request code 110.
                startActivityForResult(intent, 110);
                break;
        }
    }

}
