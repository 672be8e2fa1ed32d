package com.telnonia.tmscustomer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.Harness;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.fragment.OrderFragment;
import com.telnonia.tmscustomer.utils.SpUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    private static final String WULIU = "/wuliuapi/index.php?service=";
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void ordersShowPerStatusTabRefreshAndPageByTen() {
        Harness.backend();
        Harness.user(true);
        for (int i = 0; i < 11; i++) {
            placeOrder(2, "13800000000");
        }
        placeOrder(2, "12345");
        HomeActivity home = start(HomeActivity.class);
        Harness.click(home.findViewById(R.id.ll_order));

        RecyclerView all = list(home);
        assertEquals(10, all.getAdapter().getItemCount());
        assertEquals("审核未通过", text(row(all, 0), R.id.tv_order_state));
        pull(all, true);
        assertEquals(12, all.getAdapter().getItemCount());
        assertEquals("待确认", text(row(all, 11), R.id.tv_order_state));

        ViewPager pager = home.findViewById(R.id.vp_order);
        pager.setCurrentItem(1, false);
        Harness.settle();
        RecyclerView rejected = list(home);
        assertEquals(1, rejected.getAdapter().getItemCount());
        placeOrder(2, "123");
        pull(rejected, false);
        assertEquals(2, rejected.getAdapter().getItemCount());
        assertEquals("审核未通过", text(row(rejected, 1), R.id.tv_order_state));

        pager.setCurrentItem(0, false);
        Harness.settle();
        assertEquals(10, all.getAdapter().getItemCount());
        pull(all, true);
        assertEquals(13, all.getAdapter().getItemCount());
    }

    @Test
    public void loggedOutPanelLeadsToLoginThenToTheList() {
        Harness.backend();
        String phone = "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
        Harness.signUp(phone, "abc12345");
        HomeActivity home = start(HomeActivity.class);
        Harness.click(home.findViewById(R.id.ll_order));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_logout_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.vp_order).getVisibility());
        Harness.click(home.findViewById(R.id.tv_login));
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginByPswActivity.class.getName(), login.getComponent().getClassName());

        LoginByPswActivity screen = start(LoginByPswActivity.class, login);
        ((EditText) screen.findViewById(R.id.et_account)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_paw)).setText("abc12345");
        Harness.click(screen.findViewById(R.id.tv_login));
        assertEquals(View.GONE, home.findViewById(R.id.ll_logout_view).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.vp_order).getVisibility());
        View page = (View) list(home).getParent().getParent();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_empty_view).getVisibility());
    }

    @Test
    public void mineShortcutOpensItsOrderTab() {
        Harness.backend();
        Harness.user(true);
        advance(placeOrder(2, "13800000000"), 4);
        placeOrder(2, "13800000000");
        HomeActivity home = start(HomeActivity.class);
        Harness.click(home.findViewById(R.id.ll_mine));
        Harness.click(home.findViewById(R.id.rl_wait_pay));

        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp_home_activity)).getCurrentItem());
        assertEquals(5, ((ViewPager) home.findViewById(R.id.vp_order)).getCurrentItem());
        RecyclerView waiting = list(home);
        assertEquals(1, waiting.getAdapter().getItemCount());
        assertEquals("待付款", text(row(waiting, 0), R.id.tv_order_state));
    }

    @Test
    public void cancelShowsTheReasonThenDeleteRemovesTheOrder() {
        Harness.backend();
        Harness.user(true);
        JSONObject order = placeOrder(2, "13800000000");
        HomeActivity home = start(HomeActivity.class);
        Harness.click(home.findViewById(R.id.ll_order));
        RecyclerView all = list(home);
        Harness.click(row(all, 0).findViewById(R.id.tv_mid_button));
        assertEquals("确定要取消该订单吗？", dialogText(R.id.tv_content));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(0, all.getAdapter().getItemCount());

        ((ViewPager) home.findViewById(R.id.vp_order)).setCurrentItem(10, false);
        Harness.settle();
        RecyclerView closed = list(home);
        Harness.click(row(closed, 0).findViewById(R.id.tv_right_button));
        assertEquals("用户主动取消", dialogText(R.id.tv_content));
        ShadowDialog.getLatestDialog().dismiss();
        Harness.click(row(closed, 0).findViewById(R.id.iv_del));
        assertEquals("确定要删除该订单吗？", dialogText(R.id.tv_content));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(0, closed.getAdapter().getItemCount());
        assertEquals(0, Harness.post(WULIU + "V1Customer.SelectOrders", "token", token())
                .optJSONObject("data").optJSONObject("data").optInt("count"));
        assertEquals("订单不存在", call("V1Customer.GetOrders", order.optString("order_id")).optString("msg"));
    }

    @Test
    public void reviewHistoryReceiptAndReturnBillReminder() {
        Harness.backend();
        Harness.user(true);
        JSONObject moving = placeOrder(2, "13800000000");
        advance(moving, 7);
        advance(placeOrder(2, "13800000000"), 4);
        placeOrder(2, "12345");
        HomeActivity home = start(HomeActivity.class);
        Harness.click(home.findViewById(R.id.ll_order));
        RecyclerView all = list(home);

        Harness.click(row(all, 0).findViewById(R.id.tv_mid_button));
        assertEquals("审核记录", dialogText(R.id.tv_title));
        RecyclerView checks = ShadowDialog.getLatestDialog().findViewById(R.id.rv_examine_history);
        assertEquals("备注：收货人手机号码有误", text(row(checks, 0), R.id.tv_remark));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_close_dialog));

        Harness.click(row(all, 1).findViewById(R.id.tv_mid_button));
        assertEquals("报价记录", dialogText(R.id.tv_title));
        RecyclerView quotes = ShadowDialog.getLatestDialog().findViewById(R.id.rv_examine_history);
        assertEquals(2, quotes.getAdapter().getItemCount());
        assertEquals("已接受", text(row(quotes, 0), R.id.tv_status));
        assertEquals("期望运费", text(row(quotes, 1), R.id.tv_status));
        assertEquals("¥5000.00", text(row(quotes, 1), R.id.tv_quote_price));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_close_dialog));

        Harness.click(row(all, 2).findViewById(R.id.tv_mid_button));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("知道了", dialogText(R.id.tv_confirm));
        assertEquals(0, Harness.post(WULIU + "V1Customer.SelectOrders", "token", token(), "query_json", "{\"status\":\"7\"}")
                .optJSONObject("data").optJSONObject("data").optJSONArray("order_list").optJSONObject(0)
                .optInt("returnbill_status"));

        Harness.click(row(all, 2).findViewById(R.id.tv_right_button));
        assertEquals("确认已经收到货物吗？", dialogText(R.id.tv_content));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("历史轨迹", text(row(all, 2), R.id.tv_right_button));
    }

    @Test
    public void receiptOfAnOrderAlreadyReceivedIsRefused() {
        Harness.backend();
        Harness.user(true);
        JSONObject order = placeOrder(2, "13800000000");
        advance(order, 7);
        HomeActivity home = start(HomeActivity.class);
        Harness.click(home.findViewById(R.id.ll_order));
        call("V1Customer.ConfirmedGoods", order.optString("order_id"));

        RecyclerView all = list(home);
        Harness.click(row(all, 0).findViewById(R.id.tv_right_button));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("当前状态不能确认收货", ShadowToast.getTextOfLatestToast());
    }

    // ---- shared with the other order tests ----

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Starts the screen with the intent the app made for it; closeAll() ends it. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(c);
        Harness.settle();
        return c.get();
    }

    /** Ends the screens a test started: left alive they would still take the next test's events. */
    static void closeAll() {
        for (ActivityController<?> c : STARTED) {
            c.pause().stop().destroy();
        }
        STARTED.clear();
    }

    static String token() {
        return SpUtils.getString(App.getAppContext(), "token", null);
    }

    /**
     * Places a one-to-one order as CreateOrderActivity sends it, loading in `hours` h; `first`
     * key-values go before (so over) the usual ones. Answers its data (order_id, order_main_sn).
     */
    static JSONObject placeOrder(int hours, String mobile, String... first) {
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
                "customer_id", SpUtils.getString(App.getAppContext(), "customer_id", null),
                "ip", SpUtils.getString(App.getAppContext(), "ip", null),
                "user_id", SpUtils.getString(App.getAppContext(), "user_id", null)));
        JSONObject r = Harness.post(WULIU + "V1Customer.InsertOrders", kv.toArray(new String[0]));
        return r.optJSONObject("data").optJSONObject("data");
    }

    /** Moves the order on from status 3: 4 accepts the quote, 6 also pays, 7 picks up, 8 receives. */
    static void advance(JSONObject order, int status) {
        String id = order.optString("order_id");
        if (status >= 4) {
            String quote = call("V1Customer.ListQuotes", id).optJSONObject("data").optJSONArray("list")
                    .optJSONObject(0).optString("quote_id");
            call("V1Customer.CheckQuotes", id, "quote_id", quote, "status", "1");
        }
        if (status >= 5) {
            assertTrue(payPage(order.optString("order_main_sn"), true).contains("YijiPaySuccess"));
        }
        if (status >= 7) {
            call("V1Customer.ConfirmedDelivery", id);
        }
        if (status >= 8) {
            call("V1Customer.ConfirmedGoods", id);
        }
    }

    /** The payment page as the WebView gets it; pay = the page's pay button (a form post). */
    static String payPage(String sn, boolean pay) {
        Request.Builder b = new Request.Builder().url(System.getProperty("tms.server")
                + "/commonapi/index.php?action=Yijipay.CommandPayTradeCreatePay&type=wuliu&token=" + token()
                + "&order_main_sn=" + sn);
        if (pay) {
            b.post(new FormBody.Builder().add("pay", "1").build());
        }
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return r.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject call(String service, String orderId, String... more) {
        String[] kv = new String[4 + more.length];
        kv[0] = "token";
        kv[1] = token();
        kv[2] = "order_id";
        kv[3] = orderId;
        System.arraycopy(more, 0, kv, 4, more.length);
        return Harness.post(WULIU + service, kv).optJSONObject("data");
    }

    /** The order list of the tab the user sees. */
    static RecyclerView list(HomeActivity home) {
        ViewPager pager = home.findViewById(R.id.vp_order);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof OrderFragment && page.getArguments().getInt("position") == pager.getCurrentItem()) {
                    return page.getView().findViewById(R.id.rv_order);
                }
            }
        }
        throw new AssertionError("no order page shown");
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " shown", h != null);
        return h.itemView;
    }

    /** Pulls the list's refresh layout down (refresh) or, scrolled to its end, up (load more). */
    static void pull(RecyclerView list, boolean up) {
        View layout = (View) list.getParent();
        if (up) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1500);
        float from = up ? 1300 : 100;
        float to = up ? 100 : 1300;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, (from + to) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 500, to, 0));
        Harness.settle();
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
