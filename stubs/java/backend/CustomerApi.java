// Stand-in for the app's backend server (not part of the app): accounts, login, profile, feedback.
package backend;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import com.dorredex.customer.config.AppConfig;

/** Account endpoints: SMS code, login, device info, profile, QR code, password, deletion, feedback. */
public class CustomerApi {

    public static void register(Routes routes) {
        routes.add("/sms/sendSmsV2", CustomerApi::sendSms);
        routes.add("/customer/login", CustomerApi::login);
        routes.add("/customer/updateCustomerDeviceInfo", CustomerApi::updateDeviceInfo);
        routes.add("/customer/updateByCustomerId", CustomerApi::updateProfile);
        routes.add("/customer/findByCustomerId", CustomerApi::findByCustomerId);
        routes.add("/customer/getQrcode", CustomerApi::qrCode);
        routes.add("/customer/setPassowrd", CustomerApi::setPassword);
        routes.add("/customer/delCustomer", CustomerApi::deleteCustomer);
        routes.add("/customer/customerPropose", CustomerApi::propose);
        routes.add("/sms/sendSms", CustomerApi::sendSmsCode);
        routes.add("/sms/checkSmsCode", CustomerApi::checkSmsCode);
        routes.add("/customer/updateMobile", CustomerApi::updateMobile);
    }

    static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    /** mobile, timestamp, sign=md5(mobile+timestamp+secret): keeps a new code for the mobile. */
    static ApiReply sendSms(ApiRequest r) {
        String mobile = r.str("mobile");
        if (!isMobile(mobile)) {
            return ApiReply.error("请输入正确的手机号");
        }
        if (!r.signOk(mobile + r.str("timestamp"))) {
            return ApiReply.badSign();
        }
        Store.get().newSmsCode(mobile);
        return ApiReply.ok("验证码已发送", null);
    }

    /** By SMS code (registers a new mobile) or by password (md5(pwd+secret), or the raw password). */
    static ApiReply login(ApiRequest r) {
        Store s = Store.get();
        String mobile = r.str("mobile");
        if (!isMobile(mobile)) {
            return ApiReply.error("请输入正确的手机号");
        }
        Customer c = s.customerByMobile(mobile);
        if (r.has("code")) {
            if (!s.useSmsCode(mobile, r.str("code"))) {
                return ApiReply.error("验证码错误或已过期");
            }
            if (c == null) {
                c = s.createCustomer(mobile);
            }
        } else if (r.has("password")) {
            String given = r.str("password");
            if (c == null) {
                return ApiReply.error("该手机号尚未注册，请使用验证码登录");
            }
            if (c.passwordMd5.isEmpty()) {
                return ApiReply.error("尚未设置密码，请使用验证码登录");
            }
            if (!c.passwordMd5.equals(given) && !c.passwordMd5.equals(ApiRequest.sign(given))) {
                return ApiReply.error("手机号或密码错误");
            }
        } else {
            return ApiReply.error("请输入验证码");
        }
        c.osType = r.str("osType");
        c.osVersions = r.str("osVersions");
        c.deviceType = r.str("deviceType");
        if (r.has("UDID")) {
            c.udid = r.str("UDID");
        }
        s.issueToken(c);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("customerId", c.id);
        d.put("mobile", c.mobile);
        d.put("nickName", c.nickName);
        d.put("headPhoto", c.headPhoto);
        d.put("token", c.token);
        d.put("isCarriageForward", c.carriageForward);
        return ApiReply.ok("登录成功", d);
    }

    /** customerId, sign, registration_id, alias, tag, mobile: keeps the push ids. */
    static ApiReply updateDeviceInfo(ApiRequest r) {
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        if (!r.signOk(r.str("customerId"))) {
            return ApiReply.badSign();
        }
        c.registrationId = r.str("registration_id");
        c.alias = r.str("alias");
        c.tag = r.str("tag");
        return ApiReply.ok(null);
    }

    /** customerId, sign, head_photo?, nickname? */
    static ApiReply updateProfile(ApiRequest r) {
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        if (!r.signOk(r.str("customerId"))) {
            return ApiReply.badSign();
        }
        if (!r.has("head_photo") && !r.has("nickname")) {
            return ApiReply.error("没有要修改的内容");
        }
        if (r.has("head_photo")) {
            c.headPhoto = r.str("head_photo");
        }
        if (r.has("nickname")) {
            c.nickName = r.str("nickname");
        }
        return ApiReply.ok("修改成功", null);
    }

    static ApiReply findByCustomerId(ApiRequest r) {
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("customerId", c.id);
        d.put("mobile", c.mobile);
        d.put("nickName", c.nickName);
        d.put("headPhoto", c.headPhoto);
        return ApiReply.ok(d);
    }

    /** customerId: base64 PNG of the invitation link (see Images.codePng: not a real QR code). */
    static ApiReply qrCode(ApiRequest r) {
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        byte[] png = Images.codePng(AppConfig.invitationUrl + c.id, 8);
        return ApiReply.ok(Base64.getEncoder().encodeToString(png));
    }

    /**
     * customerId (0 when not logged in: found by mobile), sign=md5(customerId+secret), mobile,
     * password and rePassword (both md5(pwd+secret)); only within 10 minutes of the mobile passing
     * /sms/checkSmsCode.
     */
    static ApiReply setPassword(ApiRequest r) {
        Store s = Store.get();
        if (!r.signOk(r.str("customerId"))) {
            return ApiReply.badSign();
        }
        int id = r.intParam("customerId", 0);
        Customer c = id > 0 ? s.customer(id) : s.customerByMobile(r.str("mobile"));
        if (c == null) {
            return id > 0 ? ApiReply.notLoggedIn() : ApiReply.error("该手机号尚未注册");
        }
        if (r.has("mobile") && !c.mobile.equals(r.str("mobile"))) {
            return ApiReply.error("手机号与账户不符");
        }
        String pwd = r.str("password");
        if (pwd.isEmpty()) {
            return ApiReply.error("请输入密码");
        }
        if (!pwd.equals(r.str("rePassword"))) {
            return ApiReply.error("两次输入的密码不一致");
        }
        if (!s.takeSmsPassed(c.mobile)) {
            return ApiReply.error("请先完成短信验证");
        }
        c.passwordMd5 = pwd;
        return ApiReply.ok("密码设置成功", null);
    }

    /** mobile, smsCode (the template id): keeps a new code for the mobile (the wallet's ID check). */
    static ApiReply sendSmsCode(ApiRequest r) {
        String mobile = r.str("mobile");
        if (!isMobile(mobile)) {
            return ApiReply.error("请输入正确的手机号");
        }
        Store.get().newSmsCode(mobile);
        return ApiReply.ok("验证码已发送", null);
    }

    /**
     * mobile, code, sign=md5(mobile+code+secret): uses the code up and remembers that the mobile
     * passed (setPassowrd needs it); answers the mobile's customerId (0 when not registered).
     */
    static ApiReply checkSmsCode(ApiRequest r) {
        Store s = Store.get();
        String mobile = r.str("mobile");
        if (!r.signOk(mobile + r.str("code"))) {
            return ApiReply.badSign();
        }
        if (!s.useSmsCode(mobile, r.str("code"))) {
            return ApiReply.error("验证码错误或已过期");
        }
        s.markSmsPassed(mobile);
        Customer c = s.customerByMobile(mobile);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("customerId", c == null ? 0 : c.id);
        return ApiReply.ok("验证成功", d);
    }

    /** customerId, sign, mobile (the new one), code (sent to the new mobile): changes the account's mobile. */
    static ApiReply updateMobile(ApiRequest r) {
        Store s = Store.get();
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        if (!r.signOk(r.str("customerId"))) {
            return ApiReply.badSign();
        }
        String mobile = r.str("mobile");
        if (!isMobile(mobile)) {
            return ApiReply.error("请输入正确的手机号");
        }
        if (mobile.equals(c.mobile)) {
            return ApiReply.error("新手机号与当前手机号相同");
        }
        if (s.customerByMobile(mobile) != null) {
            return ApiReply.error("该手机号已注册");
        }
        if (!s.useSmsCode(mobile, r.str("code"))) {
            return ApiReply.error("验证码错误或已过期");
        }
        c.mobile = mobile;
        return ApiReply.ok("修改成功", null);
    }

    /** customerId: removes the account and its data. */
    static ApiReply deleteCustomer(ApiRequest r) {
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        Store.get().deleteCustomer(c.id);
        return ApiReply.ok("注销成功", null);
    }

    /** mobile, content: keeps the feedback. */
    static ApiReply propose(ApiRequest r) {
        if (!r.has("content")) {
            return ApiReply.error("请输入反馈内容");
        }
        Store.get().addFeedback(r.str("mobile"), r.str("content"));
        return ApiReply.ok("提交成功", null);
    }
}
