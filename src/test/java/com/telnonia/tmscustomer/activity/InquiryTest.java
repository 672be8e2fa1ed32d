package com.telnonia.tmscustomer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.telnonia.tmscustomer.Harness;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.Logistics4AndroidBean;
import com.telnonia.tmscustomer.mojiaddress.MoJiAddressSelectActivity;
import com.telnonia.tmscustomer.settings.GlobalFlags;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class InquiryTest {

    /**
     * Device locations in the "lat,lng,city" form read through the tms.location property.
     */
    static final String SHANGHAI = "31.230,121.474,上海市";
    static final String HANGZHOU = "30.274,120.155,杭州市";

    /**
     * Tests here set the location property and the global flag; both are reset so later tests
     * start from the defaults.
     */
    @After
    public void restore() {
        System.clearProperty("tms.location");
        GlobalFlags.enabled = false;
    }

    @Test
    public void freightInquiryShowsRatesAndLeadsVerifiedUserToOrder() {
        Harness.user(true);
        HomeActivity home = home();
        pickPlace(home, home.findViewById(R.id.rl_loading_place), SHANGHAI);
        pickPlace(home, home.findViewById(R.id.rl_discharge_place), HANGZHOU);
        ((EditText) home.findViewById(R.id.et_good_weight)).setText("10");
        Harness.click(home.findViewById(R.id.tv_search));

        Dialog rates = ShadowDialog.getLatestDialog();
        assertTrue(rates.isShowing());
        // A weight of 10 is shown with two decimals, as "10.00吨".
        assertEquals("货物重量：10.00吨", text(rates, R.id.tv_dialog_good_weight));
        double km = Double.parseDouble(text(rates, R.id.tv_kilometres));
        // The distance is checked as a range, not an exact figure.
        assertTrue(km > 150 && km < 200);
        assertEquals("以上价格参考了3家物流公司的报价", text(rates, R.id.tv_company_count));

        rates.findViewById(R.id.tv_look_rount).performClick();
        Intent route = shadowOf(home).getNextStartedActivity();
        assertEquals(RoutePlanningActivity.class.getName(), route.getComponent().getClassName());
        // The route screen gets exactly the two points: loading and discharge.
        assertEquals(2, ((ArrayList<?>) route.getSerializableExtra("pointList")).size());

        Harness.click(rates.findViewById(R.id.tv_dialog_find));
        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(LogisticsInfoActivity.class.getName(), order.getComponent().getClassName());
        ArrayList<?> places = (ArrayList<?>) order.getSerializableExtra("logisticsInfoList");
        assertEquals("上海市", ((Logistics4AndroidBean) places.get(0)).getFrom_city());
        assertEquals("杭州市", ((Logistics4AndroidBean) places.get(1)).getTo_city());
        // Doubles are compared with a 1e-6 tolerance.
        assertEquals(30.274, order.getDoubleExtra("discharge_lat", 0), 1e-6);
    }

    @Test
    public void searchChecksWeightAndReachAndSendsDangerousGoodsAndHighway() {
        GlobalFlags.enabled = true;
        HomeActivity home = home();
        TextView search = home.findViewById(R.id.tv_search);
        EditText weight = home.findViewById(R.id.et_good_weight);
        pickPlace(home, home.findViewById(R.id.rl_loading_place), SHANGHAI);
        weight.setText("0");
        assertFalse(search.isEnabled());
        // This point has no city name and is the same end for which no route is found further
        // down. Search is enabled as soon as both places are set, whatever the weight.
        pickPlace(home, home.findViewById(R.id.rl_discharge_place), "20.0,150.0,");
        assertTrue(search.isEnabled());
        search.performClick();
        // A weight of 0 is refused only when search is pressed.
        assertEquals("请输入正确的货物重量", ShadowToast.getTextOfLatestToast());
        Harness.settle();
        weight.setText(".");
        // Clearing toasts first means the next assertion cannot pass on the earlier toast.
        ShadowToast.reset();
        Harness.click(search);
        assertEquals("请输入正确的货物重量", ShadowToast.getTextOfLatestToast());

        weight.setText("12");
        Harness.click(search);
        // With the unreachable end, a valid weight gives a dialog with a "知道了" button instead of
        // rates.
        Dialog none = ShadowDialog.getLatestDialog();
        assertTrue(none.isShowing());
        assertEquals("知道了", text(none, R.id.tv_confirm));
        none.findViewById(R.id.tv_confirm).performClick();
        assertFalse(none.isShowing());

        pickPlace(home, home.findViewById(R.id.rl_discharge_place), HANGZHOU);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_danger_goods).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_high_way).getVisibility());
        Harness.click(home.findViewById(R.id.rl_danger_goods));
        Harness.click(home.findViewById(R.id.rl_high_way));
        Harness.click(search);
        Dialog rates = ShadowDialog.getLatestDialog();
        // Marking dangerous goods appends "(危化品)", and the quote now rests on 1 company instead of
        // 3.
        assertEquals("货物重量：12.00吨(危化品)", text(rates, R.id.tv_dialog_good_weight));
        assertEquals("以上价格参考了1家物流公司的报价", text(rates, R.id.tv_company_count));
        assertTrue(text(rates, R.id.tv_route_type).endsWith("高速优先"));
    }

    @Test
    public void orderGateSendsGuestsToLoginAndUnverifiedUsersToVerification() {
        // No Harness.user call here, so the tap is a guest's and leads to login.
        HomeActivity home = home();
        home.findViewById(R.id.rl_find_logistics).performClick();
        assertEquals(LoginByPswActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Harness.user(false);
        Harness.click(home.findViewById(R.id.rl_find_logistics));
        Dialog auth = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.warm_to_auth), text(auth, R.id.tv_content));
        auth.findViewById(R.id.tv_confirm).performClick();
        Intent verify = shadowOf(home).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), verify.getComponent().getClassName());
        // The verification screen is opened with is_verify 0.
        assertEquals(0, verify.getIntExtra("is_verify", -1));

        Harness.post("/commonapi/index.php?action=User.UserAuth", "token", Harness.token(),
                "realname", "张三", "idcard", "110101199003074515", "idcard_face", Harness.upload(), "idcard_back", Harness.upload());
        // After the verification is submitted through the API, the gate shows the rejection reason
        // instead of the first prompt.
        Harness.click(home.findViewById(R.id.rl_find_logistics));
        auth = ShadowDialog.getLatestDialog();
        assertEquals("认证不通过，拒绝原因：身份证号码有误", text(auth, R.id.tv_content));
        assertEquals(home.getString(R.string.goto_authentication), text(auth, R.id.tv_confirm));
    }

    @Test
    public void routePlanningDrawsTheRouteOrSaysNoneWasFound() {
        Harness.backend();
        RoutePlanningActivity route = Robolectric.buildActivity(RoutePlanningActivity.class,
                routeIntent(31.230, 121.474, 30.274, 120.155)).setup().get();
        Harness.settle();
        // The map is framed on the drawn route: the middle of its two ends.
        LatLng centre = route.mBaiduMap.getMap().getMapStatus().target;
        assertEquals((31.230 + 30.274) / 2, centre.latitude, 1e-3);
        assertEquals((121.474 + 120.155) / 2, centre.longitude, 1e-3);

        // The second screen's end has no route, and the toast is its only visible outcome.
        Robolectric.buildActivity(RoutePlanningActivity.class, routeIntent(31.230, 121.474, 20.0, 150.0)).setup();
        Harness.settle();
        assertEquals("未找到路线", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weatherShowsTodayAndTheWeekAndFollowsACityChange() throws Exception {
        // Set before home() so the home screen starts at this location.
        System.setProperty("tms.location", HANGZHOU);
        HomeActivity home = home();
        home.findViewById(R.id.rl_weather).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HalfMonthWeatherActivity.class.getName(), intent.getComponent().getClassName());
        HalfMonthWeatherActivity weather = Robolectric.buildActivity(HalfMonthWeatherActivity.class, intent).setup().get();
        Harness.settle();
        assertEquals("杭州市", ((TextView) weather.findViewById(R.id.tv_title)).getText().toString());
        assertWeatherOf(weather, "30.274", "120.155");
        assertEquals(7, ((RecyclerView) weather.findViewById(R.id.rv_future_wearther)).getAdapter().getItemCount());

        weather.findViewById(R.id.tv_switch_city).performClick();
        Intent picker = shadowOf(weather).getNextStartedActivity();
        assertEquals("杭州市", picker.getStringExtra("cityName"));
        MoJiAddressSelectActivity cities = Robolectric.buildActivity(MoJiAddressSelectActivity.class, picker).setup().get();
        Harness.settle();
        View list = cities.findViewById(R.id.recycler);
        assertNotNull(Harness.find(list, "当前城市: 杭州市"));
        assertEquals("杭州市", Harness.text(list, R.id.tv_late_city_1));
        Harness.click(Harness.find(list, "安庆"));
        assertTrue(cities.isFinishing());
        // The picker's result code and intent are forwarded by hand.
        shadowOf(weather).receiveResult(picker, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        Harness.settle();
        assertEquals("安庆", ((TextView) weather.findViewById(R.id.tv_title)).getText().toString());
        assertWeatherOf(weather, "30.543", "117.0636");
        // The home screen must follow the new city's coordinates too.
        StartTest.assertAskWeather(home, "30.543", "117.0636");
    }

    private static void assertWeatherOf(Activity weather, String lat, String lon) throws Exception {
        JSONObject now = Harness.post("/whapi/json/aliweather/condition", "lat", lat, "lon", lon)
                .getJSONObject("data").getJSONObject("condition");
        assertEquals(now.getString("condition"), ((TextView) weather.findViewById(R.id.tv_weather)).getText().toString());
        assertEquals(now.getString("temp") + "°", ((TextView) weather.findViewById(R.id.tv_current_temp)).getText().toString());
        // The date is compared in LocalDate's ISO form, yyyy-MM-dd.
        assertEquals(LocalDate.now().toString(), ((TextView) weather.findViewById(R.id.tv_date)).getText().toString());
    }

    private static Intent routeIntent(double fromLat, double fromLng, double toLat, double toLng) {
        ArrayList<Logistics4AndroidBean> points = new ArrayList<>();
        points.add(new Logistics4AndroidBean());
        points.add(new Logistics4AndroidBean());
        points.get(0).setLatitude(fromLat);
        points.get(0).setLongitude(fromLng);
        points.get(1).setLatitude(toLat);
        points.get(1).setLongitude(toLng);
        return new Intent(RuntimeEnvironment.getApplication(), RoutePlanningActivity.class).putExtra("pointList", points);
    }

    /** Starts the app as its launcher does and settles its start-up calls. */
    static HomeActivity home() {
        // Every test that goes through home() gets the backend set up here.
        Harness.backend();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Harness.settle();
        return home;
    }

    /** Taps a place field (a row of the Ask tab, a field of a form) and confirms the map screen at the given device location. */
    static void pickPlace(Activity screen, View place, String location) {
        // Set before the tap so the map screen built below sees this location. It stays set until
        // restore() clears it.
        System.setProperty("tms.location", location);
        Harness.click(place);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaiDuMapActivity.class.getName(), intent.getComponent().getClassName());
        BaiDuMapActivity map = Robolectric.buildActivity(BaiDuMapActivity.class, intent).setup().get();
        Harness.settle();
        Harness.click(map.findViewById(R.id.tv_competele));
        assertTrue(map.isFinishing());
    }

    static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        // A wrong id fails here as an assertion instead of a NullPointerException.
        assertNotNull(view);
        return view.getText().toString();
    }
}
