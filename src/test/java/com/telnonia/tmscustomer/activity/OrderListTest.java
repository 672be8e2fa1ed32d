package com.telnonia.tmscustomer.activity;

import static com.telnonia.tmscustomer.Harness.WULIU;
import static com.telnonia.tmscustomer.Harness.advance;
import static com.telnonia.tmscustomer.Harness.call;
import static com.telnonia.tmscustomer.Harness.dialogText;
import static com.telnonia.tmscustomer.Harness.list;
import static com.telnonia.tmscustomer.Harness.placeOrder;
import static com.telnonia.tmscustomer.Harness.row;
import static com.telnonia.tmscustomer.Harness.start;
import static com.telnonia.tmscustomer.Harness.text;
import static com.telnonia.tmscustomer.Harness.token;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.telnonia.tmscustomer.Harness;
import com.telnonia.tmscustomer.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test builds its own backend and user; the helper below is shared with QuoteTest.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @After
    public void tearDown() {
        Harness.destroyStarted();
    }

    @Test
    public void ordersShowPerStatusTabRefreshAndPageByTen() {
        Harness.backend();
        Harness.user(true);
        // Eleven orders plus one with the consignee phone "12345": twelve in all, so a page of ten
        // leaves two for the second page.
        for (int i = 0; i < 11; i++) {
            placeOrder(2, "13800000000");
        }
        placeOrder(2, "12345");
        HomeActivity home = start(HomeActivity.class);
        Harness.click(home.findViewById(R.id.ll_order));

        RecyclerView all = list(home);
        assertEquals(10, all.getAdapter().getItemCount());
        // Newest first: the last order placed, with the short phone, heads the list and shows the
        // rejected state.
        assertEquals("审核未通过", text(row(all, 0), R.id.tv_order_state));
        // Pulling up at the end loads the next page and appends it instead of replacing the list.
        pull(all, true);
        assertEquals(12, all.getAdapter().getItemCount());
        // Row 11 is the oldest order.
        assertEquals("待确认", text(row(all, 11), R.id.tv_order_state));

        ViewPager pager = home.findViewById(R.id.vp_order);
        pager.setCurrentItem(1, false);
        Harness.settle();
        RecyclerView rejected = list(home);
        // Only the short-phone order sits in this tab.
        assertEquals(1, rejected.getAdapter().getItemCount());
        // Placed after the tab loaded, so it shows only after the pull-down refresh below. The
        // phone "123" gets the same rejected state.
        placeOrder(2, "123");
        pull(rejected, false);
        assertEquals(2, rejected.getAdapter().getItemCount());
        assertEquals("审核未通过", text(row(rejected, 1), R.id.tv_order_state));

        pager.setCurrentItem(0, false);
        Harness.settle();
        // Back on the first tab, the list starts again from page one, so the count falls back to
        // ten.
        assertEquals(10, all.getAdapter().getItemCount());
        pull(all, true);
        // Thirteen orders now (11 + 1 + 1), so the second page holds three.
        assertEquals(13, all.getAdapter().getItemCount());
    }

    @Test
    public void loggedOutPanelLeadsToLoginThenToTheList() {
        Harness.backend();
        String phone = Harness.newUser();
        HomeActivity home = start(HomeActivity.class);
        Harness.click(home.findViewById(R.id.ll_order));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_logout_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.vp_order).getVisibility());
        Harness.click(home.findViewById(R.id.tv_login));
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginByPswActivity.class.getName(), login.getComponent().getClassName());

        Harness.signIn(login, phone, "abc12345");
        assertEquals(View.GONE, home.findViewById(R.id.ll_logout_view).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.vp_order).getVisibility());
        View page = (View) list(home).getParent().getParent();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_empty_view).getVisibility());
    }

    @Test
    public void mineShortcutOpensItsOrderTab() {
        Harness.backend();
        Harness.user(true);
        // One order advanced to status 4 and one left as placed. Only the first must show in the
        // tab the shortcut opens.
        advance(placeOrder(2, "13800000000"), 4);
        placeOrder(2, "13800000000");
        HomeActivity home = start(HomeActivity.class);
        Harness.click(home.findViewById(R.id.ll_mine));
        Harness.click(home.findViewById(R.id.rl_wait_pay));

        // The shortcut switches the home pager to its order page and the order pager to tab 5.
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
        // The cancelled order leaves the all-orders tab at once.
        assertEquals(0, all.getAdapter().getItemCount());

        ((ViewPager) home.findViewById(R.id.vp_order)).setCurrentItem(10, false);
        Harness.settle();
        RecyclerView closed = list(home);
        Harness.click(row(closed, 0).findViewById(R.id.tv_right_button));
        // On a cancelled card the right button shows the cancel reason.
        assertEquals("用户主动取消", dialogText(R.id.tv_content));
        ShadowDialog.getLatestDialog().dismiss();
        Harness.click(row(closed, 0).findViewById(R.id.iv_del));
        assertEquals("确定要删除该订单吗？", dialogText(R.id.tv_content));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(0, closed.getAdapter().getItemCount());
        // Deleting removes the order on the server too, not only from the list.
        assertEquals(0, Harness.post(WULIU + "V1Customer.SelectOrders", "token", token())
                .optJSONObject("data").optJSONObject("data").optInt("count"));
        assertEquals("订单不存在", call("V1Customer.GetOrders", order.optString("order_id")).optString("msg"));
    }

    @Test
    public void reviewHistoryReceiptAndReturnBillReminder() {
        Harness.backend();
        Harness.user(true);
        // Three orders listed newest first: row 0 is the rejected one, row 1 the one at status 4,
        // row 2 the one at status 7. The row indexes below rely on that order.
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
        // Confirming the return-bill reminder opens a second dialog whose button reads as
        // asserted.
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("知道了", dialogText(R.id.tv_confirm));
        // The reminder leaves the order's return-bill status at 0.
        assertEquals(0, Harness.post(WULIU + "V1Customer.SelectOrders", "token", token(), "query_json", "{\"status\":\"7\"}")
                .optJSONObject("data").optJSONObject("data").optJSONArray("order_list").optJSONObject(0)
                .optInt("returnbill_status"));

        Harness.click(row(all, 2).findViewById(R.id.tv_right_button));
        assertEquals("确认已经收到货物吗？", dialogText(R.id.tv_content));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // After receipt the right button switches to the track history.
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
        // Confirmed on the server after the list has loaded, so the card still offers receipt. The
        // second confirmation is then refused with a toast.
        call("V1Customer.ConfirmedGoods", order.optString("order_id"));

        RecyclerView all = list(home);
        Harness.click(row(all, 0).findViewById(R.id.tv_right_button));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("当前状态不能确认收货", ShadowToast.getTextOfLatestToast());
    }

    // ---- shared with QuoteTest ----

    /** Pulls the list's refresh layout down (refresh) or, scrolled to its end, up (load more). */
    static void pull(RecyclerView list, boolean up) {
        // The list's parent is the refresh layout that owns the gesture.
        View layout = (View) list.getParent();
        if (up) {
            // The layout takes an upward drag as load-more only at the last item; otherwise the
            // list would scroll.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        // Views have no size until measured and laid out, and without one the drag distances below
        // mean nothing to the layout.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1500);
        // Load more drags from y 1300 up to 100 and refresh from 100 down to 1300, 1200 px either
        // way.
        float from = up ? 1300 : 100;
        float to = up ? 100 : 1300;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, from, 0));
        // A midway move comes first, so the layout sees a drag in progress before the final
        // position.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, (from + to) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 500, to, 0));
        // Lets the request and the adapter update run before the caller counts rows.
        Harness.settle();
    }
}
