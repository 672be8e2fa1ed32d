// Part of the stand-in for the app's backend: accounts, captchas, SMS codes, logins and the user profile.
package tms.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Login flow: LoginByPwd / LoginByCode check the account and answer a token; the random key the
 * app sent with them is bound to the same session, so WuliuLoginByToken (key only) finds the user,
 * and later calls identify themselves by the key in the "token" header, by the token as a
 * parameter, or by the session cookie set at login.
 * Passwords arrive already encrypted by the app (MD5 hex) and are kept and compared as opaque
 * strings; the validate codes of the password changes are checked against the MD5 the app makes.
 * SMS codes are "sent" by printing them (and BackendServer.smsCode reads them).
 */
final class AccountApi {
    static final class User {
        final String id;
        final String customerId;
        final String wuliuUserId;
        final String phone;
        final long created = System.currentTimeMillis();
        String pwd;
        String ip;
        /** The account status the app reads as info_role.salesman.status: 1 normal, 3 disabled. */
        int status = 1;
        String realname;
        String idcard;
        String idcardFace;
        String idcardBack;
        /** 0 none, 1 verified, 3 rejected (verifyRemark says why). */
        int isVerify;
        String verifyRemark;
        String avatar;
        String qq;
        String email;
        int sex;

        User(State s, String phone) {
            this.id = s.id();
            this.customerId = s.id();
            this.wuliuUserId = s.id();
            this.phone = phone;
        }
    }

    static final class Session {
        final User user;
        final String token;
        final String key;

        Session(User user, String token, String key) {
            this.user = user;
            this.token = token;
            this.key = key;
        }
    }

    static final class Sms {
        final String code;
        final long until;

        Sms(String code, long until) {
            this.code = code;
            this.until = until;
        }
    }

    static final String COOKIE = "tms_session";
    private static final long SMS_LIFE = 10 * 60 * 1000L;

    private AccountApi() {
    }

    static void routes(Map<String, BackendServer.Handler> r) {
        r.put("commonapi:Indexs.RegisterValidatePhone", AccountApi::registerValidatePhone);
        r.put("passport:index/captcha", AccountApi::captcha);
        r.put("passport:index/verifygeet", AccountApi::verifyGeetest);
        r.put("passport:index/piccodefulsh1", AccountApi::pictureCode);
        r.put("commonapi:SendSms.SendSmsByTplImg", AccountApi::sendSmsByPicture);
        r.put("commonapi:Indexs.SmsValidate", AccountApi::smsValidate);
        r.put("commonapi:Indexs.Register", AccountApi::register);
        r.put("commonapi:Indexs.LoginByPwd", AccountApi::loginByPwd);
        r.put("commonapi:Indexs.LoginByCode", AccountApi::loginByCode);
        r.put("wuliuapi:V1Indexs.WuliuLoginByToken", AccountApi::wuliuLoginByToken);
        r.put("commonapi:Indexs.Logout", AccountApi::logout);
        r.put("commonapi:Indexs.UpdatePassword", AccountApi::updatePassword);
        r.put("commonapi:Indexs.UpdatePasswordApp", AccountApi::updatePasswordApp);
        r.put("commonapi:User.GetUser", AccountApi::getUser);
        r.put("commonapi:User.SaveUser", AccountApi::saveUser);
        r.put("commonapi:User.UserAuth", AccountApi::userAuth);
    }

    /** The logged-in user: a "token" parameter (login token or key), the "token" header, or the cookie. */
    static User me(Req r, State s) {
        List<String> candidates = new ArrayList<>(r.all("token"));
        candidates.add(r.header("token"));
        candidates.add(r.cookie(COOKIE));
        for (String v : candidates) {
            Session x = session(s, v);
            if (x != null) {
                return x.user;
            }
        }
        return null;
    }

    /** me, else the user a customer_id or user_id parameter names (calls that send only those). */
    static User customer(Req r, State s) {
        User u = me(r, s);
        return u != null ? u : byIds(s, r.p("customer_id"), r.p("user_id"));
    }

    static User byIds(State s, String customerId, String userId) {
        for (User u : s.users) {
            if (u.customerId.equals(customerId) || u.id.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    static User byPhone(State s, String phone) {
        for (User u : s.users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static Session session(State s, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        Session x = s.tokens.get(value);
        return x != null ? x : s.keys.get(value);
    }

    private static Reply registerValidatePhone(Req r, State s) {
        String phone = r.p("phone", "");
        if (!validPhone(phone)) {
            return Reply.fail(1, "请输入正确的手机号");
        }
        if (byPhone(s, phone) != null) {
            return Reply.fail(1, "该手机号已注册");
        }
        return Reply.ok("该手机号可以注册", null);
    }

    /** Geetest API1: a fresh challenge the dialog's result must match. */
    private static Reply captcha(Req r, State s) {
        String challenge = s.hex(16);
        s.challenges.add(challenge);
        return Reply.json(Reply.map("success", 1, "challenge", challenge, "gt", s.geetestId, "new_captcha", true));
    }

    /**
     * Checks the Geetest result (validate = lowercase hex SHA-1 of the challenge, seccode =
     * validate + "|jordan", challenge issued here and used once), then sends the SMS code for the
     * flow: type 1 register, 2 login, 3 forgot password. The answer is flat {code, msg}.
     */
    private static Reply verifyGeetest(Req r, State s) {
        String challenge = r.p("geetest_challenge", "");
        String validate = r.p("geetest_validate", "");
        boolean issued = s.challenges.remove(challenge);
        if (!issued || !validate.equals(sha1(challenge)) || !r.p("geetest_seccode", "").equals(validate + "|jordan")) {
            return flat(1, "人机验证未通过，请重试");
        }
        String phone = r.p("phone", "");
        int type = r.i("type", 0);
        String error = smsRefusal(s, phone, type);
        if (error != null) {
            return flat(1, error);
        }
        sendSms(s, phone, type);
        return flat(0, "验证码已发送");
    }

    private static Reply pictureCode(Req r, State s) {
        String key = r.p("key", null);
        if (key == null) {
            return Reply.status(400, "key missing");
        }
        String code = String.format("%04d", s.random.nextInt(10000));
        s.pictureCodes.put(key, code);
        return Reply.bytes("image/png", Images.digits(code));
    }

    /** The SMS for the code login, asked with the picture code of the key. */
    private static Reply sendSmsByPicture(Req r, State s) {
        String key = r.p("key", "");
        String code = s.pictureCodes.get(key);
        if (code == null || !code.equals(r.p("imgcode", ""))) {
            return Reply.fail(1, "图片验证码错误");
        }
        String phone = r.p("phone", "");
        int type = r.i("type", 0);
        String error = smsRefusal(s, phone, type);
        if (error != null) {
            return Reply.fail(1, error);
        }
        s.pictureCodes.remove(key);
        sendSms(s, phone, type);
        return Reply.ok("验证码已发送", null);
    }

    /** Checks a code without using it up; a forgot-password code then allows a new password. */
    private static Reply smsValidate(Req r, State s) {
        String phone = r.p("phone", "");
        int type = r.i("type", 0);
        if (!smsMatches(s, phone, type, r.p("code", ""))) {
            return Reply.fail(1, "短信验证码错误或已过期");
        }
        if (type == 3) {
            s.resets.put(phone, System.currentTimeMillis() + SMS_LIFE);
        }
        return Reply.ok("验证成功", null);
    }

    private static Reply register(Req r, State s) {
        String phone = r.p("phone", "");
        String pwd = r.p("pwd", "");
        if (!validPhone(phone)) {
            return Reply.fail(1, "请输入正确的手机号");
        }
        if (byPhone(s, phone) != null) {
            return Reply.fail(1, "该手机号已注册");
        }
        if (pwd.isEmpty()) {
            return Reply.fail(1, "请设置密码");
        }
        if (!smsMatches(s, phone, 1, r.p("code", ""))) {
            return Reply.fail(1, "短信验证码错误或已过期");
        }
        s.sms.remove("1:" + phone);
        User u = new User(s, phone);
        u.pwd = pwd;
        u.ip = r.remoteIp;
        s.users.add(u);
        return Reply.ok("注册成功", null);
    }

    private static Reply loginByPwd(Req r, State s) {
        User u = byPhone(s, r.p("phone", ""));
        if (u == null) {
            return Reply.fail(1, "该手机号未注册");
        }
        if (!u.pwd.equals(r.p("pwd", ""))) {
            return Reply.fail(1, "密码错误");
        }
        return login(r, s, u);
    }

    private static Reply loginByCode(Req r, State s) {
        String phone = r.p("phone", "");
        User u = byPhone(s, phone);
        if (u == null) {
            return Reply.fail(1, "该手机号未注册");
        }
        if (!smsMatches(s, phone, 2, r.p("code", ""))) {
            return Reply.fail(1, "短信验证码错误或已过期");
        }
        s.sms.remove("2:" + phone);
        return login(r, s, u);
    }

    private static Reply login(Req r, State s, User u) {
        Session x = new Session(u, s.hex(16), r.p("key", null));
        s.tokens.put(x.token, x);
        if (x.key != null) {
            s.keys.put(x.key, x);
        }
        u.ip = r.p("ip", r.remoteIp);
        return Reply.ok("登录成功", Reply.map("token", x.token)).cookie(COOKIE + "=" + x.token + "; Path=/");
    }

    /** The second login step: the key sent with the first step finds the session. */
    private static Reply wuliuLoginByToken(Req r, State s) {
        String key = r.p("key", null);
        Session x = key == null ? null : s.keys.get(key);
        if (x == null) {
            return Reply.fail(1, "登录已失效，请重新登录");
        }
        User u = x.user;
        return Reply.ok(Reply.map(
                "customer", Reply.map("customer_id", u.customerId, "user_id", u.id, "ip", u.ip),
                "wuliu_user", Reply.map("user_id", u.wuliuUserId),
                "info_role", Reply.map("salesman", Reply.map("status", u.status))))
                .cookie(COOKIE + "=" + x.token + "; Path=/");
    }

    private static Reply logout(Req r, State s) {
        List<String> candidates = new ArrayList<>(r.all("token"));
        candidates.add(r.header("token"));
        candidates.add(r.cookie(COOKIE));
        for (String v : candidates) {
            Session x = session(s, v);
            if (x != null) {
                s.tokens.remove(x.token);
                if (x.key != null && s.keys.get(x.key) == x) {
                    s.keys.remove(x.key);
                }
            }
        }
        return Reply.ok("退出成功", null).cookie(COOKIE + "=; Path=/; Max-Age=0");
    }

    /** Forgot password: allowed for a while after SmsValidate accepted a type-3 code. */
    private static Reply updatePassword(Req r, State s) {
        String phone = r.p("phone", "");
        User u = byPhone(s, phone);
        if (u == null) {
            return Reply.fail(1, "该手机号未注册");
        }
        Long until = s.resets.get(phone);
        Sms sms = s.sms.get("3:" + phone);
        // The app sends validateCode = MD5 hex of phone + the SMS code that SmsValidate accepted.
        if (until == null || until < System.currentTimeMillis() || sms == null
                || !r.p("validateCode", "").equals(md5(phone + sms.code))) {
            return Reply.fail(1, "验证码已失效，请重新获取");
        }
        String pwd = r.p("pwd", "");
        if (pwd.isEmpty()) {
            return Reply.fail(1, "请设置密码");
        }
        u.pwd = pwd;
        s.resets.remove(phone);
        s.sms.remove("3:" + phone);
        return Reply.ok("密码修改成功", null);
    }

    private static Reply updatePasswordApp(Req r, State s) {
        User u = me(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        String pwd = r.p("pwd", "");
        // validateCode = MD5 hex of the user id (customer.user_id of the login) + the new pwd.
        if (pwd.isEmpty() || !r.p("validateCode", "").equals(md5(u.id + pwd))) {
            return Reply.fail(1, "参数错误");
        }
        u.pwd = pwd;
        return Reply.ok("密码修改成功", null);
    }

    private static Reply getUser(Req r, State s) {
        User u = me(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        return Reply.ok(Reply.map("uname", u.phone, "realname", u.realname, "idcard", u.idcard,
                "idcard_face", u.idcardFace, "idcard_back", u.idcardBack, "avatar", u.avatar, "qq", u.qq,
                "email", u.email, "sex", u.sex, "is_verify", u.isVerify,
                "domain_account", u.isVerify == 3 ? u.verifyRemark : null));
    }

    private static Reply saveUser(Req r, State s) {
        User u = me(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        boolean changed = false;
        if (r.p("email") != null) {
            u.email = r.p("email", "");
            changed = true;
        }
        if (r.p("qq") != null) {
            u.qq = r.p("qq", "");
            changed = true;
        }
        if (r.p("avatar") != null) {
            u.avatar = r.p("avatar", "");
            changed = true;
        }
        if (r.p("sex") != null) {
            u.sex = r.i("sex", 0);
            changed = true;
        }
        return changed ? Reply.ok("保存成功", null) : Reply.fail(1, "没有要保存的内容");
    }

    /**
     * Real-name verification. The review runs at once: an ID number with a valid check digit and
     * two photos uploaded to this server pass (is_verify 1); anything else is rejected (3) with
     * the reason the app shows.
     */
    private static Reply userAuth(Req r, State s) {
        User u = me(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        if (u.isVerify == 1) {
            return Reply.fail(1, "已通过实名认证");
        }
        String name = r.p("realname", "");
        String idcard = r.p("idcard", "").toUpperCase();
        String face = r.p("idcard_face", "");
        String back = r.p("idcard_back", "");
        if (name.isEmpty() || idcard.isEmpty() || face.isEmpty() || back.isEmpty()) {
            return Reply.fail(1, "请填写完整的认证信息");
        }
        u.realname = name;
        u.idcard = idcard;
        u.idcardFace = face;
        u.idcardBack = back;
        String reason = null;
        if (!validIdCard(idcard)) {
            reason = "身份证号码有误";
        } else if (!storedHere(s, face) || !storedHere(s, back)) {
            reason = "身份证照片无法识别，请重新上传";
        } else if (name.length() < 2) {
            reason = "姓名有误";
        }
        u.isVerify = reason == null ? 1 : 3;
        u.verifyRemark = reason;
        return Reply.ok("认证资料已提交", null);
    }

    /** 15 digits, or 17 digits and the GB 11643 check character. */
    static boolean validIdCard(String id) {
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static boolean storedHere(State s, String url) {
        int at = url.lastIndexOf("/files/");
        return at >= 0 && s.files.containsKey(url.substring(at + 7));
    }

    private static String smsRefusal(State s, String phone, int type) {
        if (!validPhone(phone)) {
            return "请输入正确的手机号";
        }
        boolean registered = byPhone(s, phone) != null;
        if (type == 1) {
            return registered ? "该手机号已注册" : null;
        }
        if (type == 2 || type == 3) {
            return registered ? null : "该手机号未注册";
        }
        return "参数错误";
    }

    private static void sendSms(State s, String phone, int type) {
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.sms.put(type + ":" + phone, new Sms(code, System.currentTimeMillis() + SMS_LIFE));
        System.out.println("[tms backend] SMS to " + phone + " (type " + type + "): " + code);
    }

    private static boolean smsMatches(State s, String phone, int type, String code) {
        Sms x = s.sms.get(type + ":" + phone);
        return x != null && x.code.equals(code) && x.until >= System.currentTimeMillis();
    }

    private static Reply flat(int code, String msg) {
        return Reply.json(Reply.map("code", code, "msg", msg));
    }

    static String sha1(String text) {
        return digest("SHA-1", text);
    }

    /** What the app's EncryptUtils.encrypt gives: the lowercase hex MD5 of the UTF-8 bytes. */
    static String md5(String text) {
        return digest("MD5", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
