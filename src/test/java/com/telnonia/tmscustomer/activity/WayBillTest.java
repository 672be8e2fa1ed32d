package com.telnonia.tmscustomer.activity;

import static com.telnonia.tmscustomer.Harness.click;
import static com.telnonia.tmscustomer.Harness.driver;
import static com.telnonia.tmscustomer.Harness.find;
import static com.telnonia.tmscustomer.Harness.text;
import static com.telnonia.tmscustomer.Harness.token;
import static com.telnonia.tmscustomer.Harness.truck;
import static com.telnonia.tmscustomer.activity.TrackingOrderTest.myWayBills;
import static com.telnonia.tmscustomer.activity.TrackingOrderTest.section;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.Harness;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.fragment.WayBillFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** F4 waybills: free query, my waybills per tab, the tracking page, the route on the map, confirm receipt. */
@RunWith(RobolectricTestRunner.class)
public class WayBillTest {

    @Test
    public void freeQueryFindsTheWaybillsIMaySeeByKeyword() throws Exception {
        String receiver = Harness.user(false);
        Harness.user(false);
        String token = token();
        String driver = driver("李师傅", "13912345678");
        JSONObject mine = order(token, truck("苏E10001", "0"), driver, receiver);
        order(token, truck("苏E10002", "0"), driver, "13800001111");
        Harness.signIn(receiver, "abc12345");

        GoodsTrackingActivity goods = Robolectric.buildActivity(GoodsTrackingActivity.class,
                new Intent(App.getAppContext(), GoodsTrackingActivity.class)).setup().get();
        Harness.settle();
        click(goods.findViewById(R.id.ll_way_bill));
        View wayBill = section(goods, WayBillFragment.class).getView();
        click(wayBill.findViewById(R.id.btn_search));
        assertEquals(goods.getString(R.string.warm_input_key_words), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(goods).getNextStartedActivity());

        ((EditText) wayBill.findViewById(R.id.et_key_words)).setText("苏州市");
        click(wayBill.findViewById(R.id.btn_search));
        Intent search = shadowOf(goods).getNextStartedActivity();
        assertEquals(SearchFreeListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("苏州市", search.getStringExtra("keywords"));
        SearchFreeListActivity found = Robolectric.buildActivity(SearchFreeListActivity.class, search).setup().get();
        Harness.settle();
        RecyclerView rows = found.findViewById(R.id.recyclerView);
        // Both waybills go from Suzhou; the receiver sees only the one sent to him, without the confirm button.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("运单号：" + mine.getString("order_sn"), text(rows.getChildAt(0), R.id.tv_order_num));
        assertEquals("车牌号：苏E10001", text(rows.getChildAt(0), R.id.tv_car_num));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.btn_right_button).getVisibility());

        // The route check from a found row opens the map screen for that waybill.
        click(rows.getChildAt(0).findViewById(R.id.btn_left_button));
        Intent route = shadowOf(found).getNextStartedActivity();
        assertEquals(RouteCheckActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(mine.getString("id"), route.getStringExtra("order_id"));

        Intent none = new Intent(App.getAppContext(), SearchFreeListActivity.class).putExtra("keywords", "苏E10002");
        SearchFreeListActivity empty = Robolectric.buildActivity(SearchFreeListActivity.class, none).setup().get();
        Harness.settle();
        assertTrue(empty.findViewById(R.id.ll_empty_view).isShown());
    }

    @Test
    public void myWaybillTabsOpenTheTrackingPageThatConfirmsReceipt() throws Exception {
        Harness.user(false);
        String token = token();
        String driver = driver("李师傅", "13912345678");
        JSONObject onRoad = order(token, truck("浙A20001", "0"), driver, "13800001111");
        JSONObject done = order(token, truck("浙A20002", "0"), driver, "13800001111");
        Harness.post("/wuliuapi/index.php?service=V1Traceorder.TconfirmedOrders", "token", token, "id", done.getString("id"));

        // The push and the deep link open goods tracking on my waybills.
        Intent jump = new Intent(App.getAppContext(), GoodsTrackingActivity.class).putExtra("isNeedJumpToMyWayBill", true);
        GoodsTrackingActivity goods = Robolectric.buildActivity(GoodsTrackingActivity.class, jump).setup().get();
        Harness.settle();
        View wayBill = section(goods, WayBillFragment.class).getView();
        assertEquals(2, myWayBills(goods, 0).getAdapter().getItemCount());
        click(find(wayBill, "已完成"));
        RecyclerView finished = myWayBills(goods, 2);
        assertEquals(1, finished.getAdapter().getItemCount());
        assertEquals("已完成", text(finished.getChildAt(0), R.id.tv_order_status));
        assertEquals(View.GONE, finished.getChildAt(0).findViewById(R.id.btn_right_button).getVisibility());
        click(find(wayBill, "在途中"));
        RecyclerView transit = myWayBills(goods, 1);
        assertEquals(1, transit.getAdapter().getItemCount());
        assertEquals("车牌号：浙A20001", text(transit.getChildAt(0), R.id.tv_car_num));

        click(transit.getChildAt(0).findViewById(R.id.ll_root_view));
        Intent page = shadowOf(goods).getNextStartedActivity();
        assertEquals(H5ForCarTrackActivity.class.getName(), page.getComponent().getClassName());
        H5ForCarTrackActivity track = Robolectric.buildActivity(H5ForCarTrackActivity.class, page).setup().get();
        assertEquals("https://www.tms.example/ws-trace-detail.html?&order_sn=" + onRoad.getString("order_sn")
                + "&id=" + onRoad.getString("id"), shadowOf((WebView) track.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(track.getString(R.string.carriage_order_detail), text(track.getWindow().getDecorView(), R.id.tv_title));
        click(track.findViewById(R.id.btn_left_button));
        assertEquals(onRoad.getString("id"), shadowOf(track).getNextStartedActivity().getStringExtra("order_id"));
        // Back from a page opened inside the track goes to the one before it.
        WebView web = track.findViewById(R.id.web_view);
        for (String visited : new String[]{web.getUrl(), "https://www.tms.example/a.html", "https://www.tms.example/b.html"}) {
            shadowOf(web).pushEntryToHistory(visited);
        }
        track.onBackPressed();
        assertEquals("https://www.tms.example/a.html", web.getUrl());

        // A second page on the same waybill, left open while the first confirms.
        H5ForCarTrackActivity stale = Robolectric.buildActivity(H5ForCarTrackActivity.class, page).setup().get();
        View confirm = track.findViewById(R.id.btn_right_button);
        assertTrue(confirm.isShown());
        click(confirm);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(track.getString(R.string.receive_goods_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, confirm.getVisibility());
        // The list heard of it: nothing is left on the road.
        assertTrue(myWayBills(goods, 1).getAdapter() == null || !myWayBills(goods, 1).isShown());
        assertEquals(2, myWayBills(goods, 2).getAdapter().getItemCount());

        click(stale.findViewById(R.id.btn_right_button));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("运单已确认收货", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void routeCheckShowsTheTruckTheDriverAndTheTimeline() throws Exception {
        Harness.user(false);
        String token = token();
        JSONObject bill = order(token, truck("皖A30001", "0"), driver("李师傅", "13912345678"), "13800001111");
        Intent jump = new Intent(App.getAppContext(), GoodsTrackingActivity.class).putExtra("isNeedJumpToMyWayBill", true);
        GoodsTrackingActivity goods = Robolectric.buildActivity(GoodsTrackingActivity.class, jump).setup().get();
        Harness.settle();
        click(myWayBills(goods, 0).getChildAt(0).findViewById(R.id.btn_left_button));
        Intent intent = shadowOf(goods).getNextStartedActivity();
        assertEquals(RouteCheckActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(bill.getString("id"), intent.getStringExtra("order_id"));

        RouteCheckActivity route = Robolectric.buildActivity(RouteCheckActivity.class, intent).setup().get();
        Harness.settle();
        View root = route.getWindow().getDecorView();
        assertEquals("皖A30001", text(root, R.id.tv_car_num));
        assertEquals("司机: 李师傅", text(root, R.id.tv_driver_name));
        assertEquals("13912345678", text(root, R.id.tv_phone_num));
        assertEquals("起点:江苏省苏州市姑苏区观前街1号", text(root, R.id.tv_start_place));
        assertEquals("终点:安徽省合肥市庐阳区长江路2号", text(root, R.id.tv_end_place));
        ListView timeline = route.findViewById(R.id.lv_car_route);
        // The server's points, newest first, then the start.
        assertEquals("[江苏省-苏州市-姑苏区]观前街1号",
                ((TextView) timeline.getAdapter().getView(timeline.getCount() - 1, null, timeline).findViewById(R.id.tv_address)).getText().toString());
        assertEquals(View.VISIBLE, route.findViewById(R.id.iv_back_local).getVisibility());
        click(route.findViewById(R.id.iv_phone_num));
        assertEquals(route.getString(R.string.warm_call_num) + "13912345678",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));

        Intent unknown = new Intent(App.getAppContext(), RouteCheckActivity.class).putExtra("order_id", "nope");
        Robolectric.buildActivity(RouteCheckActivity.class, unknown).setup();
        Harness.settle();
        assertEquals("运单不存在", ShadowToast.getTextOfLatestToast());
    }

    /** A waybill from Suzhou to Hefei, as the create form sends it; answers its id and order_sn. */
    private static JSONObject order(String token, String truckId, String driverId, String receiverPhone) throws Exception {
        return Harness.post("/wuliuapi/index.php?service=V1Traceorder.TinsertOrders", "token", token, "source", "1",
                "status", "1", "from_province", "江苏省", "from_city", "苏州市", "from_county", "姑苏区",
                "from_address", "观前街1号", "from_latitude", "31.299", "from_longitude", "120.585",
                "to_province", "安徽省", "to_city", "合肥市", "to_county", "庐阳区", "to_address", "长江路2号",
                "to_latitude", "31.821", "to_longitude", "117.227", "truck_id", truckId, "driver_id", driverId,
                "goods_name", "丝绸", "weight", "3", "receiver_name", "收货人", "receiver_phone", receiverPhone,
                "query_mobile", "").getJSONObject("data").getJSONObject("data");
    }
}
