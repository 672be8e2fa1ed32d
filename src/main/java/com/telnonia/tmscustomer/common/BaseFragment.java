/*
 * Base for the app's fragments, adding lazy loading and a shared loading dialog. lazyLoad fires
 * when the view is created and the fragment is marked visible, whichever of these happens second.
 * onCreateView sets created, setUserVisibleHint sets visible, and onDestroyView clears both, so a
 * rebuilt view waits for a new visible hint. The dialog logic matches the activity base but runs
 * without a try/catch.
 */
package com.telnonia.tmscustomer.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set only by setUserVisibleHint and cleared in onDestroyView.
     */
    protected boolean visible;    //mFragment是否可见
    /**
     * True from onCreateView until onDestroyView.
     */
    protected boolean created;    //mFragment是否创建完成

    protected Dialog loadingDialog;
    private ImageView loadingImage;
    private Animation loadingAnimation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView();
        // created must be set before the check, so a visible hint that arrived before the view can
        // trigger lazyLoad here.
        created = true;
        if (visible) {
            lazyLoad();
        }
        return view;
    }

    protected abstract View createView();

    /**
     * Returns null when no "token" is stored.
     */
    public String getToken() {
        return SpUtils.getString(App.getInstance(), "token", null);
    }

    //分割线
    public HorizontalDividerItemDecoration createDivider(int width, int colorId) {
        // Uses getContext(), so the fragment must be attached when this is called.
        return new HorizontalDividerItemDecoration.Builder(getContext())
                .size(width)
                .color(ContextCompat.getColor(getContext(), colorId))
                .build();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting visible means that after the view is recreated, lazyLoad runs only once
        // setUserVisibleHint(true) is called again.
        created = false;
        visible = false;
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
            loadingAnimation = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        onRelease();
    }

    public void onRelease() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyHook runs at fragment destruction, after the onRelease call made in
        // onDestroyView.
        onDestroyHook();
    }

    protected void onDestroyHook() {

    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(View view) {
        Context context = getContext();
        // A detached fragment has no context, so the call is skipped instead of throwing.
        if (context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 是否可见状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visible = isVisibleToUser;
        // The else branch runs whenever either flag is false, so a true hint arriving before
        // onCreateView still calls onInvisible.
        if (created && visible) {
            lazyLoad();
        } else {
            onInvisible();
        }
    }

    /**
     * 延迟加载
     */
    protected abstract void lazyLoad();

    protected void onInvisible() {
    }


    /**
     * 显示网络加载进度框
     */
    public void showLoadingDialog() {
        // Returns early if the dialog is already visible; nothing here catches exceptions, so a
        // failure propagates to the caller.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new Dialog(getContext(), R.style.myDialogStyle);
            Window window = loadingDialog.getWindow();
            View view = View.inflate(getContext(), R.layout.dialog_loading, null);
            loadingImage = (ImageView) view.findViewById(R.id.iv_loading);
            loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_dialog_progressbar);
            loadingImage.setAnimation(loadingAnimation);

            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setDimAmount(0f);
            window.setContentView(view);
        } else {
            // Only reached for a dialog that exists but was closed without hide or dismiss, both
            // of which null it.
            loadingImage.setAnimation(loadingAnimation);
        }

        loadingDialog.show();
    }

    /**
     * 隐藏网络加载动画
     */
    public void hideLoadingDialog(boolean showToast) {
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
        if (showToast) {
            // Uses the application context, so the toast still works if the fragment has detached.
            ToastUtils.show(App.getAppContext(), App.getAppContext().getString(R.string.warm_not_net));
        }
    }


    /**
     * 隐藏网络加载动画
     */
    public void dismissLoadingDialog() {
        // Identical to hideLoadingDialog(false).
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
    }
}
