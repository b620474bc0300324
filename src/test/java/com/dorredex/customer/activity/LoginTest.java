/*
 * Drives the app's login screens under Robolectric against the test backend that Store exposes.
 * The tests seed that backend by creating customers, setting password hashes and changing the
 * latest version, and read back SMS codes, tokens and push ids from it. Most tests reach the login
 * screen from Home's drawer, act on views through the shared AccountScreens helpers and wait with
 * settle for the asynchronous calls. They then check the app's preferences, the backend's customer
 * record or both. forcedUpdateClosesLogin changes shared backend state and restores it in a
 * finally block so later tests see the seeded version.
 */
package com.dorredex.customer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.login.LoginActivity;
import com.dorredex.customer.activity.login.LoginByPwdActivity;
import com.dorredex.customer.activity.login.SetPasswordActivity;
import com.dorredex.customer.activity.login.VerificationActivity;
import com.dorredex.customer.activity.mine.WebViewActivity;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import backend.Customer;
import backend.Seed;
import backend.Store;
import cn.jpush.android.api.JPushInterface;

import static com.dorredex.customer.AppTestRunner.settle;
import static com.dorredex.customer.activity.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by SMS code and by password, the terms pages, forgot password; and their checks. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /** Logged out, the drawer header opens the login screen (Home's own start also logs out). */
    private static LoginActivity openLogin() {
        HomeActivity home = home();
        tapDrawerHeader(home);
        LoginActivity login = next(home, LoginActivity.class);
        // Home finishes after starting the login screen; waiting for that here lets the finish
        // complete before the caller acts on the login screen.
        settle(home::isFinishing);
        return login;
    }

    /**
     * Types the mobile, taps the send button and waits for the send-success toast, and only then
     * asks the backend for the last code it issued to that mobile. The wait makes sure the code
     * exists before it is read. Field and button ids are parameters because the login and
     * verification screens name them differently (et_phone/btn_code versus etPhone/btnCode).
     */
    private static String sendCode(Activity screen, int phoneId, int buttonId, String mobile) {
        type(screen, phoneId, mobile);
        click(screen, buttonId);
        settle(() -> "发送成功".equals(toast()));
        return Store.get().lastSmsCode(mobile);
    }

    /** SMS code, terms ticked, login: prefs hold the server's customer, push id reported, back to Home. */
    @Test
    public void smsLoginFromDrawerHeader() {
        LoginActivity login = openLogin();
        String mobile = TestAccounts.newMobile();
        // The code goes straight from the backend into the code field, so the test never depends
        // on a fixed code value.
        type(login, R.id.et_code, sendCode(login, R.id.et_phone, R.id.btn_code, mobile));
        // The agree box must be ticked; wrongSmsCodeShowsServerMessageAndStays shows that login is
        // otherwise stopped with the agree-terms toast.
        click(login, R.id.iv_agree);
        click(login, R.id.btn_login);
        settle(login::isFinishing);

        Customer c = Store.get().customerByMobile(mobile);
        assertEquals(String.valueOf(c.id), prefs().getString("customerId", ""));
        assertEquals(c.token, prefs().getString("token", ""));
        // Both values are computed here independently of the app: the push id the app holds must
        // have been reported to the server, and the alias is the MD5 of "android" followed by the
        // mobile.
        assertEquals(JPushInterface.getRegistrationID(login), c.registrationId);
        assertEquals(Md5Utils.md5("android" + mobile), c.alias);
        HomeActivity home = next(login, HomeActivity.class);
        // The nickname comes from the server's record, read from the first header view of Home's
        // drawer.
        assertEquals(c.nickName, text(home.navigationView.getHeaderView(0).findViewById(R.id.tv_nickName)));
    }

    /** "use password" carries the phone over; md5(pwd+secret) logs in and lands on Home. */
    @Test
    public void passwordLogin() {
        Customer c = Store.get().createCustomer(TestAccounts.newMobile());
        // The backend keeps MD5 of the password with the app secret appended, so the login below
        // succeeds only if the app hashes "road2024" the same way before sending it.
        c.passwordMd5 = Md5Utils.md5("road2024" + AppConfig.appSecret);
        LoginActivity login = openLogin();
        type(login, R.id.et_phone, c.mobile);
        // The phone is typed before switching login type so the next assertion can see it carried
        // into the password screen.
        click(login, R.id.btn_login_type);
        LoginByPwdActivity pwd = next(login, LoginByPwdActivity.class);
        assertEquals(c.mobile, text(pwd, R.id.et_phone));

        type(pwd, R.id.et_pwd, "road2024");
        click(pwd, R.id.iv_agree);
        click(pwd, R.id.btn_login);
        settle(pwd::isFinishing);
        assertEquals(c.token, prefs().getString("token", ""));
        next(pwd, HomeActivity.class);
    }

    /** The terms link opens the web page the server serves, under its title. */
    @Test
    public void termsPageFromLogin() throws Exception {
        LoginActivity login = openLogin();
        // btn_agree is the terms link, not the iv_agree tick box the login tests use.
        click(login, R.id.btn_agree);
        WebViewActivity web = next(login, WebViewActivity.class);
        assertEquals("用户协议", text(web, R.id.tv_title));
        // The shadow WebView records the last URL it was asked to load, so no page rendering is
        // needed to check it.
        String url = shadowOf((WebView) web.findViewById(R.id.id_web_app)).getLastLoadedUrl();
        // The expected URL is built from the user_url string resource through AppConfig.serverUrl.
        assertEquals(AppConfig.serverUrl(login.getString(R.string.user_url)), url);
        // Fetching the URL proves the backend really serves the page with its heading, not only
        // that the app asked for it.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>用户协议</h2>"));
        }
    }

    /** Forgot password: SMS check, then a new password the server keeps (md5 as the app sends it). */
    @Test
    public void forgotPassword() {
        // The customer is created without a password hash; the hash asserted at the end can only
        // come from the app.
        Customer c = Store.get().createCustomer(TestAccounts.newMobile());
        LoginActivity login = openLogin();
        // Nothing is typed on the login screen here; the verification screen takes its own phone
        // and sends its own code.
        click(login, R.id.btn_login_type);
        LoginByPwdActivity pwd = next(login, LoginByPwdActivity.class);
        click(pwd, R.id.btn_forget);
        VerificationActivity verify = next(pwd, VerificationActivity.class);
        type(verify, R.id.etCode, sendCode(verify, R.id.etPhone, R.id.btnCode, c.mobile));
        click(verify, R.id.btnLogin);
        // Verification finishes itself after a correct code and opens the set-password screen, so
        // the wait comes before next.
        settle(verify::isFinishing);

        SetPasswordActivity set = next(verify, SetPasswordActivity.class);
        type(set, R.id.et_pwd1, "newpass88");
        type(set, R.id.et_pwd2, "newpass88");
        click(set, R.id.btn_login);
        settle(set::isFinishing);
        assertEquals("密码修改成功", toast());
        // The new password reaches the backend hashed with the app secret, the same scheme
        // passwordLogin relies on.
        assertEquals(Md5Utils.md5("newpass88" + AppConfig.appSecret), c.passwordMd5);
    }

    /** A wrong SMS code: the server's message shows and the screen stays; nothing is stored. */
    @Test
    public void wrongSmsCodeShowsServerMessageAndStays() {
        LoginActivity login = openLogin();
        String mobile = TestAccounts.newMobile();
        String code = sendCode(login, R.id.et_phone, R.id.btn_code, mobile);
        // Whatever code was issued, a different one is typed: "111111" when the real code is
        // "000000", otherwise "000000".
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        // The first tap, with the box unticked, is read back at once without settle and gives the
        // agree-terms toast.
        assertEquals("请同意相关协议", toast());
        click(login, R.id.iv_agree);
        click(login, R.id.btn_login);
        // The second tap gets past the box, and the toast awaited is the server's error text.
        settle(() -> "验证码错误或已过期".equals(toast()));
        assertFalse(login.isFinishing());
        // The empty default proves no token was written to the preferences.
        assertEquals("", prefs().getString("token", ""));
    }

    /** Without a push id the login waits ~20 s for it, then still completes (it used to stop there). */
    @Test
    public void passwordLoginWithoutPushIdStillReachesHome() {
        Customer c = Store.get().createCustomer(TestAccounts.newMobile());
        c.passwordMd5 = Md5Utils.md5("road2024" + AppConfig.appSecret);
        LoginActivity login = openLogin();
        // The preferences file is cleared and committed synchronously, so the login below starts
        // with it empty.
        login.getSharedPreferences("jpush_stand_in", 0).edit().clear().commit();
        click(login, R.id.btn_login_type);
        LoginByPwdActivity pwd = next(login, LoginByPwdActivity.class);
        // The phone is typed on the password screen this time, since nothing was typed on the
        // login screen to carry over.
        type(pwd, R.id.et_phone, c.mobile);
        type(pwd, R.id.et_pwd, "road2024");
        click(pwd, R.id.iv_agree);
        click(pwd, R.id.btn_login);
        // Robolectric's main looper only advances when told; idling it 22 seconds carries the
        // roughly 20-second wait past its end so the login can go on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(22));
        settle(pwd::isFinishing);
        assertEquals(c.token, prefs().getString("token", ""));
        // With no push id, the server records an empty registration id.
        assertEquals("", c.registrationId);
        next(pwd, HomeActivity.class);
    }

    /** A newer version below which updates are forced: login shows the update, and closing it leaves. */
    @Test
    public void forcedUpdateClosesLogin() {
        // The seeded version is saved first so finally can restore it even when an assertion
        // fails, keeping later tests free of the forced update.
        Seed.Version seed = Store.get().version();
        Store.get().setLatestVersion("2.0.0", "1.5.0", "必须更新");
        try {
            // The login activity is built directly rather than through Home; setup takes it
            // through create, start and resume, and the update dialog it then shows is awaited
            // below.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            settle(() -> dialogWith(R.id.close_button) != null);
            assertEquals("必须更新", text(inDialog(R.id.content_text)));
            click(inDialog(R.id.close_button));
            // Closing the dialog must finish the login screen at once, since it is checked without
            // settle.
            assertTrue(login.isFinishing());
        } finally {
            Store.get().setLatestVersion(seed.newVersion, seed.minVersion, seed.updatePoint);
        }
    }

    /** Set-password checks: both fields, equal, 8+ characters, not all digits. */
    @Test
    public void setPasswordRejectsBadInput() {
        // The screen gets the extras it reads: a fresh phone, id 0 and type 0. Each toast below is
        // read straight after its click without settle, so each case is answered by the screen
        // itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .putExtra("phone", TestAccounts.newMobile()).putExtra("id", 0).putExtra("type", 0);
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        // Each row is first password, second password, expected toast. An empty second field gives
        // the fill-in message, abc12345 against abc12346 the mismatch, six-character abc123 the
        // too-short message, and the eight digits 12345678 the all-digits message.
        String[][] cases = {{"abc12345", "", "请完善信息"}, {"abc12345", "abc12346", "输入的密码不一致"},
                {"abc123", "abc123", "密码过短"}, {"12345678", "12345678", "请不要使用纯数字密码"}};
        for (String[] k : cases) {
            type(set, R.id.et_pwd1, k[0]);
            type(set, R.id.et_pwd2, k[1]);
            click(set, R.id.btn_login);
            assertEquals(k[2], toast());
        }
        // None of the four inputs is accepted, so the screen has not finished.
        assertFalse(set.isFinishing());
    }
}
