/*
 * Handles JPush broadcasts by action: most actions are only logged. When a notification is opened,
 * its extra JSON is parsed into a JiGuangReceiveBean, and the bean's message code picks a screen.
 * With no saved token, the password login screen opens, carrying extras that describe the push.
 * With a token, code 101 opens goods tracking and posts an EventBus event, and code 102 opens the
 * search list with the push keyword. isAppForeground compares the top task's package with a
 * package name taken from a string resource.
 */
package com.telnonia.tmscustomer.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.GoodsTrackingActivity;
import com.telnonia.tmscustomer.activity.LoginByPswActivity;
import com.telnonia.tmscustomer.activity.SearchFreeListActivity;
import com.telnonia.tmscustomer.bean.JiGuangReceiveBean;
import com.telnonia.tmscustomer.bean.NotifyJump2MyWayBillBean;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 自定义JPush广播接收器
 */

public class MyJPushBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Read once here because the received, opened and rich-push branches all log this same
        // extra.
        String bundleExtra = bundle.getString("cn.jpush.android.EXTRA");
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // 注册广播无需处理
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtils.log("收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtils.log("收到了通知: " + bundleExtra);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtils.log("用户点击打开了通知: " + bundleExtra);
            // A receiver's context is no Activity, so every screen gets FLAG_ACTIVITY_NEW_TASK; in
            // front, it joins the app's own task.
            boolean appForeground = isAppForeground(context);
            LogUtils.log("是否前台运行: " + appForeground);
            // A null or empty extra ends handling here, before Gson parses it, so nothing is
            // opened.
            if (StringUtils.isEmpty(bundleExtra)) return;
            JiGuangReceiveBean jgRes = App.getGson().fromJson(bundleExtra, JiGuangReceiveBean.class);
            int jgMessage = jgRes.getMessage();
            String keyword = jgRes.getKeyword();
            String token = SpUtils.getString(App.getInstance(),"token", null);
            if (StringUtils.isEmpty(token)) {//判断token，如果为null，跳转到登录界面，如果不为null，则直接处理其他逻辑
                Intent startLogin = new Intent(context, LoginByPswActivity.class);
                startLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only code 102 carries the keyword on to login; every other code, known or not,
                // is flagged as a waybill case instead.
                if (jgMessage == 102) {
                    startLogin.putExtra("isFromKeyWords", true);
                    startLogin.putExtra("keywords", keyword);
                } else {
                    startLogin.putExtra("isFromWayBill", true);
                }
                context.startActivity(startLogin);
                return;
            }
            // With a token, codes other than 101 and 102 match no case, so no screen is started.
            switch (jgMessage) {
                case 101:
                    Intent intent1 = new Intent(context, GoodsTrackingActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("isNeedJumpToMyWayBill", true);
                    context.startActivity(intent1);
                    // Posted right after the start request, so any subscriber already registered
                    // at that moment receives it as well as the extra on the new intent.
                    EventBus.getDefault().post(new NotifyJump2MyWayBillBean());
                    break;
                case 102:
                    Intent intent2 = new Intent(context, SearchFreeListActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("keywords", keyword);
                    context.startActivity(intent2);
                    break;
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogUtils.log("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Falls back to false when the broadcast has no connection extra.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            LogUtils.log("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtils.log("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 判断App是否在前台运行
     *
     * @return true表示是前台
     */
    private boolean isAppForeground(Context context) {
        // The own package name comes from a string resource, not from context.getPackageName(), so
        // the two must match for a true result.
        String myPkgName = context.getResources().getString(R.string.package_name);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single most recent task is requested; its top activity decides the answer.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        // none when the app has no task left (not running): then it is not in front
        if (runningTasks.isEmpty()) return false;
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
        ComponentName topActivity = runningTaskInfo.topActivity;
        String topPkgName = topActivity.getPackageName();
        // An empty top package name counts as not in front.
        if (!TextUtils.isEmpty(topPkgName) && topPkgName.equals(myPkgName)) {
            return true;
        } else {
            return false;
        }
    }
}
