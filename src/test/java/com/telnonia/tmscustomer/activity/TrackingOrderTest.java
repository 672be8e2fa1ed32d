package com.telnonia.tmscustomer.activity;

import static com.telnonia.tmscustomer.Harness.click;
import static com.telnonia.tmscustomer.Harness.find;
import static com.telnonia.tmscustomer.Harness.text;
import static com.telnonia.tmscustomer.activity.InquiryTest.pickPlace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.Harness;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.custom.NoScrollViewPager;
import com.telnonia.tmscustomer.fragment.CreateOrder4CarTrackingFragment;
import com.telnonia.tmscustomer.fragment.MyWayBillFragment;
import com.telnonia.tmscustomer.fragment.WayBillFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** F1 goods tracking home and its three sections; F2 create a tracking order and find it among my waybills. */
@RunWith(RobolectricTestRunner.class)
public class TrackingOrderTest {

    /**
     * System properties outlast a single test in the same JVM, so a location stored under
     * tms.location would otherwise carry into the next test and change which place the form
     * resolves.
     */
    @After
    public void clearLocation() {
        System.clearProperty("tms.location");
    }

    @Test
    public void goodsTrackingOpensFromTheAskTabAndSwitchesItsThreeSections() {
        Harness.user(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Harness.settle();
        click(home.findViewById(R.id.rl_goods_tracking));
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsTrackingActivity.class.getName(), start.getComponent().getClassName());

        GoodsTrackingActivity goods = Robolectric.buildActivity(GoodsTrackingActivity.class, start).setup().get();
        Harness.settle();
        NoScrollViewPager pager = goods.findViewById(R.id.vp_home_activity);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(goods.findViewById(R.id.tv_create_order).isSelected());
        assertTrue(section(goods, CreateOrder4CarTrackingFragment.class).getView().findViewById(R.id.btn_complete).isShown());

        click(goods.findViewById(R.id.ll_way_bill));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(goods.findViewById(R.id.tv_way_bill).isSelected());
        assertFalse(goods.findViewById(R.id.tv_create_order).isSelected());
        View wayBill = section(goods, WayBillFragment.class).getView();
        assertTrue(wayBill.findViewById(R.id.ll_free_checklist).isShown());
        assertTrue(find(wayBill, "我的运单") != null);

        click(goods.findViewById(R.id.ll_carriage_control));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(goods.findViewById(R.id.tv_carriage_control).isSelected());
        View carriage = goods.findViewById(R.id.magicIndicator);
        assertTrue(find(carriage, "车辆管理").isShown());
        assertTrue(find(carriage, "司机管理").isShown());

        click(goods.findViewById(R.id.ll_create_order));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void signedOutUserIsSentToLoginAndComesBackToMyWaybills() {
        Harness.backend();
        String phone = Harness.newUser();
        GoodsTrackingActivity goods = Robolectric.buildActivity(GoodsTrackingActivity.class,
                new Intent(App.getAppContext(), GoodsTrackingActivity.class)).setup().get();
        Harness.settle();
        NoScrollViewPager pager = goods.findViewById(R.id.vp_home_activity);
        click(goods.findViewById(R.id.ll_way_bill));
        // While signed out, each guarded section starts the login screen instead of switching,
        // which is why the pager is still on section 0 afterwards.
        assertEquals(LoginByPswActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
        click(goods.findViewById(R.id.ll_carriage_control));
        assertEquals(LoginByPswActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());

        // The deep link's login (isFromWayBill) lands on my waybills.
        Intent loginIntent = new Intent(App.getAppContext(), LoginByPswActivity.class).putExtra("isFromWayBill", true);
        // abc12345 is the password this test and WayBillTest both sign in with.
        LoginByPswActivity login = Harness.signIn(loginIntent, phone, "abc12345");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(GoodsTrackingActivity.class.getName(), next.getComponent().getClassName());
        GoodsTrackingActivity jumped = Robolectric.buildActivity(GoodsTrackingActivity.class, next).setup().get();
        Harness.settle();
        assertEquals(1, ((NoScrollViewPager) jumped.findViewById(R.id.vp_home_activity)).getCurrentItem());
        View wayBill = section(jumped, WayBillFragment.class).getView();
        // After this login the waybill section opens straight on my waybills: the free query block
        // is hidden and the tab pager is shown.
        assertEquals(View.GONE, wayBill.findViewById(R.id.ll_free_checklist).getVisibility());
        assertTrue(wayBill.findViewById(R.id.viewPager).isShown());
        assertTrue(find(wayBill, "在途中").isShown());
    }

    @Test
    public void createTrackingOrderThenFindItAmongMyWaybills() {
        String phone = Harness.user(false);
        Harness.truck("京A12345", "2");
        Harness.driver("李师傅", "13912345678");

        GoodsTrackingActivity goods = Robolectric.buildActivity(GoodsTrackingActivity.class,
                new Intent(App.getAppContext(), GoodsTrackingActivity.class)).setup().get();
        Harness.settle();
        // My waybills, looked at first, are empty.
        click(goods.findViewById(R.id.ll_way_bill));
        View wayBill = section(goods, WayBillFragment.class).getView();
        click(find(wayBill, "我的运单"));
        // With no waybills yet the list is left without an adapter, so the check is for null
        // rather than for an item count of 0.
        assertEquals(null, myWayBills(goods, 0).getAdapter());
        click(goods.findViewById(R.id.ll_create_order));
        View form = section(goods, CreateOrder4CarTrackingFragment.class).getView();

        pickPlace(goods, form.findViewById(R.id.tv_start_place), "39.904,116.407,北京市");
        pickPlace(goods, form.findViewById(R.id.tv_end_place), "31.230,121.474,上海市");
        // Only the start is compared, because the field shows the picked city twice in a row,
        // followed by text this test does not pin down.
        assertTrue(text(form, R.id.tv_start_place).startsWith("北京市北京市"));
        assertTrue(text(form, R.id.tv_end_place).startsWith("上海市上海市"));

        // The chooser takes its first row, and the truck and driver seeded above are the only ones
        // this user has, so the expected plate and phone follow.
        choose(goods, form, R.id.tv_car_num, true);
        choose(goods, form, R.id.tv_driver_phone_num, false);
        assertEquals("京A12345", text(form, R.id.tv_car_num));
        assertEquals("13912345678", text(form, R.id.tv_driver_phone_num));

        ((EditText) form.findViewById(R.id.et_company_name)).setText("顺达物流");
        ((EditText) form.findViewById(R.id.et_goods_name)).setText("钢材");
        ((EditText) form.findViewById(R.id.et_goods_weight)).setText("12");
        ((EditText) form.findViewById(R.id.et_receive_name)).setText("王收");
        ((EditText) form.findViewById(R.id.et_receive_phone)).setText("13800001111");
        ((EditText) form.findViewById(R.id.et_search_phone_num_1)).setText(phone);
        click(form.findViewById(R.id.btn_complete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's views live in its own window, so its text is read from that window's decor
        // view.
        assertEquals(goods.getString(R.string.warm_create_order), text(confirm.getWindow().getDecorView(), R.id.tv_content));
        click(confirm.findViewById(R.id.tv_confirm));
        assertEquals("运单创建成功", ShadowToast.getTextOfLatestToast());
        // A successful create resets the form; the start place and plate stand for every cleared
        // field.
        assertEquals("", text(form, R.id.tv_start_place));
        assertEquals("", text(form, R.id.tv_car_num));

        click(goods.findViewById(R.id.ll_way_bill));
        View row = myWayBills(goods, 0).getChildAt(0);
        assertTrue(text(row, R.id.tv_order_num).startsWith("运单号："));
        assertEquals("在途中", text(row, R.id.tv_order_status));
        assertEquals("车牌号：京A12345", text(row, R.id.tv_car_num));
        // 东城区 is not in the picked string 39.904,116.407,北京市, so the county comes from those
        // coordinates; changing them can change this expected text.
        assertEquals("北京市.东城区", text(row, R.id.tv_start_place));
        assertEquals("联系电话：13912345678", text(row, R.id.tv_contact_num));
    }

    @Test
    public void createFormNamesTheFirstMissingFieldFillsContactsAndKeepsItsInputWhenRefused() {
        Harness.user(false);
        Harness.truck("沪B54321", "0");
        Harness.driver("赵师傅", "13912340000");
        GoodsTrackingActivity goods = Robolectric.buildActivity(GoodsTrackingActivity.class,
                new Intent(App.getAppContext(), GoodsTrackingActivity.class)).setup().get();
        Harness.settle();
        View form = section(goods, CreateOrder4CarTrackingFragment.class).getView();
        View complete = form.findViewById(R.id.btn_complete);
        // Registered under the real contacts authority, so every contact query the form makes is
        // answered by the one-row cursor below.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        // The form names only the first missing field, so the toasts come in the order start, end,
        // receiver name, plate, driver phone, and each field is filled right after its toast.
        click(complete);
        assertEquals(goods.getString(R.string.warm_choose_start_place), ShadowToast.getTextOfLatestToast());
        pickPlace(goods, form.findViewById(R.id.tv_start_place), "30.274,120.155,杭州市");
        click(complete);
        assertEquals(goods.getString(R.string.warm_choose_end_place), ShadowToast.getTextOfLatestToast());
        pickPlace(goods, form.findViewById(R.id.tv_end_place), "32.060,118.797,南京市");
        click(complete);
        assertEquals(goods.getString(R.string.warm_name), ShadowToast.getTextOfLatestToast());

        // The receiver from the contacts: a number of 10 digits, written with spaces.
        shadowOf(goods.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Spaces are stripped and the length is kept: 138 0000 111 becomes the 10 digits
        // 1380000111. The form does not reject it; only the server does, further down.
        pickContact(goods, form, R.id.tv_choose_receive, "王收", "138 0000 111");
        assertEquals("王收", text(form, R.id.et_receive_name));
        assertEquals("1380000111", text(form, R.id.et_receive_phone));
        click(complete);
        assertEquals(goods.getString(R.string.warm_input_car_num), ShadowToast.getTextOfLatestToast());
        choose(goods, form, R.id.tv_car_num, true);
        click(complete);
        assertEquals(goods.getString(R.string.warm_input_driver_num), ShadowToast.getTextOfLatestToast());
        choose(goods, form, R.id.tv_driver_phone_num, false);

        // The first query phone from the contacts, once the permission asked for is granted.
        shadowOf(goods.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        click(form.findViewById(R.id.iv_select_from_phone));
        ShadowActivity.PermissionsRequest ask = shadowOf(goods).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, ask.requestedPermissions[0]);
        shadowOf(goods.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Contacts.name = "钱查";
        Contacts.number = "137 0000 0001";
        // The permission result is delivered by hand, and the contact fields are changed before
        // it, so the picker that opens returns the new contact.
        goods.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadowOf(goods).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        shadowOf(goods).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        Harness.settle();
        // 137 0000 0001 with spaces removed is 13700000001.
        assertEquals("13700000001", text(form, R.id.et_search_phone_num_1));

        // Query phones: rows 2 and 3 are added; deleting row 2 moves row 3's number up.
        click(form.findViewById(R.id.iv_add_phone_num));
        click(form.findViewById(R.id.iv_add_phone_num));
        ((EditText) form.findViewById(R.id.et_search_phone_num_2)).setText("13700000002");
        ((EditText) form.findViewById(R.id.et_search_phone_num_3)).setText("13700000003");
        click(form.findViewById(R.id.iv_del_phone_num_2));
        // Deleting a query phone needs the dialog's confirm; only then do the rows below move up.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("13700000003", text(form, R.id.et_search_phone_num_2));
        assertEquals(View.GONE, form.findViewById(R.id.search_phone_num_3).getVisibility());

        // A wrong receiver phone passes the form and is refused by the server; the form stays filled.
        ((EditText) form.findViewById(R.id.et_goods_name)).setText("茶叶");
        click(complete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The server refuses the 10-digit receiver phone, and the form keeps every field filled so
        // it can be corrected.
        assertEquals("收货人手机号码有误", ShadowToast.getTextOfLatestToast());
        assertEquals("王收", text(form, R.id.et_receive_name));
        assertEquals("沪B54321", text(form, R.id.tv_car_num));

        // Fixed, it goes through with both query phones.
        ((EditText) form.findViewById(R.id.et_receive_phone)).setText("13800001111");
        click(complete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("运单创建成功", ShadowToast.getTextOfLatestToast());
        JSONObject list = Harness.post("/wuliuapi/index.php?service=V1Traceorder.TselectOrders", "token", Harness.token(),
                "page_source", "1", "page", "1", "status", "999");
        // Exactly one waybill exists because the refused attempt created none.
        assertEquals(1, list.optJSONObject("data").optJSONObject("data").optJSONArray("list").length());
    }

    /** Picks a contact from the contact list the form opens. */
    private static void pickContact(GoodsTrackingActivity goods, View form, int field, String name, String number) {
        Contacts.name = name;
        Contacts.number = number;
        click(form.findViewById(field));
        ShadowActivity.IntentForResult picker = shadowOf(goods).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        shadowOf(goods).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        Harness.settle();
    }

    /** The phone's contacts: one contact, with one number. */
    public static final class Contacts extends ContentProvider {
        static String name;
        static String number;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
                    ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[] {7, name, number});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the truck or driver chooser from the form, picks its first row and hands the result back. */
    private static void choose(GoodsTrackingActivity goods, View form, int field, boolean car) {
        click(form.findViewById(field));
        ShadowActivity.IntentForResult request = shadowOf(goods).getNextStartedActivityForResult();
        // The default is the opposite of car, so a missing extra fails the check instead of
        // passing it.
        assertEquals(car, request.intent.getBooleanExtra("isChooseCar", !car));
        ChooseCarOrDriverActivity chooser = Robolectric.buildActivity(ChooseCarOrDriverActivity.class, request.intent)
                .setup().get();
        Harness.settle();
        RecyclerView rows = chooser.findViewById(R.id.recyclerView);
        click(rows.getChildAt(0).findViewById(R.id.ll_root_view));
        // Picking a row must finish the chooser; its result intent is then handed to the form by
        // hand, since Robolectric does not pass results between activities built separately.
        assertTrue(chooser.isFinishing());
        shadowOf(goods).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        Harness.settle();
    }

    /**
     * Tabs are found by their tabPosition argument: 0 lists every waybill, 1 those 在途中 and 2 those
     * 已完成, as WayBillTest shows.
     */
    static RecyclerView myWayBills(GoodsTrackingActivity goods, int tab) {
        Fragment wayBill = section(goods, WayBillFragment.class);
        for (Fragment f : wayBill.getChildFragmentManager().getFragments()) {
            if (f instanceof MyWayBillFragment && f.getArguments().getInt("tabPosition") == tab) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        // Fails with the tab number instead of a null pointer when that tab's fragment has not
        // been created.
        throw new AssertionError("no waybill tab " + tab);
    }

    /**
     * Returns the first fragment of the given type, so each type is expected to appear once among
     * the activity's fragments.
     */
    static Fragment section(GoodsTrackingActivity goods, Class<? extends Fragment> type) {
        for (Fragment f : goods.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
