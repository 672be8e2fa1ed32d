package com.telnonia.tmscustomer.activity;

import static com.telnonia.tmscustomer.Harness.call;
import static com.telnonia.tmscustomer.Harness.dialogText;
import static com.telnonia.tmscustomer.Harness.fromCard;
import static com.telnonia.tmscustomer.Harness.placeOrder;
import static com.telnonia.tmscustomer.Harness.row;
import static com.telnonia.tmscustomer.Harness.start;
import static com.telnonia.tmscustomer.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.telnonia.tmscustomer.Harness;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.fragment.QuoteHistoryFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuoteTest {

    @After
    public void tearDown() {
        // Activities started through the harness in one test are torn down here, so the next test
        // does not see them.
        Harness.destroyStarted();
    }

    @Test
    public void refuseBringsTheNextQuoteAndAcceptOpensPayment() {
        Harness.backend();
        Harness.user(true);
        // HandlePriceActivity opens from the right button of this order's card and lists its
        // quotes, one pending at first.
        JSONObject order = placeOrder(2, "13800000000");
        HandlePriceActivity handle = start(HandlePriceActivity.class, fromCard(R.id.tv_right_button, HandlePriceActivity.class));
        RecyclerView quotes = handle.findViewById(R.id.rv_handle_price);
        assertEquals(1, quotes.getAdapter().getItemCount());
        assertEquals("待确认", text(row(quotes, 0), R.id.tv_order_state));
        String first = text(row(quotes, 0), R.id.tv_logistic_name);

        // Refusing moves the refused quote to row 1 and puts a new pending quote at row 0, so the
        // count goes from 1 to 2 and row 0 names another carrier.
        Harness.click(row(quotes, 0).findViewById(R.id.tv_left_button));
        assertEquals("确认拒绝该报价吗？", dialogText(R.id.tv_title));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_accept));
        assertEquals("已拒绝报价", ShadowToast.getTextOfLatestToast());
        assertEquals(2, quotes.getAdapter().getItemCount());
        assertEquals("已拒绝", text(row(quotes, 1), R.id.tv_order_state));
        assertTrue(!first.equals(text(row(quotes, 0), R.id.tv_logistic_name)));

        Harness.click(row(quotes, 0).findViewById(R.id.tv_right_button));
        assertEquals("确认接受该报价吗？", dialogText(R.id.tv_title));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_accept));
        // Accepting hands off to the H5 payment page, whose url ends with this order's main sn,
        // and finishes the quote screen.
        Intent pay = shadowOf(handle).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("url").contains("Yijipay.CommandPayTradeCreatePay")
                && pay.getStringExtra("url").endsWith("&order_main_sn=" + order.optString("order_main_sn")));
        assertTrue(handle.isFinishing());
        assertEquals(4, call("V1Customer.GetOrders", order.optString("order_id"))
                .optJSONObject("data").optJSONObject("info_order").optInt("status"));
    }

    @Test
    public void quoteHistoryTabsPagesAndAcceptFromThePendingTab() {
        Harness.backend();
        Harness.user(true);
        JSONObject order = null;
        // Four orders, each refusing twice, give 4 pending and 8 refused quotes. The All tab below
        // first shows 10 of these 12, and a pull loads the other 2.
        for (int i = 0; i < 4; i++) {
            order = placeOrder(2, "13800000000");
            for (int refusals = 0; refusals < 2; refusals++) {
                String id = order.optString("order_id");
                // This always takes the first listed quote, which after a refusal is the newly
                // offered one.
                String quote = call("V1Customer.ListQuotes", id).optJSONObject("data").optJSONArray("list")
                        .optJSONObject(0).optString("quote_id");
                call("V1Customer.CheckQuotes", id, "quote_id", quote, "status", "2");
            }
        }

        HomeActivity home = start(HomeActivity.class);
        Harness.click(home.findViewById(R.id.ll_mine));
        // The wait-confirm entry opens the history on tab 1, not tab 0.
        Harness.click(home.findViewById(R.id.ll_wait_confirm));
        QuoteHistoryActivity history = start(QuoteHistoryActivity.class, shadowOf(home).getNextStartedActivity());
        ViewPager tabs = history.findViewById(R.id.viewPager);
        assertEquals(1, tabs.getCurrentItem());
        RecyclerView pending = page(history, 1);
        assertEquals(4, pending.getAdapter().getItemCount());
        String carrier = text(row(pending, 0), R.id.tv_logist_name);
        assertTrue(carrier, carrier.startsWith("承运商") && carrier.endsWith("有限公司"));

        Harness.click(row(pending, 0).findViewById(R.id.tv_right_button));
        // The dialog shows the carrier name without the "承运商：" label before the full-width colon.
        assertEquals(carrier.substring(carrier.indexOf("：") + 1), dialogText(R.id.tv_company_name));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_accept));
        // order is the last one placed, so the pending list puts the newest order first.
        assertTrue(shadowOf(history).getNextStartedActivity().getStringExtra("url")
                .endsWith("&order_main_sn=" + order.optString("order_main_sn")));
        assertEquals(3, pending.getAdapter().getItemCount());

        tabs.setCurrentItem(3, false);
        // Lets the page's fragment be created and loaded before page() looks it up.
        Harness.settle();
        RecyclerView refused = page(history, 3);
        assertEquals(8, refused.getAdapter().getItemCount());
        assertEquals("已拒绝报价", text(row(refused, 0), R.id.tv_order_state));

        tabs.setCurrentItem(0, false);
        Harness.settle();
        RecyclerView all = page(history, 0);
        assertEquals(10, all.getAdapter().getItemCount());
        OrderListTest.pull(all, true);
        assertEquals(12, all.getAdapter().getItemCount());
        tabs.setCurrentItem(1, false);
        Harness.settle();
        tabs.setCurrentItem(0, false);
        Harness.settle();
        // Leaving the tab and coming back reloads only the first 10 quotes.
        assertEquals(10, all.getAdapter().getItemCount());
    }

    @Test
    public void quoteOfAClosedOrderOpensNoPayment() {
        Harness.backend();
        Harness.user(true);
        JSONObject order = placeOrder(2, "13800000000");
        HandlePriceActivity handle = start(HandlePriceActivity.class, fromCard(R.id.tv_right_button, HandlePriceActivity.class));
        // The order closes after the screen has loaded, so the listed quote now belongs to a
        // closed order.
        call("V1Customer.CancelOrder", order.optString("order_id"), "close_remark", "用户主动取消");

        RecyclerView quotes = handle.findViewById(R.id.rv_handle_price);
        // Drops earlier starts so the assertNull below sees only what the accept click started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Harness.click(row(quotes, 0).findViewById(R.id.tv_right_button));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_accept));
        assertNull(shadowOf(handle).getNextStartedActivity());
        // On a closed order, accept only closes the dialog.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(9, call("V1Customer.GetOrders", order.optString("order_id"))
                .optJSONObject("data").optJSONObject("info_order").optInt("status"));
    }

    /**
     * The page is found by the fragment's "position" argument. It throws if the ViewPager has not
     * created that page yet.
     */
    private static RecyclerView page(QuoteHistoryActivity history, int position) {
        for (android.support.v4.app.Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuoteHistoryFragment && f.getArguments().getInt("position") == position) {
                return f.getView().findViewById(R.id.rv_order);
            }
        }
        throw new AssertionError("no quote page " + position);
    }
}
