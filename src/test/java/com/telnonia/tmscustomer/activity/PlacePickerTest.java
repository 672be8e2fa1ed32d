package com.telnonia.tmscustomer.activity;

import static com.telnonia.tmscustomer.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.Harness;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.mojiaddress.MoJiAddressSelectActivity;
import com.telnonia.tmscustomer.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** C4 city pickers with their A-Z index and search, C5 a place picked on the map and handed to the Ask tab. */
@RunWith(RobolectricTestRunner.class)
public class PlacePickerTest {

    /**
     * Value of "tms.location" before this test, put back in tearDown so later tests see the JVM as
     * it was.
     */
    private String location;

    @Before
    public void setUp() {
        // setProperty returns the previous value. Every assertion below on 成都市 relies on this
        // located city.
        location = System.setProperty("tms.location", "30.5728,104.0668,成都市");
        Harness.backend();
    }

    @After
    public void tearDown() {
        // setProperty throws on a null value, so a property that was unset before is cleared
        // instead.
        if (location == null) {
            System.clearProperty("tms.location");
        } else {
            System.setProperty("tms.location", location);
        }
    }

    @Test
    public void placeSearchedOnTheMapGoesToTheAskTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Harness.settle();
        home.findViewById(R.id.rl_loading_place).performClick();
        Intent toMap = shadowOf(home).getNextStartedActivity();
        assertEquals(BaiDuMapActivity.class.getName(), toMap.getComponent().getClassName());
        BaiDuMapActivity map = Robolectric.buildActivity(BaiDuMapActivity.class, toMap).setup().get();
        Harness.settle();
        assertEquals("成都市", text(map, R.id.tv_local_city));
        assertEquals("确认装货地", text(map, R.id.tv_competele));

        // Another city through the city picker, then a place searched there.
        map.findViewById(R.id.tv_local_city).performClick();
        Intent toCities = shadowOf(map).getNextStartedActivity();
        assertEquals("成都市", toCities.getStringExtra("cityName"));
        // The controller is kept so the picker can be destroyed once its result has been handed to
        // the map.
        ActivityController<AddressSelectActivity> citiesController = Robolectric.buildActivity(AddressSelectActivity.class, toCities).setup();
        AddressSelectActivity cities = citiesController.get();
        ((EditText) cities.findViewById(R.id.et_search_city)).setText("杭州");
        Harness.settle();
        // A RecyclerView makes no child rows until it has been measured and laid out, so
        // getChildAt(0) needs laidOut first.
        RecyclerView found = laidOut(cities.findViewById(R.id.rv_search_result));
        assertEquals("杭州", ((TextView) found.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
        found.getChildAt(0).findViewById(R.id.tv_address).performClick();
        assertTrue(cities.isFinishing());
        // The picker's result is not delivered on its own here; it is handed to the map with the
        // same intent that started the picker.
        shadowOf(map).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        citiesController.destroy();
        Harness.settle();
        assertEquals("杭州", text(map, R.id.tv_local_city));

        ((EditText) map.findViewById(R.id.et_search_place)).setText("西湖");
        Harness.settle();
        // The place results open in a PopupWindow outside the map's view tree, so they are found
        // through the application, not through map.findViewById.
        PopupWindow results = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView pois = laidOut(results.getContentView().findViewById(R.id.rv_search_result));
        assertEquals("西湖", ((TextView) pois.getChildAt(0).findViewById(R.id.tv_companty_name)).getText().toString());
        Harness.click(pois.getChildAt(0));
        assertEquals("西湖", text(map, R.id.et_search_place));
        assertTrue(((TextView) map.findViewById(R.id.tv_baidu_pop)).getText().toString().startsWith("杭州市"));

        Harness.click(map.findViewById(R.id.tv_competele));
        assertTrue(map.isFinishing());
        String loading = text(home, R.id.tv_company_address);
        // The actual text is the failure message, so a mismatch shows what the Ask tab got.
        assertTrue(loading, loading.startsWith("浙江省杭州市上城区杭州市中心"));

        // The tracking order's end place takes the map's event; the Ask tab leaves it alone.
        GoodsTrackingActivity tracking = Robolectric.buildActivity(GoodsTrackingActivity.class,
                new Intent(App.getAppContext(), GoodsTrackingActivity.class).putExtra("isNeedJumpToMyWayBill", false)).setup().get();
        Harness.settle();
        tracking.findViewById(R.id.tv_end_place).performClick();
        BaiDuMapActivity endMap = Robolectric.buildActivity(BaiDuMapActivity.class, shadowOf(tracking).getNextStartedActivity()).setup().get();
        Harness.settle();
        Harness.click(endMap.findViewById(R.id.tv_competele));
        // The end map was left at the located city, so the tracking order gets a Chengdu place
        // rather than the Hangzhou one.
        assertTrue(text(tracking, R.id.tv_end_place).startsWith("四川省成都市成都市锦江区中心附近"));
        // The Ask tab's unloading address stays empty: only the loading row on the home screen was
        // ever set.
        assertEquals("", text(home, R.id.tv_dis_company_address));
    }

    @Test
    public void cityPickersIndexSearchAndKeepRecentCities() {
        // AddressSelectActivity as the map starts it: the A-Z index, a search without a match, the recent cities.
        SpUtils.put(App.getAppContext(), "lately_city1", "北京");
        SpUtils.put(App.getAppContext(), "lately_city2", "上海");
        SpUtils.put(App.getAppContext(), "lately_city3", "广州");
        ActivityController<AddressSelectActivity> controller = Robolectric.buildActivity(AddressSelectActivity.class,
                new Intent(App.getAppContext(), AddressSelectActivity.class).putExtra("cityName", "成都市")).setup();
        AddressSelectActivity cities = controller.get();
        RecyclerView list = laidOut(cities.findViewById(R.id.recycler));
        // Row 0 is the current city and row 1 the recent cities, with slot 2 showing lately_city2.
        assertEquals("上海", ((TextView) list.getChildAt(1).findViewById(R.id.tv_late_city_2)).getText().toString());
        View index = cities.findViewById(R.id.ed);
        // The index is given a 30x520 frame so that a touch at (15, 50) lands on a letter. That
        // touch is expected to bring the C section to the top.
        index.layout(0, 0, 30, 520);
        long now = SystemClock.uptimeMillis();
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 15, 50, 0));
        // The list is laid out again after the index scrolls it, or child 0 would still be the old
        // first row.
        laidOut(list);
        View first = list.getChildAt(0);
        assertEquals("C", ((TextView) first.findViewById(R.id.letter)).getText().toString().toUpperCase());
        assertTrue(((TextView) first.findViewById(R.id.city)).getText().toString().length() > 0);

        ((EditText) cities.findViewById(R.id.et_search_city)).setText("纽约");
        // Typing alone runs the search here; no button is pressed. A city with no match gives a
        // toast.
        assertEquals(cities.getString(R.string.no_such_city), ShadowToast.getTextOfLatestToast());
        ((EditText) cities.findViewById(R.id.et_search_city)).setText("");
        // The index touch scrolled away from the current-city row, which is row 0.
        list.scrollToPosition(0);
        laidOut(list).getChildAt(0).findViewById(R.id.current_city_one).performClick();
        assertEquals("成都市", shadowOf(cities).getResultIntent().getStringExtra("city"));
        // The recent cities keep three, oldest in slot 1. Picking 成都市 turns 北京,上海,广州 into
        // 上海,广州,成都市.
        assertEquals("上海", SpUtils.getString(App.getAppContext(), "lately_city1", null));
        assertEquals("成都市", SpUtils.getString(App.getAppContext(), "lately_city3", null));
        controller.destroy();

        // MoJiAddressSelectActivity as the Ask tab starts it: the located city, an empty search, a search.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Harness.settle();
        home.findViewById(R.id.rl_city).performClick();
        Intent toMoji = shadowOf(home).getNextStartedActivity();
        assertEquals(MoJiAddressSelectActivity.class.getName(), toMoji.getComponent().getClassName());
        ActivityController<MoJiAddressSelectActivity> mojiController = Robolectric.buildActivity(MoJiAddressSelectActivity.class, toMoji).setup();
        MoJiAddressSelectActivity moji = mojiController.get();
        Harness.settle();
        // The row is kept so the same view can be clicked twice below, once with the results open.
        View current = laidOut(moji.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.current_city_one);
        assertEquals("当前城市: 成都市", ((TextView) current).getText().toString());
        Harness.click(moji.findViewById(R.id.tv_search));
        // Here the search runs only on tv_search, and an empty field gives a toast instead of
        // results.
        assertEquals(moji.getString(R.string.please_input_city), ShadowToast.getTextOfLatestToast());
        ((EditText) moji.findViewById(R.id.et_search_city)).setText("广");
        Harness.click(moji.findViewById(R.id.tv_search));
        PopupWindow results = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content view is itself the result list.
        RecyclerView found = laidOut(results.getContentView());
        assertEquals("广州", ((TextView) found.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
        // A tap on the list while the results are open only closes them; the located city is handed back as a name.
        current.performClick();
        assertTrue(!results.isShowing() && !moji.isFinishing());
        // The second tap, with the popup closed, returns the city name and finishes.
        current.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(moji).getResultCode());
        assertEquals("成都市", shadowOf(moji).getResultIntent().getStringExtra("city"));
        mojiController.destroy();
    }

    /**
     * Gives a view a fixed 480x1600 size so its rows exist. The cast throws if the view is not a
     * RecyclerView.
     */
    private static RecyclerView laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
        return (RecyclerView) view;
    }
}
