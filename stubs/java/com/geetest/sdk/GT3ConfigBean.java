// Stand-in for Geetest GT3's GT3ConfigBean.
package com.geetest.sdk;

import org.json.JSONObject;

public class GT3ConfigBean {

    GT3Listener listener;
    JSONObject api1Json;

    /** The stand-in shows no dialog: the display and timing settings are not kept. */
    public void setPattern(int pattern) {
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
    }

    public void setDebug(boolean debug) {
    }

    public void setLang(String lang) {
    }

    public void setTimeout(int timeout) {
    }

    public void setWebviewTimeout(int webviewTimeout) {
    }

    public void setListener(GT3Listener listener) {
        this.listener = listener;
    }

    public void setApi1Json(JSONObject api1Json) {
        this.api1Json = api1Json;
    }
}
