package com.telnonia.tmscustomer.activity;

import static com.telnonia.tmscustomer.Harness.advance;
import static com.telnonia.tmscustomer.Harness.click;
import static com.telnonia.tmscustomer.Harness.ok;
import static com.telnonia.tmscustomer.Harness.placeOrder;
import static com.telnonia.tmscustomer.Harness.text;
import static com.telnonia.tmscustomer.Harness.token;
import static com.telnonia.tmscustomer.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telnonia.tmscustomer.Harness;
import com.telnonia.tmscustomer.R;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test starts its own backend and user. Orders and invoice info are set up by posting to the
 * backend, so only the screens under test are driven.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /** The invoice menu, the empty info screen, a company special invoice filled in, then shown. */
    @Test
    public void invoiceInfoIsFilledInAndShown() {
        Harness.backend();
        Harness.user(false);
        // pickAddress takes row 0 of the address book, so the book needs this entry.
        address();
        InvoiceControlActivity menu = Robolectric.buildActivity(InvoiceControlActivity.class).setup().get();
        click(menu.findViewById(R.id.rl_invoice_info));
        UserInvoiceActivity info = start(UserInvoiceActivity.class, shadowOf(menu).getNextStartedActivity());
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_empty_view).getVisibility());

        click(info.findViewById(R.id.tv_complete_now));
        CompleteInvoiceInfoActivity form = start(CompleteInvoiceInfoActivity.class,
                shadowOf(info).getNextStartedActivity());
        click(form.findViewById(R.id.ll_title));
        // The title choice opens a popup window, so it comes from the application shadow. The
        // company type below opens a dialog instead.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_company_invoice));
        type(form, R.id.et_company_rise, "广州某某贸易有限公司");
        type(form, R.id.et_tax_card_num, "91440101MA5CXXXX1X");
        click(form.findViewById(R.id.ll_company_type));
        // The bank, register place and register phone fields are filled only after the special
        // invoice is chosen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_special_invoice));
        type(form, R.id.et_bank_name, "工商银行广州分行");
        type(form, R.id.et_bank_account, "6222000000000001");
        type(form, R.id.et_register_place, "广州市越秀区中山路1号");
        type(form, R.id.et_register_phone, "020-88888888");
        type(form, R.id.et_receive_phone, "13800000001");
        type(form, R.id.et_receive_name, "李四");
        pickAddress(form);
        click(form.findViewById(R.id.tv_save));
        assertEquals(form.getString(R.string.set_invoice_success), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // info is the instance started before the form and is never restarted. These checks rely
        // on it showing what the form just saved.
        assertEquals("企业发票信息", text(info, R.id.tv_type_title));
        assertEquals("广州某某贸易有限公司", text(info, R.id.et_company_rise));
        assertEquals(info.getString(R.string.special_invoice), text(info, R.id.tv_company_type));
        assertEquals("6222000000000001", text(info, R.id.et_bank_account));
        // The receiver address is province, city, county and street joined with no separator, all
        // taken from address(). The detail screen shows it another way.
        assertEquals("广东省广州市越秀区中山路1号", text(info, R.id.tv_receive_address));
        // This profile has a receiver address, so the e-mail row stays hidden.
        assertEquals(View.GONE, info.findViewById(R.id.ll_email).getVisibility());
    }

    /** The saved info is loaded into the form, changed and saved; its receiver address stays as it was. */
    @Test
    public void savedInfoIsChangedKeepingItsAddress() {
        Harness.backend();
        Harness.user(false);
        address();
        // type "1" gives a personal profile (个人发票信息) and "2" a company one, as the title checks
        // show. The region ids match those in address().
        ok(Harness.post("/commonapi/index.php?action=Invoice2.AddUpdateInvoice", "token", token(), "name", "张三",
                "type", "1", "mMake_type", "1", "receive_phone", "13800000001", "receive_name", "李四",
                "receive_province", "440000", "receive_city", "440100", "receive_county", "440104",
                "receive_addr", "中山路1号"));
        CompleteInvoiceInfoActivity form = start(CompleteInvoiceInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompleteInvoiceInfoActivity.class));
        assertEquals("张三", text(form, R.id.et_personal_rise));
        // Only region ids and the street were posted, yet names are shown.
        assertEquals("广东省广州市越秀区中山路1号", text(form, R.id.tv_receive_address));
        type(form, R.id.et_personal_rise, "张三丰");
        // No address is picked here. Saving keeps the loaded one.
        click(form.findViewById(R.id.tv_save));
        // This is the edit toast, not the set toast from a first save, so the form knows it is
        // editing saved info.
        assertEquals(form.getString(R.string.edit_invoice__success), ShadowToast.getTextOfLatestToast());

        // A fresh screen, so the values come from what was stored.
        UserInvoiceActivity info = start(UserInvoiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInvoiceActivity.class));
        assertEquals("个人发票信息", text(info, R.id.tv_type_title));
        assertEquals("张三丰", text(info, R.id.et_personal_rise));
        assertEquals("广东省广州市越秀区中山路1号", text(info, R.id.tv_receive_address));
    }

    /** The form's checks: a title, then the receiver, before anything is sent. */
    @Test
    public void formAsksForTitleAndReceiver() {
        Harness.backend();
        Harness.user(false);
        CompleteInvoiceInfoActivity form = start(CompleteInvoiceInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompleteInvoiceInfoActivity.class));
        // The checks run in this order: title, receiver phone, receiver address. Each save fails
        // on the first missing field.
        click(form.findViewById(R.id.tv_save));
        assertEquals(form.getString(R.string.warm_input_raise), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_personal_rise, "张三");
        click(form.findViewById(R.id.tv_save));
        assertEquals(form.getString(R.string.warm_receive_phone), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_receive_phone, "13800000001");
        type(form, R.id.et_receive_name, "李四");
        click(form.findViewById(R.id.tv_save));
        assertEquals(form.getString(R.string.warm_receive_address), ShadowToast.getTextOfLatestToast());
        // Code 1 is taken as the answer when no info is saved, so none of the three clicks reached
        // the backend.
        assertEquals(1, Harness.post("/commonapi/index.php?action=Invoice2.GetInvoiceInfo", "token", token())
                .optJSONObject("data").optInt("code"));
    }

    /** Two orders chosen with their total, the saved info confirmed, the request sent and listed. */
    @Test
    public void invoiceIsAskedForChosenOrders() {
        Harness.backend();
        Harness.user(true);
        // With an e-mail profile, the confirmation hides the receiver address.
        emailProfile();
        String[] done = paidOrder(true);
        String[] paid = paidOrder(false);
        InvoiceControlActivity menu = Robolectric.buildActivity(InvoiceControlActivity.class).setup().get();
        click(menu.findViewById(R.id.rl_get_invoice));
        AskInvoiceActivity ask = start(AskInvoiceActivity.class, shadowOf(menu).getNextStartedActivity());
        RecyclerView orders = list(ask, R.id.rv_invoice_order);
        assertEquals(2, orders.getChildCount());
        click(orders.getChildAt(0).findViewById(R.id.iv_select));
        click(orders.getChildAt(1).findViewById(R.id.iv_select));
        // The total is the BigDecimal sum, printed by its toString, so scale matters. For example,
        // 100.00 + 50.5 shows "¥150.50".
        assertEquals("¥" + price(done[0]).add(price(paid[0])), text(ask, R.id.tv_invocie_price));

        click(ask.findViewById(R.id.tv_ask_invocie));
        Intent next = shadowOf(ask).getNextStartedActivity();
        // This is compared as a string, so the JSON array text and the id order (paid before done)
        // must match exactly.
        assertEquals("[\"" + paid[0] + "\",\"" + done[0] + "\"]", next.getStringExtra("orderId"));
        ChooseInvoiceAddressActivity confirm = start(ChooseInvoiceAddressActivity.class, next);
        assertEquals("张三", text(confirm, R.id.tv_invoice_rise));
        assertEquals("zhangsan@example.com", text(confirm, R.id.tv_email));
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_receive_address).getVisibility());
        click(confirm.findViewById(R.id.tv_send));
        assertEquals(InvoiceListActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // Both orders are now listed as invoiced.
        assertEquals(2, Harness.post("/commonapi/index.php?action=Invoice2.CustomerSearchOrderInvoiceList",
                "token", token(), "type", "2", "page", "1", "status", "all")
                .optJSONObject("data").optJSONObject("data").optJSONArray("order_list").length());
        // The ask screen, still alive, shows its empty view, since neither order is billable any
        // more.
        assertEquals(View.VISIBLE, ask.findViewById(R.id.ll_empty_view).getVisibility());
    }

    /** Asking needs a chosen order and saved invoice info; an order asked for already is refused. */
    @Test
    public void askingNeedsOrdersAndInfo() {
        Harness.backend();
        Harness.user(true);
        AskInvoiceActivity none = start(AskInvoiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AskInvoiceActivity.class));
        click(none.findViewById(R.id.tv_select_all));
        // With no orders, select all selects nothing.
        assertFalse(none.findViewById(R.id.iv_select_all).isSelected());
        String[] done = paidOrder(true);
        // A new screen is needed because the order was placed after none had loaded its list.
        AskInvoiceActivity ask = start(AskInvoiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AskInvoiceActivity.class));
        click(ask.findViewById(R.id.tv_ask_invocie));
        assertEquals(ask.getString(R.string.please_choose_invoice_order), ShadowToast.getTextOfLatestToast());
        click(ask.findViewById(R.id.tv_select_all));
        click(ask.findViewById(R.id.tv_ask_invocie));
        // Without saved invoice info, asking opens a dialog; confirming leads to the form, flagged
        // as coming from the ask screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Intent complete = shadowOf(ask).getNextStartedActivity();
        assertEquals(CompleteInvoiceInfoActivity.class.getName(), complete.getComponent().getClassName());
        assertTrue(complete.getBooleanExtra("isFromAskInvoice", false));

        emailProfile();
        ok(Harness.post("/commonapi/index.php?action=Invoice2.AddOrderInvoice", "token", token(), "type", "2",
                "order_id", "[\"" + done[0] + "\"]"));
        ChooseInvoiceAddressActivity again = start(ChooseInvoiceAddressActivity.class,
                new Intent(ask, ChooseInvoiceAddressActivity.class).putExtra("orderId", "[\"" + done[0] + "\"]"));
        click(again.findViewById(R.id.tv_send));
        // The backend refuses an order already asked for, and the screen stays.
        assertEquals("所选订单不能开票", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    /** The list's tabs by status, then one invoice's detail. */
    @Test
    public void invoicesAreListedByStatusWithTheirDetail() {
        Harness.backend();
        Harness.user(true);
        address();
        ok(Harness.post("/commonapi/index.php?action=Invoice2.AddUpdateInvoice", "token", token(),
                "name", "广州某某贸易有限公司", "type", "2", "mMake_type", "2", "code", "91440101MA5CXXXX1X",
                "bank", "工商银行广州分行", "account", "6222000000000001", "addr", "广州市越秀区中山路1号",
                "phone", "020-88888888", "receive_phone", "13800000001", "receive_name", "李四",
                "receive_province", "440000", "receive_city", "440100", "receive_county", "440104",
                "receive_addr", "中山路1号"));
        String[] done = paidOrder(true);
        String[] paid = paidOrder(false);
        // The price must be read before asking. Once asked for, the order leaves the billable list
        // and price() throws.
        BigDecimal donePrice = price(done[0]);
        ok(Harness.post("/commonapi/index.php?action=Invoice2.AddOrderInvoice", "token", token(), "type", "2",
                "order_id", "[\"" + done[0] + "\",\"" + paid[0] + "\"]"));
        InvoiceControlActivity menu = Robolectric.buildActivity(InvoiceControlActivity.class).setup().get();
        click(menu.findViewById(R.id.rl_invoice_list));
        InvoiceListActivity invoices = start(InvoiceListActivity.class, shadowOf(menu).getNextStartedActivity());
        // The tabs are all, issuing, issued and lapsed, at positions 0 to 3.
        assertEquals(4, ((TabLayout) invoices.findViewById(R.id.tl_invoice_list)).getTabCount());
        RecyclerView all = tab(invoices, 0);
        assertEquals(2, all.getChildCount());
        // The invoice of the paid order is issuing and that of the completed order is issued; the
        // all tab lists the issuing one first.
        assertEquals("开票中", text(all.getChildAt(0), R.id.tv_invoice_status));
        assertEquals("已开票", text(all.getChildAt(1), R.id.tv_invoice_status));
        RecyclerView issuing = tab(invoices, 1);
        assertEquals(1, issuing.getChildCount());
        assertEquals(invoices.getString(R.string.order_num) + paid[1], text(issuing.getChildAt(0), R.id.tv_order_num));
        RecyclerView issued = tab(invoices, 2);
        assertEquals(1, issued.getChildCount());
        assertEquals(invoices.getString(R.string.order_num) + done[1], text(issued.getChildAt(0), R.id.tv_order_num));

        click(issued.getChildAt(0).findViewById(R.id.root_view));
        InvoiceDetailActivity detail = start(InvoiceDetailActivity.class, shadowOf(invoices).getNextStartedActivity());
        // tv_eva_time holds the order's sn.
        assertEquals(done[1], text(detail, R.id.tv_eva_time));
        assertEquals(detail.getString(R.string.company), text(detail, R.id.tv_bill_type));
        assertEquals("广州某某贸易有限公司", text(detail, R.id.tv_invoice_rise));
        assertEquals(detail.getString(R.string.special_invoice), text(detail, R.id.tv_invoice_type));
        assertEquals("6222000000000001", text(detail, R.id.tv_bank_account));
        // compareTo, not equals, so 100.00 and 100 count as the same price.
        assertEquals(0, donePrice.compareTo(new BigDecimal(text(detail, R.id.tv_invoice_price))));
        // The detail shows city, county and street separated by spaces, with no province.
        assertEquals("广州市 越秀区 中山路1号", text(detail, R.id.tv_reciver_address));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_email_address).getVisibility());
    }

    /** An invoice whose order is closed instead of completed lapses: listed under its tab, not opened. */
    @Test
    public void lapsedInvoiceIsListedAsExpired() {
        Harness.backend();
        Harness.user(true);
        emailProfile();
        String[] paid = paidOrder(false);
        ok(Harness.post("/commonapi/index.php?action=Invoice2.AddOrderInvoice", "token", token(), "type", "2",
                "order_id", "[\"" + paid[0] + "\"]"));
        // The order is cancelled with the user_id kept in preferences.
        ok(Harness.post("/wuliuapi/index.php?service=V1Customer.CancelOrder", "order_id", paid[0],
                "user_id", Harness.sp("user_id"), "close_remark", "计划有变"));
        InvoiceListActivity invoices = start(InvoiceListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvoiceListActivity.class));
        // A lapsed invoice leaves the issuing tab.
        assertEquals(0, tab(invoices, 1).getChildCount());
        RecyclerView lapsed = tab(invoices, 3);
        assertEquals(1, lapsed.getChildCount());
        assertEquals(View.VISIBLE, lapsed.getChildAt(0).findViewById(R.id.iv_useless).getVisibility());
        assertEquals(View.INVISIBLE, lapsed.getChildAt(0).findViewById(R.id.tv_invoice_status).getVisibility());
        // A lapsed row opens nothing.
        click(lapsed.getChildAt(0).findViewById(R.id.root_view));
        assertEquals(null, shadowOf(invoices).getNextStartedActivity());
    }

    /**
     * Checking the target class first makes a wrong navigation fail here. Settling lets the
     * screen's requests answer before any assertion.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Harness.settle();
        return activity;
    }

    /** Picks the first receiver address the way the form does: ChooseAddressActivity for a result. */
    private static void pickAddress(CompleteInvoiceInfoActivity form) {
        click(form.findViewById(R.id.ll_receive_address));
        // The ForResult intent is used so that receiveResult below matches the form's request.
        Intent ask = shadowOf(form).getNextStartedActivityForResult().intent;
        ChooseAddressActivity choose = start(ChooseAddressActivity.class, ask);
        click(list(choose, R.id.rv_user_address).getChildAt(0).findViewById(R.id.root_view));
        // Hands the chooser's result back to the form as its activity result.
        shadowOf(form).receiveResult(ask, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
    }

    /** The list laid out, so that its rows exist as views. */
    private static RecyclerView list(Activity a, int id) {
        return layout((RecyclerView) a.findViewById(id));
    }

    private static RecyclerView layout(RecyclerView list) {
        // Without measure and layout, getChildCount stays 0. The 4000 px height leaves room for
        // all rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /** The list of one tab of the invoice list, after the tab is chosen and its page answered. */
    private static RecyclerView tab(InvoiceListActivity invoices, int position) {
        ((ViewPager) invoices.findViewById(R.id.vp_invoice_list)).setCurrentItem(position);
        // The page's own request must answer before its rows exist.
        Harness.settle();
        // The tab position indexes the activity's fragments list directly.
        return layout((RecyclerView) invoices.fragments.get(position).getView().findViewById(R.id.rv_invoice));
    }

    /** The amount paid for an order, as the backend lists the orders still to bill. */
    private static BigDecimal price(String orderId) {
        // Only page 1 is read; an order beyond it is reported as not billable.
        JSONArray rows = Harness.post("/commonapi/index.php?action=Invoice2.GetOrderNeedBillByBusiness", "token", token(),
                "type", "2", "page", "1").optJSONObject("data").optJSONObject("data").optJSONArray("order_list");
        for (int i = 0; i < rows.length(); i++) {
            if (orderId.equals(rows.optJSONObject(i).optString("order_id"))) {
                return new BigDecimal(rows.optJSONObject(i).optString("pay_price"));
            }
        }
        throw new AssertionError("not billable: " + orderId);
    }

    /** A personal invoice profile sent by e-mail, saved through the backend's own endpoint. */
    private static void emailProfile() {
        ok(Harness.post("/commonapi/index.php?action=Invoice2.AddUpdateInvoice", "token", token(), "name", "张三",
                "type", "1", "mMake_type", "1", "email", "zhangsan@example.com"));
    }

    /** A loading address (type 0) in the signed-in user's address book, with the region picker's ids. */
    private static void address() {
        ok(Harness.post("/wuliuapi/index.php?service=V1Customer.insertCustomerAddress", "token", token(),
                "data_json", "{\"type\":0,\"contacts\":\"李四\",\"contacts_mobile\":\"13800000001\","
                        + "\"province\":\"广东省\",\"city\":\"广州市\",\"county\":\"越秀区\",\"address\":\"中山路1号\","
                        + "\"province_id\":\"440000\",\"city_id\":\"440100\",\"county_id\":\"440104\",\"is_default\":1}"));
    }

    /**
     * An order of the signed-in verified user taken through the backend's own steps as the app
     * calls them: placed, quote accepted, paid, then, when asked, picked up and received (loading
     * in 2 h, so dispatched at once); else it waits for dispatch (loading in 48 h). Answers {id, sn}.
     */
    private static String[] paidOrder(boolean completed) {
        JSONObject order = placeOrder(completed ? 2 : 48, "13800000002");
        advance(order, completed ? 8 : 6);
        // [0] is the id used in backend calls; [1] is the sn shown on screen.
        return new String[] {order.optString("order_id"), order.optString("order_main_sn")};
    }
}
