// Stand-in for Geetest GT3's GT3Listener (the GT3 4.0.x callbacks the app overrides).
package com.geetest.sdk;

public abstract class GT3Listener {

    public abstract void onApi1Result(String result);

    public abstract void onDialogReady(String duration);

    public abstract void onDialogResult(String result);

    public abstract void onApi2Result(String result);

    public abstract void onStatistics(String result);

    public abstract void onClosed(int num);

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);

    public abstract void onButtonClick();
}
