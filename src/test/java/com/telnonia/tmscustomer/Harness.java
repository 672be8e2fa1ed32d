package com.telnonia.tmscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.telnonia.tmscustomer.activity.HomeActivity;
import com.telnonia.tmscustomer.activity.LoginByPswActivity;
import com.telnonia.tmscustomer.fragment.OrderFragment;
import com.telnonia.tmscustomer.utils.EncryptUtils;
import com.telnonia.tmscustomer.utils.SpUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tms.backend.BackendServer;

/**
 * What the job tests share: the backend stand-in (started once per JVM, the app pointed at it),
 * waiting until the app's requests are answered, a user made and signed in as a user would,
 * screens started and destroyed, taps and texts of views, and orders taken through the backend's steps.
 */
public final class Harness {
    /**
     * Service paths are appended to this prefix, e.g. WULIU + "V1Customer.InsertOrders".
     */
    public static final String WULIU = "/wuliuapi/index.php?service=";
    /**
     * Null until server() first runs; from then on it holds the one backend URL for the whole JVM.
     */
    private static String server;
    /**
     * This is a separate client from OkGo's, so settle(), which counts only OkGo's calls, never
     * waits on these synchronous posts.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /** The screens started through start(): destroyStarted() ends them. */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private Harness() {
    }

    /**
     * Starts the backend stand-in once and points the app's requests at it; call it first in each
     * test, before any screen starts.
     */
    public static String backend() {
        server();
        ServerGlideUrlLoader.register(RuntimeEnvironment.getApplication());
        // Each test starts clean of what earlier tests of this JVM left: ButterKnife ignores clicks
        // until a runnable it posted has run, which a test that ended early never ran
        try {
            // Every reflective step throws IllegalStateException if a field is renamed, so all
            // tests fail at once rather than some of them flaking.
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // screens of earlier tests are never destroyed: their subscriptions go with them
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            // The key set is copied first because unregister() removes entries from that same map
            // while the loop walks it.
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
        // The property is set again on every call, so a test that cleared it gets it back.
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
        // Settled means three turns in a row with no running or queued OkGo call, 20 ms apart, so
        // at least about 60 ms. An answer that sends another call resets the count. Everything
        // gives up after 10 s.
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
                // On interrupt the flag is restored and the method returns at once, skipping the
                // last idle.
                return;
            }
        }
        // This idle runs whatever the last answer posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until the condition holds, at most 10 s (Glide loads pictures on threads of its own). */
    public static void settleUntil(BooleanSupplier done) {
        // On timeout this returns quietly, so the caller must assert the condition itself.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            settle();
        }
    }

    /** Posts to the backend stand-in as the app would; answers the body. */
    public static JSONObject post(String pathAndQuery, String... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments go in key-value pairs; an odd last key is dropped.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(server() + pathAndQuery).post(form.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            // A reply that is not JSON, or a failed call, becomes an IllegalStateException.
            return new JSONObject(response.body().string());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a user through the backend's captcha, SMS and register calls. */
    public static void signUp(String phone, String password) {
        JSONObject api1 = post("/index.php?r=index/captcha");
        String challenge = api1.optString("challenge");
        // validate is the lower-case SHA-1 hex of the challenge; the seccode passed below is that
        // value with "|jordan" added.
        String validate = sha1(challenge);
        post("/index.php?r=index/verifygeet", "geetest_challenge", challenge, "geetest_validate", validate,
                "geetest_seccode", validate + "|jordan", "phone", phone, "type", "1", "source", "1");
        post("/commonapi/index.php?action=Indexs.Register", "phone", phone,
                "pwd", EncryptUtils.encrypt(password), "code", BackendServer.smsCode(phone));
    }

    /** Signs in through the app's password login screen, as a user would. */
    public static void signIn(String phone, String password) {
        server();
        signIn(null, phone, password);
    }

    /** Signs in through the password login screen started with this intent (null: the plain one); answers the screen. */
    public static LoginByPswActivity signIn(Intent intent, String phone, String password) {
        // This screen is not added to STARTED, so destroyStarted() never ends it.
        LoginByPswActivity login = Robolectric.buildActivity(LoginByPswActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_paw)).setText(password);
        click(login.findViewById(R.id.tv_login));
        return login;
    }

    /** A phone number no user has yet. */
    public static String newPhone() {
        // The last 8 digits of the microsecond clock: nanoTime 1234567890123456 gives
        // 1234567890123, mod 10^8 is 67890123, so the number is "13967890123". Two calls in the
        // same microsecond give the same number.
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /** A user who registered (password abc12345) and has not logged in on this device. */
    public static String newUser() {
        String phone = newPhone();
        signUp(phone, "abc12345");
        return phone;
    }

    /** A new user, signed in; verified (real name) when asked, as the ordering screens need. */
    public static String user(boolean verified) {
        // The order matters: sign-up, then sign-in stores the token, and only then can token()
        // feed the verification post.
        server();
        String phone = newUser();
        signIn(phone, "abc12345");
        if (verified) {
            post("/commonapi/index.php?action=User.UserAuth",
                    "token", token(),
                    "realname", "张三", "idcard", "110101199003074514",
                    "idcard_face", upload(), "idcard_back", upload());
        }
        return phone;
    }

    /** Uploads a small picture as the app's upload call does; answers its URL. */
    public static String upload() {
        // The body is four bytes sent as image/png; nothing here makes it a full picture.
        RequestBody file = RequestBody.create(MediaType.parse("image/png"), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        Request request = new Request.Builder().url(server() + "/commonapi/index.php?action=Upload.upload1")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", "photo.png", file).build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            // Throws if the reply has no data.url.
            return new JSONObject(response.body().string()).getJSONObject("data").getString("url");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signed-in user's value of this key in the app's preferences. */
    public static String sp(String key) {
        // Null when the key is not stored.
        return SpUtils.getString(App.getAppContext(), key, null);
    }

    /** The signed-in user's token. */
    public static String token() {
        return sp("token");
    }

    /** Starts the screen with the intent the app made for it (null: none) and settles; destroyStarted() ends it. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The controller is added before setup(), so a screen whose setup throws is still
        // destroyed.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        STARTED.add(controller);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /** Starts the screen with a plain intent for it. */
    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Destroys the screens start() started, last first, as the system destroys finished screens (left alive they would still take the next test's events). */
    public static void destroyStarted() {
        // Screens are destroyed last first. STARTED is emptied afterwards, so a second call does
        // nothing.
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            STARTED.get(i).pause().stop().destroy();
        }
        STARTED.clear();
    }

    /** Clicks the view of this id on the screen, as click(View). */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks the view of this id below the parent, as click(View). */
    public static void click(View parent, int id) {
        click(parent.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the view of this id in the dialog shown last. */
    public static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** The first text view in the tree that shows exactly this text, or null. */
    public static TextView find(View root, String text) {
        // The match is on the exact text, and the predicate only accepts TextViews, so the cast
        // holds.
        return (TextView) find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first view of the tree, depth first, that matches, or null. */
    public static View find(View root, Predicate<View> match) {
        // Pre-order: the root is tested before its children, so an outer match wins.
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row at this position of the list, laid out on a tall screen so that it exists as a view. */
    public static View row(RecyclerView list, int position) {
        // A 20000 px tall layout makes the RecyclerView bind many rows. A position beyond what
        // fits still fails the assert below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        // A missing row fails here with its position, before itemView would throw.
        assertTrue("row " + position + " shown", h != null);
        return h.itemView;
    }

    /** The order list of the tab the user sees. */
    public static RecyclerView list(HomeActivity home) {
        ViewPager pager = home.findViewById(R.id.vp_order);
        // The order pages are child fragments of a top fragment. The shown one is the page whose
        // "position" argument equals the pager's current item.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof OrderFragment && page.getArguments().getInt("position") == pager.getCurrentItem()) {
                    return page.getView().findViewById(R.id.rv_order);
                }
            }
        }
        throw new AssertionError("no order page shown");
    }

    /** The intent that a button of the newest order's card makes; it must start that screen. */
    public static Intent fromCard(int button, Class<? extends Activity> screen) {
        // This starts a new HomeActivity, tracked for destroyStarted(), switches to the orders,
        // and taps the button in row 0.
        HomeActivity home = start(HomeActivity.class);
        click(home.findViewById(R.id.ll_order));
        click(row(list(home), 0).findViewById(button));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Asserts that the backend took the request (code 0 in the reply's data). */
    public static void ok(JSONObject reply) {
        // A missing data.code counts as -1 and fails, with the whole reply as the message.
        assertEquals(reply.toString(), 0, reply.optJSONObject("data").optInt("code", -1));
    }

    /**
     * Places a one-to-one order as CreateOrderActivity sends it, loading in `hours` h; `first`
     * key-values go before (so over) the usual ones. Answers its data (order_id, order_main_sn).
     */
    public static JSONObject placeOrder(int hours, String mobile, String... first) {
        // from_time is now plus `hours`, and to_time is 30 h after that, in minutes and the
        // default time zone. With hours 2 at 10:00, from is 12:00 and to is 18:00 the next day.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = System.currentTimeMillis();
        String from = "{\"from_province\":\"广东省\",\"from_city\":\"广州市\",\"from_county\":\"越秀区\","
                + "\"from_address\":\"环市东路1号\",\"from_time\":\"" + f.format(new Date(now + hours * 3600000L)) + "\"}";
        String to = "{\"to_province\":\"湖北省\",\"to_city\":\"武汉市\",\"to_county\":\"江岸区\",\"to_address\":\"解放大道2号\","
                + "\"to_time\":\"" + f.format(new Date(now + (hours + 30) * 3600000L)) + "\",\"consignee\":\"李四\","
                + "\"consignee_mobile\":\"" + mobile + "\"}";
        String goods = "[{\"category_name\":\"普货\",\"goodName\":\"钢材\",\"weight\":\"12\",\"price\":\"0\",\"packing\":\"\","
                + "\"volume\":\"0\",\"amount\":\"1\",\"is_danger\":0,\"good_note\":\"\",\"danger_grade\":0}]";
        List<String> kv = new ArrayList<>(Arrays.asList(first));
        kv.addAll(Arrays.asList("token", token(), "type", "0", "source", "4",
                "from_json", from, "to_json", to, "goods_json", goods, "pay_type", "0", "price_type", "0",
                "expect_price", "5000.0", "is_tax", "0", "is_dump", "0", "is_cushion_fee", "0", "special_remark", "",
                "is_invoice", "0", "insurance_kpjson", "{\"is_invoice\":0}", "is_insurance", "0",
                "customer_id", sp("customer_id"), "ip", sp("ip"), "user_id", sp("user_id")));
        JSONObject r = post(WULIU + "V1Customer.InsertOrders", kv.toArray(new String[0]));
        // Null when the reply has no nested data object.
        return r.optJSONObject("data").optJSONObject("data");
    }

    /** Moves the order on from status 3, each step taken: 4 accepts the quote, 6 also pays, 7 picks up, 8 receives. */
    public static void advance(JSONObject order, int status) {
        String id = order.optString("order_id");
        // The checks are >=, so a higher status also takes every lower step, in order. A status of
        // 3 or less does nothing.
        if (status >= 4) {
            // The first quote that the list answers is the one accepted.
            String quote = call("V1Customer.ListQuotes", id).optJSONObject("data").optJSONArray("list")
                    .optJSONObject(0).optString("quote_id");
            ok(send("V1Customer.CheckQuotes", id, "quote_id", quote, "status", "1"));
        }
        if (status >= 5) {
            // Payment counts as done only when the answered page contains "YijiPaySuccess".
            assertTrue(payPage(order.optString("order_main_sn"), true).contains("YijiPaySuccess"));
        }
        if (status >= 7) {
            ok(send("V1Customer.ConfirmedDelivery", id));
        }
        if (status >= 8) {
            ok(send("V1Customer.ConfirmedGoods", id));
        }
    }

    /** The payment page as the WebView gets it; pay = the page's pay button (a form post). */
    public static String payPage(String sn, boolean pay) {
        // Token and sn go unencoded into the query. With pay false the request is a GET.
        Request.Builder b = new Request.Builder().url(server()
                + "/commonapi/index.php?action=Yijipay.CommandPayTradeCreatePay&type=wuliu&token=" + token()
                + "&order_main_sn=" + sn);
        if (pay) {
            b.post(new FormBody.Builder().add("pay", "1").build());
        }
        try (Response r = HTTP.newCall(b.build()).execute()) {
            return r.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts to a wuliu service with the user's token and the order's id; answers the reply's data. */
    public static JSONObject call(String service, String orderId, String... more) {
        return send(service, orderId, more).optJSONObject("data");
    }

    private static JSONObject send(String service, String orderId, String... more) {
        // token and order_id always come first, with `more` after them.
        String[] kv = new String[4 + more.length];
        kv[0] = "token";
        kv[1] = token();
        kv[2] = "order_id";
        kv[3] = orderId;
        System.arraycopy(more, 0, kv, 4, more.length);
        return post(WULIU + service, kv);
    }

    /** A truck of the signed-in user's fleet, added through the backend; answers its id. */
    public static String truck(String plate, String type) {
        // Answers "" when the reply holds no truck_id.
        return post(WULIU + "V1Traceorder.TinsertOrUpdateTruck", "token", token(), "plate_number", plate, "truck_type", type)
                .optJSONObject("data").optJSONObject("data").optString("truck_id");
    }

    /** A driver of the signed-in user's fleet, added through the backend; answers its id. */
    public static String driver(String name, String phone) {
        // Answers "" when the reply holds no id.
        return post(WULIU + "V1Traceorder.TinsertDriver", "token", token(),
                "name", name, "card_id", "110101199003074514", "phone", phone)
                .optJSONObject("data").optJSONObject("data").optString("id");
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // Two lower-case hex digits per byte, so 40 characters in all.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has to provide SHA-1, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
