package com.telnonia.tmscustomer.custom;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.common.BaseFragment;
import com.telnonia.tmscustomer.imagelib.PhotoActivity;
import com.telnonia.tmscustomer.utils.LogUtils;

/**
 * The app's OkGo callback. It hands the raw response body to onSuccess(String) and reports
 * failures (network error, HTTP error) through onError(). Before either, it closes the loading
 * dialog of the screen it was made for (BaseActivity, BaseFragment, PhotoActivity), without a
 * toast: the screens that want the no-network toast show it in their own onError. It delivers
 * even to a finishing screen (the screens that mind check that themselves) and parses nothing.
 */
public class JsonCallback extends StringCallback {

    /**
     * Only one of activity and fragment is set, by whichever constructor was used.
     */
    private Activity activity;
    private Fragment fragment;

    public JsonCallback(Activity activity) {
        this.activity = activity;
    }

    public JsonCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<String> response) {
        // Closed before the body is handed on, so a handler may open the dialog again for a
        // follow-up step.
        dismissLoadingDialog();
        onSuccess(response.body());
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // The exception is only logged here; onError() gets no details.
        LogUtils.log("request failed: " + response.getException());
        dismissLoadingDialog();
        onError();
    }

    /**
     * The response body as received.
     */
    protected void onSuccess(String body) {
    }

    protected void onError() {
    }

    private void dismissLoadingDialog() {
        // Only these three screen types have a dialog to close; any other screen is left alone.
        // The activity is tested before the fragment.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoadingDialog();
        } else if (activity instanceof PhotoActivity) {
            ((PhotoActivity) activity).hideLoading(false);
        } else if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).dismissLoadingDialog();
        }
    }
}
