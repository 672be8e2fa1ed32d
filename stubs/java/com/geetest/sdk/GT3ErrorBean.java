// Stand-in for Geetest GT3's GT3ErrorBean.
package com.geetest.sdk;

public class GT3ErrorBean {

    public String errorCode;
    public String errorDesc;
    public String challenge;
    public long duration;

    GT3ErrorBean(String errorCode, String errorDesc, String challenge, long duration) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
        this.challenge = challenge;
        this.duration = duration;
    }
}
