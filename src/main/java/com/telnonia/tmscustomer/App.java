package com.telnonia.tmscustomer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.v4.content.ContextCompat;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.https.HttpsUtils;
import com.telnonia.tmscustomer.activity.HomeActivity;
import com.telnonia.tmscustomer.bean.CityList;
import com.telnonia.tmscustomer.refresh.CustomMaterialHeader;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * <申明一个全局的类>
 */
public class App extends Application {
    //静态全局，全局只有一份
    private static App instance;
    private static Gson gson;
    private static Context appContext;
    public static CityList cityList;

    private List<Activity> activities = new ArrayList<>();


    static {
        // 静态代码块中，设置全局默认的刷新头和刷新尾
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new CustomMaterialHeader(context).setColorSchemeColors(ContextCompat.getColor(context, R.color.red_tms_customer));
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater((context, layout) -> buildFooter(context, layout));

        MobclickAgent.onProfileSignIn(android.os.Build.FINGERPRINT);
    }

    /**
     * Default footer for every SmartRefreshLayout. It is built per layout from the context that
     * layout supplies, so the gray background comes from that context's resources.
     */
    private static RefreshFooter buildFooter(Context context, RefreshLayout layout) {
        BallPulseFooter footer = new BallPulseFooter(context);
        footer.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_gray));
        return footer.setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, because getInstance and getAppContext are read by later steps in this method,
        // including the HTTP client setup.
        instance = this;
        appContext = getApplicationContext();
        // 百度地图
        SDKInitializer.initialize(getAppContext());

        // 解析城市列表的Json数据，得到一个对象CityList
        cityList = loadCityList("city.json");
        // Dereferenced without a null check, yet loadCityList returns null when the asset can't be
        // opened or read, so a missing or unreadable city.json makes startup throw here.
        cityList.computePosition();

        // 极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Runs after JPush init and before the registration ID is logged. The client builder reads
        // this Application for cookie persistence, so it needs the instance set above.
        initHttpClient();
        LogUtils.log("极光推送registrationID: " + JCoreInterface.getRegistrationID(getAppContext()));

        //友盟
        initAnalytics();
        initConfig();

    }

    private void initConfig() {
        // 日志输出配置
        com.orhanobut.logger.PrettyFormatStrategy config = com.orhanobut.logger.PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .tag("hyt")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(config));
    }

    private void initAnalytics() {
        MobclickAgent.onProfileSignIn(android.os.Build.FINGERPRINT);

        //友盟统计
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * Reads the whole asset as one string and parses it with a fresh Gson. Line breaks are dropped
     * while joining, which JSON tolerates between tokens. An IOException is printed and yields
     * null, and the list is only sorted when parsing produced an object.
     */
    public CityList loadCityList(String fileName) {
        CityList cityList = null;
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(
                    appContext.getAssets().open(fileName));
            BufferedReader bf = new BufferedReader(inputStreamReader);
            String line;
            String result = "";
            while ((line = bf.readLine()) != null) {
                result += line;
            }
            cityList = new Gson().fromJson(result, CityList.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (cityList != null) {
            // 集合排序
            Collections.sort(cityList.getList());
        }
        return cityList;
    }

    /**
     * Lazily created and not synchronized, so two threads racing on the first call may each build
     * a Gson. Only the last one is kept.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    private void initHttpClient() {
        OkHttpClient.Builder okHttpClientBuilder = OkGo.getInstance().getOkHttpClient().newBuilder();

        okHttpClientBuilder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));//cookie持久化

        //设置请求的ssl证书
        HttpsUtils.SSLParams sslConfig = HttpsUtils.getSslSocketFactory();
        // The SSL socket factory and its trust manager come as a pair from the same config object
        // and are passed together.
        okHttpClientBuilder.sslSocketFactory(sslConfig.sSLSocketFactory, sslConfig.trustManager);

        //全局的连接超时时间
        okHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        //全局的读取超时时间
        okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS);

        // Installs the built client, with its 60 s connect and read timeouts, as the global one.
        // Anything that fetched the client before this call still holds the old one.
        OkGo.getInstance()//
                .setRetryCount(0)//
                .setOkHttpClient(okHttpClientBuilder.build())//
                .init(App.getInstance());
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * @param activity 作用说明 ：添加一个activity到管理里
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * @param activity 作用说明 ：删除一个活动在管理里
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 作用说明 ：遍历所有Activity并finish，HomeActivity除外
     */
    public void finishActivities() {
        // HomeActivity entries are skipped, not removed. Finished activities stay in the list
        // until removeActivity is called for them.
        for (Activity activity : activities) {
            if (!(activity instanceof HomeActivity)) {
                activity.finish();
            }
        }
    }

    public static Context getAppContext() {
        return appContext;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate and the static SDK setup touch classes
        // that may live in secondary dex files.
        MultiDex.install(this); // 启用MultiDex
    }
}
