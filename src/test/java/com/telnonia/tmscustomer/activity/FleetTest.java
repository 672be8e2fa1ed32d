package com.telnonia.tmscustomer.activity;

import static com.telnonia.tmscustomer.Harness.click;
import static com.telnonia.tmscustomer.Harness.find;
import static com.telnonia.tmscustomer.Harness.text;
import static com.telnonia.tmscustomer.Harness.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.Harness;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.fragment.CarControlFragment;
import com.telnonia.tmscustomer.fragment.CarriageControlFragment;
import com.telnonia.tmscustomer.fragment.DriverControlFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** F3 trucks and drivers: list, add, edit, delete from the goods tracking's third section. */
@RunWith(RobolectricTestRunner.class)
public class FleetTest {

    /**
     * A new user without verification starts with no trucks, so the empty view shows first.
     */
    @Test
    public void addEditAndDeleteATruckWithThePlateKeyboard() throws Exception {
        Harness.user(false);
        GoodsTrackingActivity goods = carriage();
        Fragment cars = child(goods, CarControlFragment.class);
        assertTrue(cars.getView().findViewById(R.id.ll_empty_view).isShown());

        click(goods.findViewById(R.id.tv_add));
        // Results between separately built activities are not routed by Robolectric. Each result
        // is handed back to the goods screen by hand.
        ShadowActivity.IntentForResult request = shadowOf(goods).getNextStartedActivityForResult();
        assertTrue(request.intent.getBooleanExtra("isAddCar", false));
        AddOrEditCarActivity add = Robolectric.buildActivity(AddOrEditCarActivity.class, request.intent).setup().get();
        assertEquals(add.getString(R.string.add_car), text(add.getWindow().getDecorView(), R.id.tv_title));
        // Save stays disabled until a plate and a type are given.
        assertFalse(add.findViewById(R.id.tv_search).isEnabled());
        // Seven keys give "京A12345": a province character, a letter, then five digits.
        for (String key : new String[] {"京", "A", "1", "2", "3", "4", "5"}) {
            press(add, key);
        }
        click(add.findViewById(R.id.tv_car_type));
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.rv_choose_car_type);
        // The third entry (index 2) is stored as truck_type 2, as checked after the edit.
        click(types.getChildAt(2));
        assertEquals("高栏货车", text(add.getWindow().getDecorView(), R.id.tv_car_type));
        click(add.findViewById(R.id.tv_search));
        // Finishing means the save was accepted; its result intent is then passed on.
        assertTrue(add.isFinishing());
        shadowOf(goods).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        Harness.settle();
        View row = list(cars).getChildAt(0);
        assertEquals("车牌号：京A12345", text(row, R.id.tv_car_num));
        assertEquals("车辆类型：高栏货车", text(row, R.id.tv_car_type));

        // Edit: a digit in the middle of the plate changes, the type is kept.
        click(row.findViewById(R.id.ll_edit));
        request = shadowOf(goods).getNextStartedActivityForResult();
        AddOrEditCarActivity edit = Robolectric.buildActivity(AddOrEditCarActivity.class, request.intent).setup().get();
        assertEquals(edit.getString(R.string.edit_car), text(edit.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("高栏货车", text(edit.getWindow().getDecorView(), R.id.tv_car_type));
        // Plate cell index 3 is the fourth character. In 京A12345 that is the "2", so pressing 9
        // gives 京A19345.
        click(((ViewGroup) edit.findViewById(R.id.input_view)).getChildAt(3));
        press(edit, "9");
        click(edit.findViewById(R.id.tv_search));
        assertTrue(edit.isFinishing());
        shadowOf(goods).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        Harness.settle();
        row = list(cars).getChildAt(0);
        assertEquals("车牌号：京A19345", text(row, R.id.tv_car_num));
        assertEquals("车辆类型：高栏货车", text(row, R.id.tv_car_type));
        JSONObject truck = trucks().getJSONObject(0);
        // The server still holds type 2, so editing the plate kept the type.
        assertEquals(2, truck.getInt("truck_type"));

        // Delete needs the dialog's confirm. Afterwards both the list and the server are empty.
        click(row.findViewById(R.id.ll_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(cars.getView().findViewById(R.id.ll_empty_view).isShown());
        assertEquals(0, trucks().length());
    }

    @Test
    public void addEditAndDeleteADriverWithTheIdNumberCheck() throws Exception {
        Harness.user(false);
        GoodsTrackingActivity goods = carriage();
        click(find(goods.findViewById(R.id.magicIndicator), "司机管理"));
        Fragment drivers = child(goods, DriverControlFragment.class);
        assertTrue(drivers.getView().findViewById(R.id.ll_empty_view).isShown());

        click(goods.findViewById(R.id.tv_add));
        ShadowActivity.IntentForResult request = shadowOf(goods).getNextStartedActivityForResult();
        assertTrue(request.intent.getBooleanExtra("isAddDriver", false));
        AddOrEditDriverActivity add = Robolectric.buildActivity(AddOrEditDriverActivity.class, request.intent).setup().get();
        View complete = add.findViewById(R.id.tv_complete);
        // Complete stays disabled until name, phone and ID number are all filled.
        assertFalse(complete.isEnabled());
        ((EditText) add.findViewById(R.id.et_diver_name)).setText("李四");
        ((EditText) add.findViewById(R.id.et_phone_num)).setText("13911112222");
        assertFalse(complete.isEnabled());
        ((EditText) add.findViewById(R.id.et_id_num)).setText("11010119900307451");
        // A 17-digit number is enough to enable the button. The number is only checked on click,
        // where it is refused with wrong_id_num.
        assertTrue(complete.isEnabled());
        click(complete);
        assertEquals(add.getString(R.string.wrong_id_num), ShadowToast.getTextOfLatestToast());
        // A refused save keeps the screen open and gives no result.
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.et_id_num)).setText("110101199003074514");
        click(complete);
        assertTrue(add.isFinishing());
        shadowOf(goods).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        Harness.settle();
        View row = list(drivers).getChildAt(0);
        assertEquals("姓名：李四", text(row, R.id.tv_name));
        assertEquals("联系电话：13911112222", text(row, R.id.tv_phone_num));
        assertEquals("证件号：110101199003074514", text(row, R.id.tv_id_num));

        click(row.findViewById(R.id.ll_edit));
        request = shadowOf(goods).getNextStartedActivityForResult();
        AddOrEditDriverActivity edit = Robolectric.buildActivity(AddOrEditDriverActivity.class, request.intent).setup().get();
        assertEquals("李四", text(edit.getWindow().getDecorView(), R.id.et_diver_name));
        ((EditText) edit.findViewById(R.id.et_phone_num)).setText("13933334444");
        click(edit.findViewById(R.id.tv_complete));
        assertTrue(edit.isFinishing());
        shadowOf(goods).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        Harness.settle();
        row = list(drivers).getChildAt(0);
        assertEquals("联系电话：13933334444", text(row, R.id.tv_phone_num));
        // Editing changes the existing driver instead of adding one, so the count stays at 1.
        assertEquals(1, drivers().length());

        click(row.findViewById(R.id.ll_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(drivers.getView().findViewById(R.id.ll_empty_view).isShown());
        assertEquals(0, drivers().length());
    }

    @Test
    public void refusedSaveKeepsTheScreenAndATruckOnTheRoadIsNotDeleted() throws Exception {
        Harness.user(false);
        String truckId = Harness.truck("粤B88888", "0");
        String driverId = Harness.driver("周师傅", "13955556666");
        // This order ties the truck to a shipment in progress, which is why its delete is refused
        // further down.
        Harness.post("/wuliuapi/index.php?service=V1Traceorder.TinsertOrders", "token", token(),
                "from_province", "广东省", "from_city", "深圳市", "from_county", "福田区", "from_address", "a",
                "from_latitude", "22.543", "from_longitude", "114.058",
                "to_province", "广东省", "to_city", "广州市", "to_county", "越秀区", "to_address", "b",
                "to_latitude", "23.129", "to_longitude", "113.264",
                "truck_id", truckId, "driver_id", driverId, "goods_name", "电子", "receiver_phone", "13800001111");

        // The chooser's own add: a plate that exists already is refused and the add screen stays.
        Intent chooseCar = new Intent(App.getAppContext(), ChooseCarOrDriverActivity.class).putExtra("isChooseCar", true);
        ChooseCarOrDriverActivity chooser = Robolectric.buildActivity(ChooseCarOrDriverActivity.class, chooseCar).setup().get();
        Harness.settle();
        click(chooser.findViewById(R.id.tv_add));
        ShadowActivity.IntentForResult request = shadowOf(chooser).getNextStartedActivityForResult();
        AddOrEditCarActivity add = Robolectric.buildActivity(AddOrEditCarActivity.class, request.intent).setup().get();
        // The same plate as the truck created above, so the add is refused as already existing.
        for (String key : new String[] {"粤", "B", "8", "8", "8", "8", "8"}) {
            press(add, key);
        }
        click(add.findViewById(R.id.tv_car_type));
        click(((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_choose_car_type)).getChildAt(0));
        click(add.findViewById(R.id.tv_search));
        assertEquals("该车辆已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // Manage mode, then delete the truck that is on the road: refused, the row stays.
        click(chooser.findViewById(R.id.tv_control));
        // In manage mode the control's label becomes the "complete" string and the rows' delete
        // buttons act.
        assertEquals(chooser.getString(R.string.complete), text(chooser.getWindow().getDecorView(), R.id.tv_control));
        RecyclerView rows = chooser.findViewById(R.id.recyclerView);
        click(rows.getChildAt(0).findViewById(R.id.ll_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("该车辆有运输中的运单，不能删除", ShadowToast.getTextOfLatestToast());
        // Both the adapter and the server still hold the one truck.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, trucks().length());
    }

    /**
     * Builds the goods screen, lets its start-up calls settle, then opens the carriage section.
     */
    private static GoodsTrackingActivity carriage() {
        GoodsTrackingActivity goods = Robolectric.buildActivity(GoodsTrackingActivity.class,
                new Intent(App.getAppContext(), GoodsTrackingActivity.class)).setup().get();
        Harness.settle();
        click(goods.findViewById(R.id.ll_carriage_control));
        return goods;
    }

    /**
     * Looks only inside CarriageControlFragment's child fragments, and throws when no attached
     * child has the type.
     */
    private static Fragment child(GoodsTrackingActivity goods, Class<? extends Fragment> type) {
        for (Fragment f : goods.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarriageControlFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(c)) {
                        return c;
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /** Presses a key of the plate keyboard shown at the bottom of the screen. */
    private static void press(Activity activity, String key) {
        // The keyboard is taken to be the last child of the content view. A view added after it
        // would be searched instead.
        ViewGroup content = activity.findViewById(android.R.id.content);
        click(find(content.getChildAt(content.getChildCount() - 1), key));
    }

    /**
     * Only page 1 of the server's list is read, which holds every truck these tests create.
     */
    private static JSONArray trucks() throws Exception {
        return Harness.post("/wuliuapi/index.php?service=V1Traceorder.TselectTruck", "page", "1",
                "token", token())
                .getJSONObject("data").getJSONObject("data").getJSONArray("list");
    }

    private static JSONArray drivers() throws Exception {
        return Harness.post("/wuliuapi/index.php?service=V1Traceorder.TselectDriver", "page", "1",
                "token", token())
                .getJSONObject("data").getJSONObject("data").getJSONArray("list");
    }
}
