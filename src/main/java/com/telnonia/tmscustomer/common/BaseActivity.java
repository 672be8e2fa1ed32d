/*
 * Base for the app's activities, fixing their lifecycle order. onCreate takes the content view
 * from the subclass, applies ImmersionBar, registers with App and only then calls initViews.
 * onDestroy undoes this, clears the loading dialog and calls the onRelease hook last. A single
 * loading dialog is built lazily, shown at most once at a time and dropped on hide, so the next
 * show builds a fresh one. onResume and onPause forward to Umeng MobclickAgent.
 */
package com.telnonia.tmscustomer.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null until showLoadingDialog builds it, and null again after hide, dismiss or destroy;
     * subclasses may read it.
     */
    protected Dialog loadingDialog;
    private ImageView loadingImage;
    /**
     * Kept so hide and destroy can cancel the running animation before the dialog goes away.
     */
    private Animation loadingAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutView must return a ready view here, because initViews runs afterwards and
        // expects the content to be set.
        setContentView(getLayoutView());
        initImmersionBar();
        App.getInstance().addActivity(this);
        initViews();
    }

    /**
     * Returns null when no "token" is stored, because null is the default passed in.
     */
    public String getToken2() {
        return SpUtils.getString(App.getInstance(), "token", null);
    }

    //分割线
    public HorizontalDividerItemDecoration createDivider(int width, int colorId) {
        // width is passed to size() and colorId must be a color resource id, resolved against this
        // activity.
        return new HorizontalDividerItemDecoration.Builder(this)
                .size(width)
                .color(ContextCompat.getColor(this, colorId))
                .build();
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).init();                   //所有子类都将继承这些相同的属性
    }

    public abstract View getLayoutView();

    public abstract void initViews();

    public void onRelease() {
    }

    /**
     * Looks up the platform status_bar_height dimension by name; if it is not found, the id is 0
     * and the method returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bar state created by initImmersionBar in onCreate.
        ImmersionBar.with(this).destroy();
        App.getInstance().removeActivity(this);
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
            loadingAnimation = null;
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        // Runs after the shared cleanup, so subclasses release their own resources once the dialog
        // and animation are gone.
        onRelease();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    /**
     * 显示加载进度框
     */
    public void showLoadingDialog() {
        // Any exception while building or showing the dialog is printed and logged, not rethrown.
        try {
            // A second call while the dialog is visible does nothing, so overlapping requests
            // share one dialog.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                return;
            }

            if (loadingDialog == null) {
                loadingDialog = new Dialog(this, R.style.myDialogStyle);
                Window window = loadingDialog.getWindow();
                View view = View.inflate(this, R.layout.dialog_loading, null);
                loadingImage = (ImageView) view.findViewById(R.id.iv_loading);
                loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_dialog_progressbar);
                loadingImage.setAnimation(loadingAnimation);

                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setDimAmount(0f);
                window.setContentView(view);
            } else {
                // Reached only when the dialog exists but is not showing; hide, dismiss and
                // destroy all null it, so it was closed some other way. The animation is
                // re-attached here.
                loadingImage.setAnimation(loadingAnimation);
            }

            if (loadingDialog != null) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("showLoadingDialog  Exception");
        }
    }

    /**
     * 隐藏网络加载动画
     */
    public void hideLoadingDialog(boolean showToast) {
        // Cancels the animation and nulls both fields, so the next show builds a new dialog
        // instead of reusing this one.
        try {
            if (loadingAnimation != null) {
                loadingAnimation.cancel();
                loadingAnimation = null;
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // When true, shows the network warning string as a toast after closing.
            if (showToast) {
                ToastUtils.show(getApplicationContext(), getString(R.string.warm_not_net));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("hideLoadingDialog  Exception");
        }
    }


    /**
     * 隐藏网络加载动画
     */
    public void dismissLoadingDialog() {
        // Same teardown as hideLoadingDialog(false), with the same log text on failure.
        try {
            if (loadingAnimation != null) {
                loadingAnimation.cancel();
                loadingAnimation = null;
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("hideLoadingDialog  Exception");
        }
    }
}
