package com.telnonia.tmscustomer.activity;

import static com.telnonia.tmscustomer.Harness.click;
import static com.telnonia.tmscustomer.Harness.newUser;
import static com.telnonia.tmscustomer.Harness.signIn;
import static com.telnonia.tmscustomer.Harness.sp;
import static com.telnonia.tmscustomer.Harness.start;
import static com.telnonia.tmscustomer.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lzy.okgo.OkGo;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.Harness;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.custom.NoScrollViewPager;
import com.telnonia.tmscustomer.fragment.PhoneLoginFragment;
import com.telnonia.tmscustomer.fragment.PswLoginFragment;
import com.telnonia.tmscustomer.utils.EncryptUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tms.backend.BackendServer;

/** B1 password login, B2 SMS-code login, B3 tabbed login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * This is the password of each newUser() account.
     */
    private static final String PWD = "abc12345";

    @Before
    public void setUp() {
        Harness.backend();
    }

    @After
    public void tearDown() {
        // Started screens are destroyed so that none outlives its test.
        Harness.destroyStarted();
    }

    @Test
    public void passwordLoginStoresTheSessionAndRoutes() throws Exception {
        String phone = newUser();
        // isFromWayBill routes to way-bill tracking after login.
        LoginByPswActivity login = signIn(new Intent(App.getAppContext(), LoginByPswActivity.class)
                .putExtra("isFromWayBill", true), phone, PWD);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(GoodsTrackingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isNeedJumpToMyWayBill", false));
        assertEquals(phone, sp("phone_num"));
        // The password is kept encrypted, not as typed.
        assertEquals(EncryptUtils.encrypt(PWD), sp("pass_word"));
        // The header OkGo sends carries the "random" preference; the "token" preference is checked
        // against the backend below.
        assertEquals(sp("random"), OkGo.getInstance().getCommonHeaders().toMap().get("token"));
        // the stored token is the user's session at the backend
        JSONObject user = Harness.post("/commonapi/index.php?action=User.GetUser", "token", sp("token"));
        assertEquals(phone, user.getJSONObject("data").getJSONObject("data").getString("uname"));

        login = signIn(new Intent(App.getAppContext(), LoginByPswActivity.class)
                .putExtra("isFromKeyWords", true).putExtra("keywords", "粤A3K521"), phone, PWD);
        next = shadowOf(login).getNextStartedActivity();
        assertEquals(SearchFreeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("粤A3K521", next.getStringExtra("keywords"));

        // Without extras the screen just finishes.
        login = signIn(new Intent(App.getAppContext(), LoginByPswActivity.class), phone, PWD);
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void refusedPasswordLogins() {
        String phone = newUser();
        // A password like "12345" is refused by the screen itself, with a resource toast. A longer
        // wrong one reaches the backend and gets "密码错误".
        LoginByPswActivity login = signIn(null, phone, "12345");
        assertEquals(login.getString(R.string.psw_wrong), ShadowToast.getTextOfLatestToast());

        login = signIn(null, phone, "wrong-" + PWD);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(sp("token"));

        // With status 3 the login ends in the accounts-disabled dialog, and nothing is stored.
        BackendServer.setAccountStatus(phone, 3);
        login = signIn(null, phone, PWD);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(login.getString(R.string.accounts_disabled),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(login.isFinishing());
        assertNull(sp("customer_id"));
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void smsCodeLoginFromThePasswordScreen() throws Exception {
        String phone = newUser();
        LoginByDynamicCodeActivity codeLogin = openCodeLogin(phone);
        // The key is read from the screen, because the picture code is kept under it.
        assertTrue(pictureCode(field(codeLogin, "key"), codeLogin.findViewById(R.id.iv_check_icon)).matches("\\d{4}"));
        click(codeLogin, R.id.iv_get_code);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The send button turns into a countdown that starts at 59.
        assertTrue(((TextView) codeLogin.findViewById(R.id.iv_get_code)).getText().toString().startsWith("59"));
        type(codeLogin, R.id.et_dynamic_code, BackendServer.smsCode(phone));
        click(codeLogin, R.id.tv_login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(codeLogin).getNextStartedActivity();
        assertEquals(SearchFreeListActivity.class.getName(), next.getComponent().getClassName());
        // The keywords given to the password screen are passed on to the search.
        assertEquals("运单", next.getStringExtra("keywords"));
        // Unlike password login, code login stores no phone number.
        assertNull(sp("phone_num"));
        JSONObject user = Harness.post("/commonapi/index.php?action=User.GetUser", "token", sp("token"));
        assertEquals(phone, user.getJSONObject("data").getJSONObject("data").getString("uname"));
    }

    @Test
    public void refusedSmsCodeLogins() {
        String phone = newUser();
        // The first three digits become 138 to get an unregistered number. This relies on
        // newUser's number not starting with 138.
        LoginByDynamicCodeActivity codeLogin = openCodeLogin("138" + phone.substring(3));
        click(codeLogin, R.id.iv_get_code);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        codeLogin = openCodeLogin(phone);
        click(codeLogin, R.id.iv_get_code);
        String code = BackendServer.smsCode(phone);
        type(codeLogin, R.id.et_dynamic_code, RegisterTest.wrong(code));
        click(codeLogin, R.id.tv_login);
        assertEquals("短信验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(codeLogin.isFinishing());
        assertNull(sp("token"));
    }

    @Test
    public void tabbedLoginByPasswordAndBySmsCode() throws Exception {
        String phone = newUser();
        LoginActivity login = start(LoginActivity.class, null);
        View page = page(login, PswLoginFragment.class);
        ((EditText) page.findViewById(R.id.et_account)).setText(phone);
        ((EditText) page.findViewById(R.id.et_paw)).setText(PWD);
        // The activity's button submits whichever tab is shown.
        click(login, R.id.tv_login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals(EncryptUtils.encrypt(PWD), sp("pass_word"));

        Harness.destroyStarted();
        login = start(LoginActivity.class, null);
        ((NoScrollViewPager) login.findViewById(R.id.vp_loghin)).setCurrentItem(1);
        Harness.settle();
        PhoneLoginFragment phoneLogin = fragment(login, PhoneLoginFragment.class);
        page = phoneLogin.getView();
        ((EditText) page.findViewById(R.id.et_phone_num)).setText(phone);
        String code = pictureCode(field(phoneLogin, "randomKey"), page.findViewById(R.id.iv_check_icon));
        ((EditText) page.findViewById(R.id.et_check_code)).setText(RegisterTest.wrong(code));
        // A wrong picture code is refused before any SMS is sent.
        click(page, R.id.iv_get_code);
        assertEquals("图片验证码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_check_code)).setText(code);
        click(page, R.id.iv_get_code);
        assertEquals(login.getString(R.string.send_code_success), ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_dynamic_code)).setText(BackendServer.smsCode(phone));
        click(login, R.id.tv_login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        // The password stored by the first login is gone after the code login.
        assertNull(sp("pass_word"));
    }

    /** Waits until the screen's own load of the picture has reached the backend stand-in and shows; answers the code it holds. */
    private static String pictureCode(Object key, ImageView picture) {
        // Waits until the screen's own picture load has been answered and shown. The assertion
        // below covers a wait that gave up.
        Harness.settleUntil(() -> picture.getDrawable() instanceof GlideBitmapDrawable);
        assertTrue("picture shown", picture.getDrawable() instanceof GlideBitmapDrawable);
        return BackendServer.pictureCode(String.valueOf(key));
    }

    /** The code login as the password screen opens it, from a push that searched for "运单". */
    private LoginByDynamicCodeActivity openCodeLogin(String phone) {
        LoginByPswActivity login = start(LoginByPswActivity.class, new Intent(App.getAppContext(),
                LoginByPswActivity.class).putExtra("isFromKeyWords", true).putExtra("keywords", "运单"));
        type(login, R.id.et_account, phone);
        click(login, R.id.tv_dynamic_code_login);
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The typed phone is carried over as account_name.
        assertEquals(phone, intent.getStringExtra("account_name"));
        LoginByDynamicCodeActivity codeLogin = start(LoginByDynamicCodeActivity.class, intent);
        assertEquals(phone, ((EditText) codeLogin.findViewById(R.id.et_phone_num)).getText().toString());
        return codeLogin;
    }

    private static View page(LoginActivity login, Class<? extends Fragment> type) {
        return fragment(login, type).getView();
    }

    private static <T extends Fragment> T fragment(LoginActivity login, Class<T> type) {
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            // Both tab fragments may be alive; only the visible one is taken.
            if (type.isInstance(f) && f.getUserVisibleHint()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no visible " + type.getSimpleName());
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the concrete class, not its superclasses.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
