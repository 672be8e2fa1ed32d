package com.telnonia.tmscustomer.activity;

import static com.telnonia.tmscustomer.Harness.click;
import static com.telnonia.tmscustomer.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.telnonia.tmscustomer.Harness;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.GoodInfoBean;
import com.telnonia.tmscustomer.bean.Logistics4AndroidBean;
import com.telnonia.tmscustomer.settings.GlobalFlags;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    /**
     * GlobalFlags.enabled is static and outlives the test, so it is reset here to keep it from
     * leaking into the next one.
     */
    @After
    public void restore() {
        GlobalFlags.enabled = false;
    }

    @Test
    public void orderStepOneTakesPlacesAndGoodsToStepTwo() {
        GlobalFlags.enabled = true;
        Harness.user(true);
        addAddresses();
        HomeActivity home = InquiryTest.home();
        click(home.findViewById(R.id.rl_find_logistics));
        Intent start = shadowOf(home).getNextStartedActivity();
        LogisticsInfoActivity logistics = Robolectric.buildActivity(LogisticsInfoActivity.class, start).setup().get();
        Harness.settle();

        // Each pick opens the address book for result and takes its first row.
        chooseAddress(logistics, logistics.findViewById(R.id.rl_loading_place));
        chooseAddress(logistics, logistics.findViewById(R.id.rl_discharge_place));
        assertEquals("上海市上海市黄浦区中山东一路1号", text(logistics, R.id.tv_loading_place));
        assertEquals("浙江省杭州市上城区解放路100号", text(logistics, R.id.tv_discharge_reduce));

        fillGood(row(logistics, R.id.rv_one2one, 0), "20000");
        // Packing entry 1 and danger level 3 come through below as is_danger 1 and grade 3.
        choose(row(logistics, R.id.rv_one2one, 0).findViewById(R.id.tv_good_packing), 1);
        assertEquals("桶装", text(row(logistics, R.id.rv_one2one, 0), R.id.tv_good_packing));
        choose(row(logistics, R.id.rv_one2one, 0).findViewById(R.id.rl_danger_level), 3);
        assertEquals("第3类 易燃液体", text(row(logistics, R.id.rv_one2one, 0), R.id.tv_danger_level));

        click(logistics, R.id.tv_next_step);
        Intent next = shadowOf(logistics).getNextStartedActivity();
        // 1 is the type oneToOne also sends for a one-to-one order.
        assertEquals(1, next.getIntExtra("logistType", 0));
        assertEquals("20000", next.getStringExtra("allGoodsPrice"));
        // With a single good the total price equals its value, 20000.
        assertEquals(20000.0, next.getDoubleExtra("allPrice", 0), 1e-9);
        ArrayList<?> places = (ArrayList<?>) next.getSerializableExtra("one2one");
        assertEquals("上海市", ((Logistics4AndroidBean) places.get(0)).getFrom_city());
        assertEquals("王五", ((Logistics4AndroidBean) places.get(1)).getConsignee());
        GoodInfoBean good = (GoodInfoBean) ((ArrayList<?>) next.getSerializableExtra("one2oneGoodsInfo")).get(0);
        assertEquals("钢材", good.getGoodName());
        assertEquals("桶装", good.getPacking());
        assertEquals(1, good.getIs_danger());
        assertEquals(3, good.getDanger_grade());
    }

    @Test
    public void orderStepOneChecksPlacesAndGoods() {
        // Nothing searched: both places are empty beans, so the loading address fails first.
        LogisticsInfoActivity logistics = Robolectric.buildActivity(LogisticsInfoActivity.class, fromAskTab()).setup().get();
        click(logistics, R.id.tv_next_step);
        assertEquals("装货地址信息不完整", ShadowToast.getTextOfLatestToast());

        // The places oneToOne builds, passed as if searched, so the checks move on to the goods.
        Intent searched = fromAskTab();
        ArrayList<?> places = (ArrayList<?>) oneToOne("13800000002").getSerializableExtra("one2one");
        searched.putExtra("logisticsInfoList", places);
        logistics = Robolectric.buildActivity(LogisticsInfoActivity.class, searched).setup().get();
        click(logistics, R.id.tv_next_step);
        // Goods are checked in this order: name, price, then a remark, which packing entry 6
        // requires.
        assertEquals("请填写第1个货物的名称", ShadowToast.getTextOfLatestToast());
        // An empty value lets the name pass, and the price then fails.
        fillGood(row(logistics, R.id.rv_one2one, 0), "");
        click(logistics, R.id.tv_next_step);
        assertEquals("请填写第1个货物的价格", ShadowToast.getTextOfLatestToast());
        fillGood(row(logistics, R.id.rv_one2one, 0), "20000");
        choose(row(logistics, R.id.rv_one2one, 0).findViewById(R.id.tv_good_packing), 6);
        click(logistics, R.id.tv_next_step);
        assertEquals("请填写第1个货物的备注", ShadowToast.getTextOfLatestToast());
        ((EditText) row(logistics, R.id.rv_one2one, 0).findViewById(R.id.et_remarks)).setText("散装钢材");
        click(logistics, R.id.tv_next_step);
        assertEquals(CreateOrderActivity.class.getName(), shadowOf(logistics).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editingARejectedOrderLoadsItBackAndSubmitsTheChange() throws Exception {
        Harness.user(true);
        // an order with a wrong consignee phone, which the review rejects
        CreateOrderActivity first = Robolectric.buildActivity(CreateOrderActivity.class, oneToOne("1380000")).setup().get();
        click(first, R.id.rl_include_tax);
        click(first, R.id.rl_discharge_self);
        click(first, R.id.rl_buy_insurance);
        ((EditText) first.findViewById(R.id.et_insured)).setText("张三");
        // Status 2 is where the review puts the order with the seven-digit phone.
        String orderId = submit(first).getStringExtra("order_id");
        assertEquals(2, detail(orderId).getJSONObject("info_order").getInt("status"));

        // Step one opened with only an order id loads that order back from the server.
        LogisticsInfoActivity logistics = Robolectric.buildActivity(LogisticsInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LogisticsInfoActivity.class).putExtra("order_id", orderId)).setup().get();
        Harness.settle();
        assertEquals("上海市上海市黄浦区中山东一路1号", text(logistics, R.id.tv_loading_place));
        assertEquals("浙江省杭州市上城区解放路100号", text(logistics, R.id.tv_discharge_reduce));
        assertEquals("钢材", text(row(logistics, R.id.rv_one2one, 0), R.id.et_good_name));
        // The order id travels on to step two, so the submit updates this order instead of
        // creating one.
        click(logistics, R.id.tv_next_step);
        Intent next = shadowOf(logistics).getNextStartedActivity();
        assertEquals(orderId, next.getStringExtra("order_id"));

        CreateOrderActivity create = Robolectric.buildActivity(CreateOrderActivity.class, next).setup().get();
        Harness.settle();
        // Step two reloads the price, the toggles, the insured and the premium from the saved
        // order.
        assertEquals("1500.0", text(create, R.id.et_expect_price));
        assertTrue(create.findViewById(R.id.iv_include_tax).isSelected());
        assertTrue(create.findViewById(R.id.iv_sdischarge_self).isSelected());
        assertFalse(create.findViewById(R.id.iv_advance).isSelected());
        assertEquals("张三", text(create, R.id.et_insured));
        // 60.00 for goods worth 20000, the same premium the new-order test sees.
        assertEquals("60.00", text(create, R.id.tv_insurance_price));
        ((EditText) row(create, R.id.rv_logistics_places, 1).findViewById(R.id.et_contacts_phone)).setText("13800000002");
        assertEquals(orderId, submit(create).getStringExtra("order_id"));
        assertEquals(3, detail(orderId).getJSONObject("info_order").getInt("status"));
    }

    /** The order as the server holds it. */
    static JSONObject detail(String orderId) {
        return Harness.call("V1Customer.GetOrders", orderId).optJSONObject("data");
    }

    @Test
    public void oneToManyAndManyToOneOrdersReachTheServerWithTheirPlacesAndGoods() throws Exception {
        Harness.user(true);
        addAddresses();
        // one-to-many: the loading point first, then a discharge point with its goods
        JSONObject order = multiOrder(R.id.tv_one2more, 0, R.id.tv_loading_place, 1, R.id.tv_company_address, 1);
        // Type 1 keeps its legs under doring_type_1 and type 2 under doring_type_2.
        assertEquals(1, order.getJSONObject("info_order").getInt("type"));
        JSONObject leg = order.getJSONArray("doring_type_1").getJSONObject(0);
        assertEquals("杭州市", leg.getJSONObject("doring").getString("to_city"));
        assertEquals("钢材", leg.getJSONArray("goods").getJSONObject(0).getString("goods_name"));
        // many-to-one: a loading point with its goods, then the discharge point
        order = multiOrder(R.id.tv_more2one, 0, R.id.tv_company_address, 1, R.id.tv_add_place, 0);
        assertEquals(2, order.getJSONObject("info_order").getInt("type"));
        leg = order.getJSONArray("doring_type_2").getJSONObject(0);
        assertEquals("杭州市", leg.getJSONObject("doring").getString("from_city"));
        assertEquals("杭州市", leg.getJSONObject("doring").getString("to_city"));
        assertEquals("钢材", leg.getJSONArray("goods").getJSONObject(0).getString("goods_name"));
    }

    /**
     * Step one in the mode the title menu offers under that id: an address for each of the two
     * places (tapping that view of that row), 10 t of steel on the row with goods; then step two
     * with its times and price. Answers the order as the server holds it.
     */
    private static JSONObject multiOrder(int mode, int loadingRow, int loadingView, int dischargeRow, int dischargeView,
                                         int goodsRow) {
        LogisticsInfoActivity logistics = Robolectric.buildActivity(LogisticsInfoActivity.class, fromAskTab()).setup().get();
        // The title opens a popup menu of modes, and the mode id picks one.
        click(logistics, R.id.ll_logistcs_title);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(mode));
        // In the multi-place modes the single loading-place block is hidden, so places are picked
        // inside the list rows.
        assertEquals(View.GONE, logistics.findViewById(R.id.ll_loading_place_root_view).getVisibility());
        chooseAddress(logistics, row(logistics, R.id.rv_one2one, loadingRow).findViewById(loadingView));
        chooseAddress(logistics, row(logistics, R.id.rv_one2one, dischargeRow).findViewById(dischargeView));
        // Goods live in a nested list inside their place row, and its first row is filled.
        fillGood(Harness.row(row(logistics, R.id.rv_one2one, goodsRow).findViewById(R.id.rv_more_loading), 0), "20000");
        click(logistics, R.id.tv_next_step);
        Intent next = shadowOf(logistics).getNextStartedActivity();
        // One good worth 20000 in either mode, so the total is 20000.
        assertEquals("20000", next.getStringExtra("allGoodsPrice"));
        CreateOrderActivity create = Robolectric.buildActivity(CreateOrderActivity.class, next).setup().get();
        return detail(submit(create).getStringExtra("order_id"));
    }

    /** What the Ask tab's order button hands on when no place was searched yet. */
    static Intent fromAskTab() {
        // Two empty beans, one per place, and zero coordinates.
        ArrayList<Logistics4AndroidBean> places = new ArrayList<>();
        places.add(new Logistics4AndroidBean());
        places.add(new Logistics4AndroidBean());
        return new Intent(RuntimeEnvironment.getApplication(), LogisticsInfoActivity.class)
                .putExtra("logisticsInfoList", places).putExtra("load_lat", 0.0).putExtra("load_lon", 0.0)
                .putExtra("discharge_lat", 0.0).putExtra("discharge_lon", 0.0);
    }

    @Test
    public void orderStepTwoSubmitsTheOrderWhichThenAwaitsQuotes() throws Exception {
        Harness.user(true);
        HomeActivity home = InquiryTest.home();
        CreateOrderActivity create = Robolectric.buildActivity(CreateOrderActivity.class, oneToOne("13800000002")).setup().get();
        Harness.settle();
        assertEquals("王五", text(row(create, R.id.rv_logistics_places, 1), R.id.et_user_name));
        // the consignee taken from the phone's contacts instead
        TrackingOrderTest.Contacts.name = "赵六";
        // Spaces in the stored number are dropped before it reaches the server: "139 0000 0009"
        // becomes 13900000009.
        TrackingOrderTest.Contacts.number = "139 0000 0009";
        // Registered under the contacts authority so the picked contact URI resolves to the name
        // and number above.
        Robolectric.buildContentProvider(TrackingOrderTest.Contacts.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(row(create, R.id.rv_logistics_places, 1).findViewById(R.id.iv_choose_contact));
        // The contact picker is started for result, and its reply is fed back by hand.
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        Harness.settle();
        assertEquals("赵六", text(row(create, R.id.rv_logistics_places, 1), R.id.et_user_name));
        // After this click the unit label changes and the server stores price_type 1.
        click(create, R.id.rl_single_price);
        assertEquals(create.getString(R.string.yuan_t), text(create, R.id.tv_price_type));
        click(create, R.id.rl_include_tax);
        click(create, R.id.rl_discharge_self);
        click(create, R.id.rl_advance);
        click(create, R.id.rl_received_pay);
        click(create, R.id.rl_buy_insurance);
        // Insurance for goods worth 20000 costs 60.00.
        assertEquals("60.00", text(create, R.id.tv_insurance_price));
        ((EditText) create.findViewById(R.id.et_insured)).setText("张三");
        click(create, R.id.tv_look_protocol);
        Intent agreement = shadowOf(create).getNextStartedActivity();
        assertEquals(PayH5Activity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("运费险协议", agreement.getStringExtra("title"));
        PayH5Activity page = Robolectric.buildActivity(PayH5Activity.class, agreement).setup().get();
        assertEquals("运费险协议", text(page, R.id.tv_title));
        assertEquals(agreement.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(page, R.id.rl_back);
        assertTrue(page.isFinishing());

        // Run after the agreement page so the same screen goes on to submit.
        Intent result = submit(create);
        // submit picked tomorrow at 09:00 for the loading place, and the row shows it as
        // yyyy-MM-dd HH:mm:ss.
        assertEquals(day(1) + " 09:00:00", text(row(create, R.id.rv_logistics_places, 0), R.id.tv_time));
        JSONObject order = detail(result.getStringExtra("order_id"));
        JSONObject info = order.getJSONObject("info_order");
        // A verified user's order goes straight to status 3.
        assertEquals(3, info.getInt("status"));
        assertEquals(1, info.getInt("is_tax"));
        assertEquals(1, info.getInt("price_type"));
        assertEquals(1, info.getInt("is_dump"));
        assertEquals(1, info.getInt("is_cushion_fee"));
        // After the received-pay toggle the pay type is 2.
        assertEquals(2, info.getInt("pay_type"));
        // expect_price comes back as "1500.0" though "1500" was typed.
        assertEquals("1500.0", info.getString("expect_price"));
        assertEquals("20000", info.getString("goods_price"));
        assertEquals("张三", order.getJSONObject("info_order_insurance").getString("insured"));
        JSONObject places = order.getJSONArray("info_order_doring").getJSONObject(0);
        // The unloading time submit picked: the day after tomorrow at 18:00.
        assertEquals(day(2) + " 18:00:00", places.getString("to_time"));
        assertEquals("赵六", places.getString("consignee"));
        assertEquals("13900000009", places.getString("consignee_mobile"));

        CreateOrderResultActivity done = Robolectric.buildActivity(CreateOrderResultActivity.class, result).setup().get();
        // Back-home selects the home pager's first page and see-order its second. Both finish the
        // result screen, which is rebuilt from the same intent.
        click(done, R.id.tv_back_home);
        assertTrue(done.isFinishing());
        assertEquals(0, ((ViewPager) home.findViewById(R.id.vp_home_activity)).getCurrentItem());
        done = Robolectric.buildActivity(CreateOrderResultActivity.class, result).setup().get();
        click(done, R.id.tv_see_order);
        assertTrue(done.isFinishing());
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp_home_activity)).getCurrentItem());
        Harness.settle();
        // the order's card: 1500 a ton for 10 t
        assertTrue(shows(home.getWindow().getDecorView(), "¥ 15000.00"));
    }

    @Test
    public void orderStepTwoChecksTimesPriceAndInsuredAndShowsTheServersRefusal() {
        // false: a user not verified, whom the server refuses at the end.
        Harness.user(false);
        CreateOrderActivity create = Robolectric.buildActivity(CreateOrderActivity.class, oneToOne("13800000002")).setup().get();
        Harness.settle();
        click(create, R.id.tv_commit);
        assertEquals("请填写提货时间", ShadowToast.getTextOfLatestToast());
        // Loading in two days and unloading in one, so the times are refused.
        pickTime(create, 0, 2, 9);
        pickTime(create, 1, 1, 18);
        click(create, R.id.tv_commit);
        assertEquals("提货时间需早于到货时间", ShadowToast.getTextOfLatestToast());
        // Unloading moved to three days out, after loading.
        pickTime(create, 1, 3, 18);
        click(create, R.id.tv_commit);
        assertEquals("请输入期望运价", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_expect_price)).setText("1500");
        // Insurance on with no insured name is refused, then turned off again before the last
        // attempt.
        click(create, R.id.rl_buy_insurance);
        click(create, R.id.tv_commit);
        assertEquals("请输入被保险人的姓名", ShadowToast.getTextOfLatestToast());
        click(create, R.id.rl_buy_insurance);
        // Not verified: the server refuses the order and the app shows why.
        click(create, R.id.tv_commit);
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());
        // The refusal starts no result screen.
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    /** The intent step one makes for a one-to-one order of 10 t of steel worth 20000. */
    static Intent oneToOne(String consigneeMobile) {
        ArrayList<Logistics4AndroidBean> places = new ArrayList<>();
        Logistics4AndroidBean from = new Logistics4AndroidBean();
        from.setFrom_province("上海市");
        from.setFrom_city("上海市");
        from.setFrom_county("黄浦区");
        from.setFrom_address("中山东一路1号");
        Logistics4AndroidBean to = new Logistics4AndroidBean();
        to.setTo_province("浙江省");
        to.setTo_city("杭州市");
        to.setTo_county("上城区");
        to.setTo_address("解放路100号");
        to.setConsignee("王五");
        to.setConsignee_mobile(consigneeMobile);
        places.add(from);
        places.add(to);
        ArrayList<GoodInfoBean> goods = new ArrayList<>();
        GoodInfoBean good = new GoodInfoBean();
        good.setCategory_name("纸箱");
        good.setGoodName("钢材");
        // 10 t worth 20000, matching the allGoodsPrice and allPrice extras below.
        good.setWeight(new BigDecimal("10"));
        good.setPrice(new BigDecimal("20000"));
        good.setPacking("木箱");
        goods.add(good);
        return new Intent(RuntimeEnvironment.getApplication(), CreateOrderActivity.class)
                .putExtra("order_id", (String) null).putExtra("logistType", 1)
                .putExtra("one2one", places).putExtra("one2oneGoodsInfo", goods)
                .putExtra("allGoodsPrice", "20000").putExtra("allPrice", 20000.0);
    }

    /**
     * Step two's remaining fields: loading tomorrow at 9:00, unloading the day after at 18:00,
     * 1500 expected; then submit. Answers the intent of the result screen.
     */
    static Intent submit(CreateOrderActivity create) {
        // Place 0 is the loading place and place 1 the unloading place.
        pickTime(create, 0, 1, 9);
        pickTime(create, 1, 2, 18);
        ((EditText) create.findViewById(R.id.et_expect_price)).setText("1500");
        click(create, R.id.tv_commit);
        Intent result = shadowOf(create).getNextStartedActivity();
        assertEquals(CreateOrderResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    /** Types 10 t (after a lone point) of steel of that value into a goods row. */
    static void fillGood(View good, String value) {
        ((EditText) good.findViewById(R.id.et_good_name)).setText("钢材");
        ((EditText) good.findViewById(R.id.et_good_weight)).setText(".");
        ((EditText) good.findViewById(R.id.et_good_weight)).setText("10");
        ((EditText) good.findViewById(R.id.et_good_value)).setText(value);
    }

    /** Taps the view that opens the packing or danger-level list and picks the entry at that index. */
    static void choose(View trigger, int index) {
        click(trigger);
        // The packing and danger-level lists share this dialog and list id.
        click(Harness.row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_choose_danger_level), index));
    }

    /** Opens the time picker of a place row and picks that many days from today at that hour. */
    static void pickTime(CreateOrderActivity create, int place, int days, int hour) {
        click(row(create, R.id.rv_logistics_places, place).findViewById(R.id.rl_choose_time));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Calendar.add rolls over month and year ends, so days far out stay valid dates.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, days);
        find(dialog.getWindow().getDecorView(), DatePicker.class)
                .updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        android.widget.TimePicker time = find(dialog.getWindow().getDecorView(), android.widget.TimePicker.class);
        // setHour and setMinute need API 23 or later.
        time.setHour(hour);
        time.setMinute(0);
        // The first Button in the dialog confirms the pick.
        click(find(dialog.getWindow().getDecorView(), Button.class));
    }

    static String day(int days) {
        // ISO yyyy-MM-dd, the date form the assertions compare against.
        return LocalDate.now().plusDays(days).toString();
    }

    /** Whether a text view in the tree shows this text. */
    static boolean shows(View root, String text) {
        // Matches on contains, so the text may be part of a longer one.
        return Harness.find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)) != null;
    }

    /** The first view of exactly this class in the tree. */
    static <T extends View> T find(View root, Class<T> type) {
        // Exact class match: a subclass of the type is not returned.
        return type.cast(Harness.find(root, v -> v.getClass() == type));
    }

    /** A loading address (Shanghai) and a discharge address (Hangzhou) in the signed-in user's book. */
    static void addAddresses() {
        String token = Harness.token();
        // Type 0 is the loading address and type 1 the discharge address. Both are defaults.
        Harness.post("/wuliuapi/index.php?service=V1Customer.insertCustomerAddress", "token", token, "data_json",
                "{\"type\":0,\"contacts\":\"李四\",\"contacts_mobile\":\"13800000001\",\"province\":\"上海市\","
                        + "\"city\":\"上海市\",\"county\":\"黄浦区\",\"address\":\"中山东一路1号\",\"is_default\":1}");
        Harness.post("/wuliuapi/index.php?service=V1Customer.insertCustomerAddress", "token", token, "data_json",
                "{\"type\":1,\"contacts\":\"王五\",\"contacts_mobile\":\"13800000002\",\"province\":\"浙江省\","
                        + "\"city\":\"杭州市\",\"county\":\"上城区\",\"address\":\"解放路100号\",\"is_default\":1}");
    }

    /** Taps the view that opens the address book and picks its first address. */
    static void chooseAddress(Activity screen, View trigger) {
        click(trigger);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        ChooseAddressActivity choose = Robolectric.buildActivity(ChooseAddressActivity.class, pick.intent).setup().get();
        Harness.settle();
        click(row(choose, R.id.rv_user_address, 0));
        // The picker's own result code and intent are handed back, as the system would on finish.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        Harness.settle();
    }

    static View row(Activity screen, int list, int position) {
        return Harness.row(screen.findViewById(list), position);
    }
}
