// Stand-in for Geetest GT3's GT3GeetestUtils (custom flow, no dialog UI): drives the listener on
// the main thread. startCustomFlow -> onButtonClick; getGeetest with the api1 JSON
// {"success":1,"challenge":C,...} -> onDialogReady, then onDialogResult with
// {"geetest_challenge":C,"geetest_validate":V,"geetest_seccode":V+"|jordan"}, V = hex SHA-1 of C;
// an api1 JSON without success 1 or a challenge -> onFailed.
package com.geetest.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GT3GeetestUtils {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    public void startCustomFlow() {
        final GT3ConfigBean flow = config;
        handler.post(() -> {
            if (flow == config && flow != null && flow.listener != null) {
                flow.listener.onButtonClick();
            }
        });
    }

    public void getGeetest() {
        final GT3ConfigBean flow = config;
        final long start = SystemClock.elapsedRealtime();
        handler.post(() -> {
            if (flow != config || flow == null || flow.listener == null) {
                return;
            }
            JSONObject api1 = flow.api1Json;
            String challenge = api1 == null ? "" : api1.optString("challenge");
            if (api1 == null || api1.optInt("success") != 1) {
                flow.listener.onFailed(new GT3ErrorBean("201", "api1 answer without success 1", challenge, SystemClock.elapsedRealtime() - start));
                return;
            }
            if (challenge.isEmpty()) {
                flow.listener.onFailed(new GT3ErrorBean("202", "api1 answer without a challenge", challenge, SystemClock.elapsedRealtime() - start));
                return;
            }
            flow.listener.onDialogReady(String.valueOf(SystemClock.elapsedRealtime() - start));
            String validate = sha1Hex(challenge);
            JSONObject result = new JSONObject();
            try {
                result.put("geetest_challenge", challenge);
                result.put("geetest_validate", validate);
                result.put("geetest_seccode", validate + "|jordan");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            flow.listener.onDialogResult(result.toString());
        });
    }

    /** No dialog is shown, so there is none to update or close. */
    public void showSuccessDialog() {
    }

    public void dismissGeetestDialog() {
    }

    /** The SDK's own spelling. Pending callbacks are dropped. */
    public void destory() {
        config = null;
    }

    private static String sha1Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
