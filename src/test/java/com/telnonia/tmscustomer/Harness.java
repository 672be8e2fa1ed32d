package com.telnonia.tmscustomer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.telnonia.tmscustomer.activity.LoginByPswActivity;
import com.telnonia.tmscustomer.utils.EncryptUtils;
import com.telnonia.tmscustomer.utils.SpUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import tms.backend.BackendServer;

/**
 * What the job tests share: the backend stand-in (started once per JVM, the app pointed at it),
 * waiting until the app's requests are answered, and a user made and signed in as a user would.
 */
public final class Harness {
    private static String server;
    private static final OkHttpClient HTTP = new OkHttpClient();

    private Harness() {
    }

    /**
     * Starts the backend stand-in once and points the app's requests at it; call it first in each
     * test, before any screen starts.
     */
    public static String backend() {
        server();
        // Each test starts clean of what earlier tests of this JVM left: ButterKnife ignores clicks
        // until a runnable it posted has run, which a test that ended early never ran
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // screens of earlier tests are never destroyed: their subscriptions go with them
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(subscriber);
            }
            EventBus.getDefault().removeAllStickyEvents();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    private static synchronized String server() {
        if (server == null) {
            try {
                server = "http://127.0.0.1:" + BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("tms.server", server);
        return server;
    }

    /** Clicks as a user does and lets the app answer (ButterKnife takes one click per looper turn). */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    /** Runs the main looper until the app's requests are answered and nothing is left to do. */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
            boolean busy = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts to the backend stand-in as the app would; answers the body. */
    public static JSONObject post(String pathAndQuery, String... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(server() + pathAndQuery).post(form.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a user through the backend's captcha, SMS and register calls. */
    public static void signUp(String phone, String password) {
        JSONObject api1 = post("/index.php?r=index/captcha");
        String challenge = api1.optString("challenge");
        String validate = sha1(challenge);
        post("/index.php?r=index/verifygeet", "geetest_challenge", challenge, "geetest_validate", validate,
                "geetest_seccode", validate + "|jordan", "phone", phone, "type", "1", "source", "1");
        post("/commonapi/index.php?action=Indexs.Register", "phone", phone,
                "pwd", EncryptUtils.encrypt(password), "code", BackendServer.smsCode(phone));
    }

    /** Signs in through the app's password login screen, as a user would. */
    public static void signIn(String phone, String password) {
        server();
        LoginByPswActivity login = Robolectric.buildActivity(LoginByPswActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_paw)).setText(password);
        click(login.findViewById(R.id.tv_login));
    }

    /** A new user, signed in; verified (real name) when asked, as the ordering screens need. */
    public static String user(boolean verified) {
        server();
        String phone = "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
        signUp(phone, "abc12345");
        signIn(phone, "abc12345");
        if (verified) {
            post("/commonapi/index.php?action=User.UserAuth",
                    "token", SpUtils.getString(App.getAppContext(), "token", null),
                    "realname", "张三", "idcard", "110101199003074514",
                    "idcard_face", upload(), "idcard_back", upload());
        }
        return phone;
    }

    /** Uploads a small picture as the app's upload call does; answers its URL. */
    public static String upload() {
        RequestBody file = RequestBody.create(MediaType.parse("image/png"), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        Request request = new Request.Builder().url(server() + "/commonapi/index.php?action=Upload.upload1")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", "photo.png", file).build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return new JSONObject(response.body().string()).getJSONObject("data").getString("url");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
