package com.telnonia.tmscustomer.activity;

import static com.telnonia.tmscustomer.Harness.click;
import static com.telnonia.tmscustomer.Harness.newPhone;
import static com.telnonia.tmscustomer.Harness.newUser;
import static com.telnonia.tmscustomer.Harness.sp;
import static com.telnonia.tmscustomer.Harness.start;
import static com.telnonia.tmscustomer.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.Harness;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.utils.EncryptUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tms.backend.BackendServer;

/** B4 register; B5 forgot password and change password from the settings. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * The other logins and old-password checks in this class expect newUser() and user() to have
     * set this same password.
     */
    private static final String PWD = "abc12345";

    @Before
    public void setUp() {
        Harness.backend();
    }

    @After
    public void tearDown() {
        Harness.destroyStarted();
    }

    @Test
    public void registerAndBeLoggedIn() {
        String phone = newPhone();
        HomeActivity home = start(HomeActivity.class, App.getAppContext().getPackageManager()
                .getLaunchIntentForPackage(App.getAppContext().getPackageName()));
        RegisterActivity register = start(RegisterActivity.class, fromLogin(R.id.tv_fast_regist));
        type(register, R.id.et_phone_num, phone);
        click(register, R.id.tv_get_code);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The code the backend sent to this phone.
        type(register, R.id.et_dynamic_code, BackendServer.smsCode(phone));
        click(register, R.id.tv_register);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(phone, next.getStringExtra("phone"));

        SetPassWordActivity setPassword = start(SetPassWordActivity.class, next);
        type(setPassword, R.id.et_set_paw, PWD);
        type(setPassword, R.id.et_set_paw_again, PWD);
        click(setPassword, R.id.tv_register);
        // Only the encrypted form of the password is kept under "pass_word".
        assertEquals(EncryptUtils.encrypt(PWD), sp("pass_word"));
        // the home screen logs the new user in with the password just set
        JSONObject user = Harness.post("/commonapi/index.php?action=User.GetUser", "token", sp("token"));
        assertEquals(phone, user.optJSONObject("data").optJSONObject("data").optString("uname"));

        RegisterSuccessActivity success = start(RegisterSuccessActivity.class, shadowOf(setPassword).getNextStartedActivity());
        click(success, R.id.tv_not_auth);
        assertTrue(success.isFinishing());
        // Leaving from the success screen also finishes the register screen, but not home.
        assertTrue(register.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void refusedRegistrations() {
        String taken = newUser();
        RegisterActivity register = start(RegisterActivity.class, null);
        type(register, R.id.et_phone_num, taken);
        click(register, R.id.tv_get_code);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        String phone = newPhone();
        type(register, R.id.et_phone_num, phone);
        click(register, R.id.tv_get_code);
        // wrong() gives a code unlike the one sent, so the register step must refuse it.
        type(register, R.id.et_dynamic_code, wrong(BackendServer.smsCode(phone)));
        click(register, R.id.tv_register);
        assertEquals("短信验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());

        // This gets past the code check with a valid code, so only the password mismatch can stop
        // it.
        SetPassWordActivity setPassword = start(SetPassWordActivity.class, new Intent(App.getAppContext(),
                SetPassWordActivity.class).putExtra("phone", phone).putExtra("code", BackendServer.smsCode(phone)));
        type(setPassword, R.id.et_set_paw, PWD);
        type(setPassword, R.id.et_set_paw_again, PWD + "x");
        click(setPassword, R.id.tv_register);
        assertEquals(setPassword.getString(R.string.not_same_psw), ShadowToast.getTextOfLatestToast());
        assertEquals(1, login(phone, PWD));
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        String phone = newUser();
        ForgetPswActivity forget = start(ForgetPswActivity.class, fromLogin(R.id.tv_forget_paw));
        type(forget, R.id.et_phone_num, phone);
        click(forget, R.id.iv_get_code);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_dynamic_code, BackendServer.smsCode(phone));
        click(forget, R.id.tv_next_step);

        ChangePswActivity change = start(ChangePswActivity.class, shadowOf(forget).getNextStartedActivity());
        type(change, R.id.et_set_paw, "new12345");
        type(change, R.id.et_set_paw_again, "new12345");
        click(change, R.id.tv_regist);
        assertEquals(change.getString(R.string.set_psw_success), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginByPswActivity.class.getName(),
                shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, login(phone, "new12345"));
        // The old password stops working once the reset succeeds.
        assertEquals(1, login(phone, PWD));
    }

    @Test
    public void refusedPasswordResets() {
        String phone = newUser();
        ForgetPswActivity forget = start(ForgetPswActivity.class, null);
        type(forget, R.id.et_phone_num, phone);
        click(forget, R.id.iv_get_code);
        String code = BackendServer.smsCode(phone);
        type(forget, R.id.et_dynamic_code, wrong(code));
        click(forget, R.id.tv_next_step);
        assertEquals("短信验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forget).getNextStartedActivity());

        // a code checked for the phone allows a new password only with validateCode = encrypt(phone + code)
        Harness.post("/commonapi/index.php?action=Indexs.SmsValidate", "phone", phone, "code", code, "platform", "b2b", "type", "3");
        // The validateCode is built from a wrong code, so the reset is refused even though the
        // phone's code was validated just before.
        ChangePswActivity change = start(ChangePswActivity.class, new Intent(App.getAppContext(), ChangePswActivity.class)
                .putExtra("phone", phone).putExtra("validateCode", EncryptUtils.encrypt(phone + wrong(code))));
        type(change, R.id.et_set_paw, "new12345");
        type(change, R.id.et_set_paw_again, "new12345");
        click(change, R.id.tv_regist);
        assertFalse(change.isFinishing());
        // The old password still logs in, so nothing was changed.
        assertEquals(0, login(phone, PWD));
    }

    @Test
    public void changePasswordFromTheSettings() {
        String phone = Harness.user(false);
        SettingActivity settings = start(SettingActivity.class, null);
        click(settings, R.id.rl_change_psw);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // With this flag, the change screen asks for the old password.
        assertTrue(intent.getBooleanExtra("isFromSettingActivity", false));

        ChangePswActivity change = start(ChangePswActivity.class, intent);
        type(change, R.id.et_old_paw, "not-" + PWD);
        type(change, R.id.et_set_paw, "new12345");
        type(change, R.id.et_set_paw_again, "new12345");
        click(change, R.id.tv_regist);
        assertEquals(change.getString(R.string.wrong_old_psw), ShadowToast.getTextOfLatestToast());

        // A wrong old password only shows a toast and leaves the screen open, so the same screen
        // can be retried.
        type(change, R.id.et_old_paw, "abc12345");
        click(change, R.id.tv_regist);
        assertEquals(change.getString(R.string.set_psw_success), ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertEquals(0, login(phone, "new12345"));
        assertEquals(1, login(phone, "abc12345"));

        // The new password is the old one of the next change.
        change = start(ChangePswActivity.class, intent);
        type(change, R.id.et_old_paw, "new12345");
        type(change, R.id.et_set_paw, "new67890");
        type(change, R.id.et_set_paw_again, "new67890");
        click(change, R.id.tv_regist);
        assertEquals(change.getString(R.string.set_psw_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, login(phone, "new67890"));
    }

    /** The code of the answer of a password login at the backend (0 = logged in). */
    private static int login(String phone, String password) {
        JSONObject answer = Harness.post("/commonapi/index.php?action=Indexs.LoginByPwd",
                "phone", phone, "pwd", EncryptUtils.encrypt(password));
        // -1 when the answer holds no code, so a malformed answer is never taken as logged in.
        return answer.optJSONObject("data").optInt("code", -1);
    }

    /** The intent the password login screen starts on a click of this view. */
    private Intent fromLogin(int id) {
        // Each call starts a fresh login screen and clicks the view on it.
        LoginByPswActivity login = start(LoginByPswActivity.class, null);
        login.findViewById(id).performClick();
        return shadowOf(login).getNextStartedActivity();
    }

    /** A code that is not this one. */
    static String wrong(String code) {
        // Any code but "000000" maps to "000000", and "000000" maps to "111111", so the result
        // never equals the input.
        return code.equals("000000") ? "111111" : "000000";
    }
}
