package com.telnonia.tmscustomer.activity;

import static com.telnonia.tmscustomer.Harness.advance;
import static com.telnonia.tmscustomer.Harness.call;
import static com.telnonia.tmscustomer.Harness.dialogText;
import static com.telnonia.tmscustomer.Harness.fromCard;
import static com.telnonia.tmscustomer.Harness.placeOrder;
import static com.telnonia.tmscustomer.Harness.row;
import static com.telnonia.tmscustomer.Harness.start;
import static com.telnonia.tmscustomer.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.telnonia.tmscustomer.Harness;
import com.telnonia.tmscustomer.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderTrucksTest {

    @After
    public void tearDown() {
        Harness.destroyStarted();
    }

    @Test
    public void carInfoShowsTheLegOnTheMapAndCallsTheDriver() {
        Harness.backend();
        Harness.user(true);
        // At status 6 the order has a leg with a truck, and the card's middle button opens the
        // vehicle info.
        advance(placeOrder(2, "13800000000"), 6);
        CarMessageActivity legs = start(CarMessageActivity.class, fromCard(R.id.tv_mid_button, CarMessageActivity.class));
        View screen = legs.getWindow().getDecorView();
        assertEquals("车辆信息", text(screen, R.id.tv_title));
        assertEquals("1", text(screen, R.id.tv_all_road_count));
        RecyclerView legList = legs.findViewById(R.id.rv_car_info);
        // Province, city and county are joined by hyphens, then a comma comes before the street.
        assertEquals("广东省-广州市-越秀区,环市东路1号", text(row(legList, 0), R.id.tv_loading_place_info));
        assertEquals("共1辆车", text(row(legList, 0), R.id.tv_account_car));
        // The leg's two ends lie at about 23 and 31 degrees north (the message names them), so a
        // centre between them means the map was fitted to both.
        double lat = ((MapView) legs.findViewById(R.id.baidu_map)).getMap().getMapStatus().target.latitude;
        assertTrue("map fitted to Guangzhou-Wuhan: " + lat, lat > 23 && lat < 31);

        Harness.click(row(legList, 0).findViewById(R.id.rl_car_detail));
        CarListActivity trucks = start(CarListActivity.class, shadowOf(legs).getNextStartedActivity());
        assertEquals("车辆详情", text(trucks.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("1", text(trucks.getWindow().getDecorView(), R.id.tv_car_count));
        View truck = row(trucks.findViewById(R.id.rv_car_info), 0);
        String phone = text(truck, R.id.tv_invoice_status);
        // A mobile number: 1 followed by ten digits.
        assertTrue(phone, phone.matches("1\\d{10}"));
        Harness.click(truck.findViewById(R.id.iv_phone_icon));
        assertEquals("确定拨打电话：" + phone, dialogText(R.id.tv_content));
        // ACTION_CALL needs CALL_PHONE, so it is granted before the confirm tap that should start
        // the dial intent below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Intent dial = shadowOf(trucks).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }

    @Test
    public void trackOfATruckInTransitShowsItsHistory() {
        Harness.backend();
        Harness.user(true);
        JSONObject order = placeOrder(2, "13800000000");
        advance(order, 7);
        // At status 7 the card's left button opens the same leg list in track mode.
        CarMessageActivity legs = start(CarMessageActivity.class, fromCard(R.id.tv_left_button, CarMessageActivity.class));
        assertEquals("车辆轨迹", text(legs.getWindow().getDecorView(), R.id.tv_title));
        Harness.click(row(legs.findViewById(R.id.rv_car_info), 0).findViewById(R.id.rl_car_detail));
        CarListActivity trucks = start(CarListActivity.class, shadowOf(legs).getNextStartedActivity());
        assertEquals("轨迹详情", text(trucks.getWindow().getDecorView(), R.id.tv_title));

        // Tapping a truck opens its track dialog with the plate and the history, newest first.
        Harness.click(row(trucks.findViewById(R.id.rv_car_info), 0).findViewById(R.id.rl_item));
        String plate = text(row(trucks.findViewById(R.id.rv_car_info), 0), R.id.tv_car_num);
        assertEquals(plate, dialogText(R.id.tv_license_plate));
        RecyclerView history = ShadowDialog.getLatestDialog().findViewById(R.id.rv_track_history);
        assertEquals(2, history.getAdapter().getItemCount());
        assertTrue(text(row(history, 0), R.id.tv_status).startsWith("（已提货）"));
        assertTrue(text(row(history, 1), R.id.tv_status).startsWith("（已派车）"));

        // The track screen is started directly, with extras built from the server's first leg and
        // its first truck.
        JSONObject leg = call("V1Customer.ListCar", order.optString("order_id")).optJSONObject("data")
                .optJSONArray("list").optJSONObject(0);
        JSONObject t = leg.optJSONArray("truck_list").optJSONObject(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarTrackInfoActivity.class)
                .putExtra("car_num_and_type", t.optString("plate_number")).putExtra("driver_name", t.optString("driver_name"))
                .putExtra("driver_mobile", t.optString("driver_mobile"))
                .putExtra("identity_card_id", t.optString("identity_card_id"))
                .putExtra("stevedoring_id", leg.optString("stevedoring_id"));
        CarTrackInfoActivity info = start(CarTrackInfoActivity.class, intent);
        assertEquals(plate, text(info.getWindow().getDecorView(), R.id.tv_car_num_and_type));
        RecyclerView track = info.findViewById(R.id.rv_car_track);
        // The same two entries as the dialog.
        assertEquals(2, track.getAdapter().getItemCount());
        assertTrue(text(row(track, 0), R.id.tv_status).startsWith("（已提货）"));
    }
}
