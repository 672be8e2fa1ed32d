package com.telnonia.tmscustomer.activity;

import static com.telnonia.tmscustomer.Harness.click;
import static com.telnonia.tmscustomer.Harness.sp;
import static com.telnonia.tmscustomer.Harness.start;
import static com.telnonia.tmscustomer.Harness.text;
import static com.telnonia.tmscustomer.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.Harness;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.custom.NoScrollViewPager;
import com.telnonia.tmscustomer.fragment.TabMineFragment;
import com.telnonia.tmscustomer.imagelib.PhotoActivity;
import com.telnonia.tmscustomer.imagelib.ThumbViewInfo;
import com.telnonia.tmscustomer.utils.TakePhotoUtil;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** B6 profile, B7 real-name verification, B8 settings, logout and the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** The backend stand-in's address. */
    private String server;

    @Before
    public void setUp() {
        // Uploaded files are expected under this address followed by /files/.
        server = Harness.backend();
    }

    @After
    public void tearDown() {
        Harness.destroyStarted();
    }

    @Test
    public void profileFieldsAreSavedAndShownAgain() throws Exception {
        // user(false) signs in a user the Mine tab shows as unverified, and returns the phone
        // number.
        String phone = Harness.user(false);
        SettingActivity settings = start(SettingActivity.class, null);
        click(settings, R.id.rl_base_info);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        BaseInfoActivity info = start(BaseInfoActivity.class, intent);
        assertEquals(phone, text(info, R.id.tv_user_phone));
        // A user who has never picked a gender is shown 保密.
        assertEquals("保密", text(info, R.id.tv_gender));

        click(info, R.id.rl_user_icon);
        takePhoto(info);
        click(info, R.id.rl_gender);
        // Confirming without a choice keeps the gender as it was.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_gender_confirm));
        assertEquals("保密", text(info, R.id.tv_gender));
        click(info, R.id.rl_gender);
        Dialog gender = ShadowDialog.getLatestDialog();
        gender.findViewById(R.id.rl_woman).performClick();
        click(gender.findViewById(R.id.tv_gender_confirm));
        edit(info, R.id.rl_change_email, "li.ming@example.cn");
        edit(info, R.id.rl_change_qq, "12345678");

        // A second screen from the same intent shows what was saved, not what the first screen
        // still holds.
        info = start(BaseInfoActivity.class, intent);
        assertEquals("女", text(info, R.id.tv_gender));
        assertEquals("li.ming@example.cn", text(info, R.id.tv_email));
        assertEquals("12345678", text(info, R.id.tv_qq));
        String avatar = user().getString("avatar");
        assertTrue(avatar, avatar.startsWith(server + "/files/"));
    }

    @Test
    public void aWrongEmailIsNotTaken() {
        ChangeQQorEmailActivity change = start(ChangeQQorEmailActivity.class, new Intent(App.getAppContext(),
                ChangeQQorEmailActivity.class).putExtra("isEmail", true).putExtra("hintContent", "修改邮箱"));
        click(change, R.id.tv_compelete);
        assertEquals(change.getString(R.string.please_input), ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_change_info, "li.ming-example.cn");
        click(change, R.id.tv_compelete);
        assertEquals(change.getString(R.string.wrong_email), ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }

    @Test
    public void verificationFromTheMineTab() throws Exception {
        Harness.user(false);
        HomeActivity home = home();
        View mine = mine(home);
        assertEquals("未认证", text(mine, R.id.tv_authentication));
        click(mine, R.id.rl_user_info);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // is_verify is 0 for an unverified user, 3 after a rejected review and 1 once verified.
        assertEquals(0, intent.getIntExtra("is_verify", -1));

        AuthActivity auth = start(AuthActivity.class, intent);
        type(auth, R.id.et_name, "张三");
        // 18 digits with a valid check digit, so the app sends it.
        type(auth, R.id.et_id_num, "110101199003074514");
        click(auth, R.id.iv_card_front);
        takePhoto(auth);
        click(auth, R.id.iv_card_back);
        takePhoto(auth);
        // a tap on a photo previews it; deleted there, the next tap takes another
        click(auth, R.id.iv_card_front);
        // The preview is started for a result, so a deletion there comes back to this screen.
        Intent preview = shadowOf(auth).getNextStartedActivityForResult().intent;
        ArrayList<ThumbViewInfo> photos = preview.getParcelableArrayListExtra("imagePaths");
        assertTrue(photos.get(0).getPath(), photos.get(0).getPath().startsWith(server + "/files/"));
        PhotoActivity viewer = start(PhotoActivity.class, preview);
        assertEquals("身份证正面", text(viewer, R.id.tv_title));
        click(viewer, R.id.rl_del);
        // The viewer's result has to be handed back by hand, as the picker's is.
        shadowOf(auth).receiveResult(preview, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        click(auth, R.id.iv_card_front);
        takePhoto(auth);
        click(auth, R.id.tv_save);
        assertEquals(auth.getString(R.string.success_add_auth), ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isFinishing());
        assertEquals(1, user().getInt("is_verify"));
        assertTrue(user().getString("idcard_face").startsWith(server + "/files/"));
        // The replaced front side is a new upload, not the deleted file.
        assertNotEquals(photos.get(0).getPath(), user().getString("idcard_face"));
        assertEquals("已认证", text(mine, R.id.tv_authentication));
    }

    @Test
    public void aRejectedVerificationShowsItsReason() throws Exception {
        Harness.user(false);
        AuthActivity auth = start(AuthActivity.class, null);
        type(auth, R.id.et_name, "张三");
        // Only 14 digits: the app refuses it with a toast before any request.
        type(auth, R.id.et_id_num, "11010119900307");
        click(auth, R.id.tv_save);
        assertEquals(auth.getString(R.string.please_wrong_credit_id), ShadowToast.getTextOfLatestToast());

        // the check digit of this number is wrong: the review rejects it
        Harness.post("/commonapi/index.php?action=User.UserAuth", "realname", "张三", "idcard", "110101199003074513",
                "idcard_face", Harness.upload(), "idcard_back", Harness.upload(), "token", sp("token"));
        HomeActivity home = home();
        View mine = mine(home);
        assertEquals("认证未通过", text(mine, R.id.tv_authentication));
        click(mine, R.id.rl_user_info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().endsWith("身份证号码有误"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra("is_verify", -1));
        auth = start(AuthActivity.class, intent);
        // A rejected user reopens the form filled with what was sent, and can send it again.
        assertEquals("110101199003074513", text(auth, R.id.et_id_num));
        assertTrue(auth.findViewById(R.id.tv_save).isEnabled());
    }

    @Test
    public void mineTabSettingsAndLogout() throws Exception {
        // user(true) gives a verified user whose company name is 张三.
        String phone = Harness.user(true);
        String customerId = sp("customer_id");
        // The order is placed directly on the backend so that the Mine tab counts it when it
        // loads.
        Harness.post("/wuliuapi/index.php?service=V1Customer.InsertOrders", "token", sp("token"), "customer_id", customerId,
                "type", "0", "expect_price", "3000", "goods_json", "[{\"goods_name\":\"钢材\",\"weight\":10}]",
                "from_json", "{\"from_province\":\"广东省\",\"from_city\":\"广州市\",\"from_address\":\"天河路1号\","
                        + "\"from_time\":\"2031-01-01 08:00\"}",
                "to_json", "{\"to_province\":\"湖北省\",\"to_city\":\"武汉市\",\"to_address\":\"中山大道2号\","
                        + "\"to_time\":\"2031-01-03 08:00\",\"consignee\":\"王五\",\"consignee_mobile\":\"13700000000\"}");

        HomeActivity home = home();
        View mine = mine(home);
        // The phone is masked from index 3 to 6. For example 13812345678 shows as 138****5678;
        // this assumes an 11-digit number.
        assertEquals("账号：" + phone.substring(0, 3) + "****" + phone.substring(7) + "用户", text(mine, R.id.tv_account));
        assertEquals("企业名称：张三", text(mine, R.id.tv_company_name));
        assertEquals("1单", text(mine, R.id.tv_order_count));
        assertEquals("0元", text(mine, R.id.tv_money_count));
        // the order was quoted at once: one to confirm, with one pending quote
        assertEquals("1", text(mine, R.id.tv_wait_confirm));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_wait_check).getVisibility());
        assertEquals("1", text(mine, R.id.tv_wait_count));
        assertEquals("0", text(mine, R.id.tv_accept_quote_count));

        click(mine, R.id.ll_accept_quote);
        Intent quotes = shadowOf(home).getNextStartedActivity();
        assertEquals(QuoteHistoryActivity.class.getName(), quotes.getComponent().getClassName());
        // The accepted-quotes row opens the quote history on its third tab, position 2.
        assertEquals(2, quotes.getIntExtra("tabPosition", -1));
        int[] rows = {R.id.rl_evaluation_control, R.id.rl_invoice, R.id.rl_address};
        Class<?>[] screens = {EvaluationControlActivity.class, InvoiceControlActivity.class, UserAddressActivity.class};
        // rows and screens are paired by index and must stay the same length.
        for (int i = 0; i < rows.length; i++) {
            click(mine, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        click(mine, R.id.rl_wait_pay);
        // Waiting-for-payment switches home to page 1 and its order pager to page 5, instead of
        // starting a screen.
        assertEquals(1, ((NoScrollViewPager) home.findViewById(R.id.vp_home_activity)).getCurrentItem());
        assertEquals(5, ((ViewPager) home.findViewById(R.id.vp_order)).getCurrentItem());

        click(mine, R.id.tv_setting);
        Intent intent = shadowOf(home).getNextStartedActivity();
        SettingActivity settings = start(SettingActivity.class, intent);
        assertEquals("已认证", text(settings, R.id.tv_auth_status));
        click(settings, R.id.tv_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.quit_app_warm),
                ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        // Cancel only closes the dialog; the token must still be there for the real logout below.
        confirm.findViewById(R.id.tv_cancel).performClick();
        assertFalse(confirm.isShowing());
        // The token is kept to check that the backend refuses it after logout.
        String token = sp("token");
        click(settings, R.id.tv_logout);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(settings.isFinishing());
        assertNull(sp("token"));
        assertNull(sp("pass_word"));
        // The backend's own code 401 sits inside data, under the HTTP reply.
        assertEquals(401, Harness.post("/commonapi/index.php?action=User.GetUser", "token", token)
                .getJSONObject("data").getInt("code"));
        // The Mine tab already on screen switches to its signed-out state without being restarted.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_logOut).getVisibility());
        assertEquals("-", text(mine, R.id.tv_money_count));
        // Signed out, a row that needs an account leads to the password login.
        click(mine, R.id.rl_address);
        assertEquals(LoginByPswActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The app from its launcher, on its Mine tab. */
    private HomeActivity home() {
        // The launcher intent from the package manager starts HomeActivity as the app's entry
        // point.
        Intent launch = App.getAppContext().getPackageManager().getLaunchIntentForPackage(App.getAppContext().getPackageName());
        HomeActivity home = start(HomeActivity.class, launch);
        click(home, R.id.ll_mine);
        return home;
    }

    private static View mine(HomeActivity home) {
        // The Mine tab is found by type, not by its position among the fragments.
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabMineFragment) {
                return f.getView();
            }
        }
        // A missing Mine tab fails the test right here rather than with a null view later.
        throw new AssertionError("no Mine tab");
    }

    /** TakePhotoUtil, as the last screen started it, gets a camera photo and hands its file back. */
    private static void takePhoto(Activity caller) {
        // The caller is expected to have started TakePhotoUtil for a result.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(TakePhotoUtil.class.getName(), request.getComponent().getClassName());
        TakePhotoUtil take = Robolectric.buildActivity(TakePhotoUtil.class, request).setup().get();
        Intent chooser = shadowOf(take).getNextStartedActivityForResult().intent;
        // The photo comes back as a Bitmap in the "data" extra, as a camera app returns a
        // thumbnail.
        shadowOf(take).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)));
        assertTrue(take.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(take).getResultCode(), shadowOf(take).getResultIntent());
        // Settled before the caller's state is read.
        Harness.settle();
    }

    /** ChangeQQorEmailActivity, as this row opens it, returns the typed value. */
    private void edit(BaseInfoActivity info, int row, String value) {
        click(info, row);
        Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
        ChangeQQorEmailActivity change = start(ChangeQQorEmailActivity.class, request);
        type(change, R.id.et_change_info, value);
        click(change, R.id.tv_compelete);
        // The typed value reaches BaseInfoActivity only through this handed-back result.
        shadowOf(info).receiveResult(request, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        Harness.settle();
    }

    /** The signed-in user as the backend holds it. */
    private static JSONObject user() throws Exception {
        // The user object is nested twice: the reply's data holds a status and its own data.
        return Harness.post("/commonapi/index.php?action=User.GetUser", "token", sp("token"))
                .getJSONObject("data").getJSONObject("data");
    }
}
