/*
 * The stand-in server's account endpoints (see stubserver.StubServer): log-in with password or
 * with the carrier's one-key token, SMS codes, registration and password reset, on the users
 * table of the seed. Passwords are kept as the app sends them (plain text, as the screens type them).
 */
package stubserver.area;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Store;
import stubserver.StubServer;

public final class UserEndpoints {

    /** The phone has no account (log-in, reset code): the log-in screen offers to register. */
    public static final int CODE_NOT_REGISTERED = 992002;
    /** The phone already has an account (register code). */
    public static final int CODE_REGISTERED = 992001;
    public static final int CODE_WRONG_PASSWORD = 992003;
    public static final int CODE_SMS_WRONG = 300115;
    public static final int CODE_SMS_NONE = 300116;
    public static final int CODE_NO_REFEREE = 992014;
    public static final int CODE_ID_MISMATCH = 100600;

    /** SMS code purposes as the screens send them (codeType). */
    static final String SMS_REGISTER = "1";
    static final String SMS_RESET = "2";
    static final String SMS_OPEN_STAFF = "10";

    private UserEndpoints() {
    }

    public static void register(StubServer server) {
        server.registerOpen("rest/user/login", UserEndpoints::login);
        server.registerOpen("rest/user/oneKeyLogin", UserEndpoints::oneKeyLogin);
        server.registerOpen("rest/user/oneKey/register", UserEndpoints::oneKeyRegister);
        server.registerOpen("rest/user/mobile", UserEndpoints::sendSmsCode);
        server.registerOpen("rest/user/register", UserEndpoints::registerUser);
        server.registerOpen("rest/user/resetloginpwd", UserEndpoints::resetLoginPwd);
    }

    static Object login(Call call) throws ApiError {
        String loginName = call.required("loginName", "请输入手机号");
        String password = call.required("password", "请输入登录密码");
        JsonObject user = call.store.user(loginName);
        if (user == null) {
            throw new ApiError(CODE_NOT_REGISTERED, "该手机号未注册");
        }
        if (!password.equals(Store.text(user, "password"))) {
            throw new ApiError(CODE_WRONG_PASSWORD, "登录密码错误");
        }
        return loginBean(call.store, user);
    }

    static Object oneKeyLogin(Call call) throws ApiError {
        JsonObject user = call.store.user(oneKeyMobile(call));
        if (user == null) {
            throw new ApiError(CODE_NOT_REGISTERED, "该手机号未注册");
        }
        return loginBean(call.store, user);
    }

    static Object oneKeyRegister(Call call) throws ApiError {
        String mobile = oneKeyMobile(call);
        if (call.store.user(mobile) != null) {
            throw new ApiError(CODE_REGISTERED, "该手机号已注册");
        }
        return loginBean(call.store, newPartner(call.store, mobile, null, referee(call)));
    }

    static Object sendSmsCode(Call call) throws ApiError {
        String mobile = call.required("loginName", "请输入手机号");
        String codeType = call.required("codeType", "验证码类型为空");
        if (!mobile.matches("1\\d{10}")) {
            throw ApiError.refuse("手机号填写有误");
        }
        JsonObject user = call.store.user(mobile);
        if ((SMS_REGISTER.equals(codeType) || SMS_OPEN_STAFF.equals(codeType)) && user != null) {
            throw new ApiError(CODE_REGISTERED, "该手机号已注册");
        }
        if (SMS_RESET.equals(codeType) && user == null) {
            throw new ApiError(CODE_NOT_REGISTERED, "该手机号未注册");
        }
        call.store.issueSmsCode(mobile, codeType);
        JsonObject reply = new JsonObject();
        reply.addProperty("loginName", mobile);
        reply.addProperty("realFlag", user == null ? 0 : Store.number(user, "realFlag"));
        reply.addProperty("hxMerEntryFlag", 0);
        return reply;
    }

    static Object registerUser(Call call) throws ApiError {
        String mobile = call.required("loginName", "请输入手机号");
        String password = call.required("password", "请设置登录密码");
        if (call.store.user(mobile) != null) {
            throw new ApiError(CODE_REGISTERED, "该手机号已注册");
        }
        JsonObject referee = referee(call);
        checkSms(call, mobile, SMS_REGISTER);
        newPartner(call.store, mobile, password, referee);
        return null;
    }

    static Object resetLoginPwd(Call call) throws ApiError {
        String mobile = call.required("loginName", "请输入手机号");
        String password = call.required("password", "请输入新密码");
        JsonObject user = call.store.user(mobile);
        if (user == null) {
            throw new ApiError(CODE_NOT_REGISTERED, "该手机号未注册");
        }
        if (!password.equals(call.str("rePassword"))) {
            throw ApiError.refuse("两次输入的密码不一致");
        }
        if (Store.number(user, "realFlag") == 1
                && !(equalsText(call.str("username"), Store.text(user, "buddyName"))
                && equalsText(call.str("idcard"), Store.text(user, "idCardNo")))) {
            throw new ApiError(CODE_ID_MISMATCH, "姓名与身份证号不匹配");
        }
        checkSms(call, mobile, SMS_RESET);
        user.addProperty("password", password);
        call.store.revokeTokens(user);
        return null;
    }

    /** The answer of every log-in: a new access token and what the app keeps of the user. */
    static JsonObject loginBean(Store store, JsonObject user) {
        JsonObject bean = new JsonObject();
        bean.addProperty("accessToken", store.issueToken(user));
        bean.addProperty("authorizeFlag", Store.number(user, "authorizeFlag"));
        bean.addProperty("buddyNo", Store.text(user, "buddyNo"));
        bean.addProperty("empNo", Store.text(user, "empNo"));
        bean.addProperty("loginName", Store.text(user, "loginName"));
        bean.addProperty("realFlag", Store.number(user, "realFlag"));
        bean.addProperty("userType", Store.number(user, "userType"));
        return bean;
    }

    private static String oneKeyMobile(Call call) throws ApiError {
        String mobile = call.store.mobileOfOneKeyToken(call.required("token", "一键登录授权失败"));
        if (mobile == null) {
            throw ApiError.refuse("一键登录授权失败，请使用其他方式登录");
        }
        return mobile;
    }

    private static void checkSms(Call call, String mobile, String codeType) throws ApiError {
        String code = call.required("verifyCode", "请填写验证码");
        if (call.store.lastSmsCode(mobile, codeType) == null) {
            throw new ApiError(CODE_SMS_NONE, "验证码已失效，请重新获取");
        }
        if (!call.store.checkSmsCode(mobile, codeType, code)) {
            throw new ApiError(CODE_SMS_WRONG, "验证码错误");
        }
    }

    /** The partner whose code the new user gives (the platform's "H8888888" when none is given). */
    private static JsonObject referee(Call call) throws ApiError {
        String referee = call.str("refereeBuddyNo");
        JsonObject parent = UnionEndpoints.partner(call.store, referee == null || referee.isEmpty() ? "H8888888" : referee);
        if (parent == null) {
            throw new ApiError(CODE_NO_REFEREE, "推荐码不存在");
        }
        return parent;
    }

    private static JsonObject newPartner(Store store, String mobile, String password, JsonObject referee) {
        int last = 0;
        for (JsonObject row : store.rows("users", row -> Store.text(row, "buddyNo") != null)) {
            String no = Store.text(row, "buddyNo");
            if (no.matches("H\\d{7}") && !no.equals("H8888888")) {
                last = Math.max(last, Integer.parseInt(no.substring(1)));
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("loginName", mobile);
        if (password != null) {
            user.addProperty("password", password);
        }
        user.addProperty("userType", 1);
        user.addProperty("buddyNo", String.format("H%07d", last + 1));
        user.addProperty("buddyName", "");
        user.addProperty("realFlag", 0);
        user.addProperty("parentBuddyNo", Store.text(referee, "buddyNo"));
        user.addProperty("createDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        user.addProperty("referenceCode", Store.text(user, "buddyNo"));
        user.addProperty("buddyGrade", 0);
        user.addProperty("yearBuddyGrade", 0);
        user.addProperty("fosterGrade", 0);
        user.addProperty("nextAmount", 0);
        user.addProperty("beforeAmount", 0);
        user.addProperty("protocolSignFlag", 0);
        store.insert("users", user);
        return user;
    }

    private static boolean equalsText(String given, String kept) {
        return given != null && kept != null && given.trim().equalsIgnoreCase(kept);
    }
}
