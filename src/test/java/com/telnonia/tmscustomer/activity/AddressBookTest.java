package com.telnonia.tmscustomer.activity;

import static com.telnonia.tmscustomer.Harness.sp;
import static com.telnonia.tmscustomer.Harness.text;
import static com.telnonia.tmscustomer.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.Harness;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.AddressBean;
import com.telnonia.tmscustomer.fragment.UserAddressFragment;
import com.telnonia.tmscustomer.utils.SpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** C1 address book, C2 add and edit an address, C3 choose a saved address for an order or an invoice. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    @Test
    public void addressBookListsPerTypeSetsDefaultAndDeletes() throws Exception {
        // Two loading (type 0) addresses and one discharge (type 1) address are seeded. The book
        // is expected to list the later seeded one first.
        Harness.user(false);
        seed(0, "张一", "广东省", "广州市", "天河区", "体育西路1号");
        seed(0, "张二", "江苏省", "南京市", "玄武区", "中山路2号");
        seed(1, "王卸", "四川省", "成都市", "锦江区", "春熙路3号");

        UserAddressActivity book = Robolectric.buildActivity(UserAddressActivity.class,
                new Intent(App.getAppContext(), UserAddressActivity.class)).setup().get();
        Harness.settle();
        // list() lays the tab out, so its rows exist as children.
        RecyclerView loading = list(book, 0);
        assertEquals(2, loading.getAdapter().getItemCount());
        assertEquals("张二", text(loading.getChildAt(0), R.id.tv_reciver_name));
        assertEquals("广东省广州市天河区体育西路1号", text(loading.getChildAt(1), R.id.tv_reciver_address));

        ((ViewPager) book.findViewById(R.id.viewPager)).setCurrentItem(1);
        Harness.settle();
        RecyclerView discharge = list(book, 1);
        assertEquals(1, discharge.getAdapter().getItemCount());
        assertEquals("王卸", text(discharge.getChildAt(0), R.id.tv_reciver_name));

        // Manage mode on the loading tab: make the second row the default, then delete the other one.
        ((ViewPager) book.findViewById(R.id.viewPager)).setCurrentItem(0);
        Harness.settle();
        TextView manage = book.findViewById(R.id.tv_edit_address);
        Harness.click(manage);
        assertEquals("取消", manage.getText().toString());
        // Making row 1 the default moves 张一 to the top, and the backend's first row shows
        // is_default 1.
        Harness.click(list(book, 0).getChildAt(1).findViewById(R.id.ll_default_address));
        assertEquals("张一", text(list(book, 0).getChildAt(0), R.id.tv_reciver_name));
        assertEquals(1, rows(0).getJSONObject(0).getInt("is_default"));

        // After the reorder, row 1 is 张二, so the delete leaves only 张一.
        Harness.click(list(book, 0).getChildAt(1).findViewById(R.id.ll_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(book.getString(R.string.warm_del_address),
                ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        Harness.click(confirm.findViewById(R.id.tv_confirm));
        assertEquals(book.getString(R.string.del_address_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list(book, 0).getAdapter().getItemCount());
        assertEquals(1, rows(0).length());
        assertEquals("张一", rows(0).getJSONObject(0).getString("contacts"));
    }

    @Test
    public void addWithRegionPickerThenEditBothShowInTheBook() throws Exception {
        Harness.user(false);
        UserAddressActivity book = Robolectric.buildActivity(UserAddressActivity.class,
                new Intent(App.getAppContext(), UserAddressActivity.class)).setup().get();
        Harness.settle();
        // The add screen is built from the intent the book started, so its extras are the ones the
        // app set.
        fragment(book, 0).getView().findViewById(R.id.tv_add_address).performClick();
        Intent addIntent = shadowOf(book).getNextStartedActivity();
        assertEquals(AddAdrressActivity.class.getName(), addIntent.getComponent().getClassName());
        AddAdrressActivity add = Robolectric.buildActivity(AddAdrressActivity.class, addIntent).setup().get();

        // A missing name is refused before anything is sent.
        Harness.click(add.findViewById(R.id.tv_save));
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());

        type(add, R.id.et_reciver_name, "赵六");
        type(add, R.id.et_phone, "13800138000");
        type(add, R.id.et_detail_address, "天河路100号");
        type(add, R.id.et_logistics_code, "510000");
        // The picker walks province, city and county, and each pick refreshes the same list.
        Harness.click(add.findViewById(R.id.rl_address));
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(picker, "广东省");
        pick(picker, "广州市");
        pick(picker, "天河区");
        assertEquals("广东省-广州市-天河区", ((TextView) add.findViewById(R.id.tv_address)).getText().toString());
        Harness.click(add.findViewById(R.id.tv_save));
        assertEquals(add.getString(R.string.add_address_success), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        JSONObject saved = rows(0).getJSONObject(0);
        // The backend has to hold the region ids of the picked names, not just the text.
        assertEquals("440000", saved.getString("province_id"));
        assertEquals("440106", saved.getString("county_id"));
        RecyclerView loading = list(book, 0);
        assertEquals("广东省广州市天河区天河路100号", text(loading.getChildAt(0), R.id.tv_reciver_address));

        // Edit it from manage mode: only the name changes, the region stays.
        Harness.click(book.findViewById(R.id.tv_edit_address));
        // The edit screen is built from the intent the tapped row started, which carries the saved
        // address.
        list(book, 0).getChildAt(0).findViewById(R.id.ll_edit).performClick();
        Intent editIntent = shadowOf(book).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), editIntent.getComponent().getClassName());
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, editIntent).setup().get();
        assertEquals("赵六", ((EditText) edit.findViewById(R.id.et_reciver_name)).getText().toString());
        type(edit, R.id.et_reciver_name, "赵七");
        Harness.click(edit.findViewById(R.id.tv_save));
        assertEquals(edit.getString(R.string.address_change_success), ShadowToast.getTextOfLatestToast());
        // The list is laid out again so that the rows show what the book reloaded.
        loading = list(book, 0);
        assertEquals("赵七", text(loading.getChildAt(0), R.id.tv_reciver_name));
        assertEquals("广东省广州市天河区天河路100号", text(loading.getChildAt(0), R.id.tv_reciver_address));
        assertEquals("440106", rows(0).getJSONObject(0).getString("county_id"));
    }

    @Test
    public void chosenAddressGoesBackToTheOrderAndTheInvoice() {
        Harness.user(false);
        seed(0, "装货人", "浙江省", "杭州市", "西湖区", "文三路5号");
        // This intent is reused below for the signed-out case.
        Intent pickLoading = new Intent(App.getAppContext(), ChooseAddressActivity.class).putExtra("isLoadingPlace", true);
        ChooseAddressActivity choose = Robolectric.buildActivity(ChooseAddressActivity.class, pickLoading).setup().get();
        Harness.settle();
        assertEquals(choose.getString(R.string.common_loading_address), text(choose.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView rows = choose.findViewById(R.id.rv_user_address);
        rows.getChildAt(0).findViewById(R.id.root_view).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        AddressBean.DataBeanX.DataBean.ListBean bean = (AddressBean.DataBeanX.DataBean.ListBean)
                shadowOf(choose).getResultIntent().getSerializableExtra("addressBean");
        assertEquals("文三路5号", bean.getAddress());
        // The picker returns position -1; the default 0 makes a missing extra fail.
        assertEquals(-1, shadowOf(choose).getResultIntent().getIntExtra("position", 0));

        // The invoice receiver picker lists the loading addresses too; with none it shows the empty view.
        Harness.user(false);
        ChooseAddressActivity invoice = Robolectric.buildActivity(ChooseAddressActivity.class,
                new Intent(App.getAppContext(), ChooseAddressActivity.class).putExtra("isFromInvoice", true)).setup().get();
        Harness.settle();
        assertEquals("选择收票人地址", text(invoice.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(View.VISIBLE, invoice.findViewById(R.id.ll_empty_view).getVisibility());

        // Signed out, the picker sends the user to the login screen and closes.
        SpUtils.put(App.getAppContext(), "customer_id", null);
        ChooseAddressActivity signedOut = Robolectric.buildActivity(ChooseAddressActivity.class, pickLoading).setup().get();
        assertEquals(LoginByPswActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedOut.isFinishing());
    }

    /**
     * Type 0 is a loading address and type 1 a discharge address, as the tabs use them. All values
     * are sent as strings, and the seed fails unless the backend answers code 0.
     */
    private static void seed(int type, String name, String province, String city, String county, String address) {
        try {
            JSONObject j = new JSONObject().put("contacts", name).put("contacts_mobile", "13900000000")
                    .put("province", province).put("city", city).put("county", county).put("address", address)
                    .put("is_default", "0").put("code", "100000").put("type", String.valueOf(type))
                    .put("customer_id", sp("customer_id"))
                    .put("user_id", sp("user_id"));
            Harness.ok(Harness.post("/wuliuapi/index.php?service=V1Customer.insertCustomerAddress",
                    "data_json", j.toString()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signed-in user's addresses of a type as the backend holds them (first page). */
    private static JSONArray rows(int type) {
        // Only page 1 is fetched, enough for the few rows these tests make.
        try {
            return Harness.post("/wuliuapi/index.php?service=V1Customer.selectCustomerAddressApp",
                    "customer_id", sp("customer_id"),
                    "user_id", sp("user_id"),
                    "type", String.valueOf(type), "page", "1")
                    .getJSONObject("data").getJSONObject("data").getJSONArray("list");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Fragment fragment(UserAddressActivity book, int type) {
        // A tab is found by its "addressType" argument; no such fragment fails with the type.
        for (Fragment f : book.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserAddressFragment && f.getArguments().getInt("addressType") == type) {
                return f;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static RecyclerView list(UserAddressActivity book, int type) {
        RecyclerView rv = fragment(book, type).getView().findViewById(R.id.rv_user_address);
        // At 480×800 only the rows that fit become children, so getChildAt(i) equals position i
        // only while the list is unscrolled.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    /** Taps the row of the region picker's list that shows this name. */
    private static void pick(Dialog picker, String name) {
        RecyclerView rv = picker.findViewById(R.id.rv_address);
        // A 2000 px height lays out enough rows for the names these tests pick.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i).findViewById(R.id.tv_address);
            if (name.equals(((TextView) row).getText().toString())) {
                found.add(row);
            }
        }
        // Exactly one row must show the name; none or a duplicate fails, with the name as the
        // message.
        assertEquals(name, 1, found.size());
        Harness.click(found.get(0));
    }
}
