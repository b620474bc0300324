/*
 * Drives the settings and profile screens from Home's drawer with a fresh customer, then checks
 * each outcome in three places: on screen, in the backend Store's record for that customer, and in
 * the app's shared preferences. Every test signs in before calling home(), so the preferences
 * already hold the login when Home is built. openSettings and openProfile walk the drawer and
 * build whichever screen Home started. settle polls the main looper, where the server's replies
 * arrive. The avatar test passes a picture path through a JVM-wide system property, which the
 * @After hook removes.
 */
package com.dorredex.customer.activity;

import android.Manifest;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.login.LoginActivity;
import com.dorredex.customer.activity.login.SetPasswordActivity;
import com.dorredex.customer.activity.login.VerificationActivity;
import com.dorredex.customer.activity.mine.BindingPhoneActivity;
import com.dorredex.customer.activity.mine.SettingActivity;
import com.dorredex.customer.activity.mine.UserInfoActivity;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.Md5Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import backend.Customer;
import backend.Store;

import static com.dorredex.customer.AppTestRunner.settle;
import static com.dorredex.customer.activity.AccountScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings and the profile, from Home's drawer, signed in. */
@RunWith(AppTestRunner.class)
public class AccountTest {

    /**
     * JUnit runs this after every test, including a failing one. System properties live for the
     * whole JVM, so without it a picture path could reach later tests.
     */
    @After
    public void noPicture() {
        System.clearProperty("dorredex.picture");
    }

    /**
     * Selects the settings item. next then asserts that the started intent names SettingActivity,
     * so a wrong menu target fails here rather than later.
     */
    private static SettingActivity openSettings(HomeActivity home) {
        tapDrawerItem(home, R.id.nav_setting);
        return next(home, SettingActivity.class);
    }

    /** Settings shows the phone; log out clears the login and opens the login screen on a new task. */
    @Test
    public void settingsLogOut() {
        // signIn gives a new customer with its own mobile number, so the phone shown on the screen
        // can only come from this login.
        Customer c = TestAccounts.signIn();
        SettingActivity setting = openSettings(home());
        assertEquals(c.mobile, text(setting, R.id.tv_setting_phone));
        // next asserts that LoginActivity was started, and isFinishing shows that settings closed
        // itself.
        click(setting, R.id.btn_login_out);
        next(setting, LoginActivity.class);
        assertTrue(setting.isFinishing());
        // The "" default lets the check pass whether the key was removed or set to empty.
        assertEquals("", prefs().getString("token", ""));
        assertEquals("", prefs().getString("customerId", ""));
    }

    /** Delete account after the confirm dialog: gone on the server, back to login. */
    @Test
    public void settingsDeleteAccount() {
        Customer c = TestAccounts.signIn();
        SettingActivity setting = openSettings(home());
        // The confirm button sits in a dialog, so inDialog looks it up in the newest showing
        // dialog that has that id.
        click(setting, R.id.btn_del_customer);
        click(inDialog(R.id.tv_ok));
        // Deletion is a server round trip. Waiting for the screen to finish makes sure the reply
        // arrived before the Store and preferences are read.
        settle(setting::isFinishing);
        assertNull(Store.get().customer(c.id));
        assertEquals("注销成功", toast());
        assertEquals("", prefs().getString("customerId", ""));
        next(setting, LoginActivity.class);
    }

    /** Change password: the signed-in phone is fixed, SMS check, new password kept for this customer. */
    @Test
    public void settingsChangePassword() {
        Customer c = TestAccounts.signIn();
        SettingActivity setting = openSettings(home());
        click(setting, R.id.btn_change_pwd);
        // The phone field must show the signed-in number and be disabled, so only that number can
        // be verified.
        VerificationActivity verify = next(setting, VerificationActivity.class);
        assertEquals(c.mobile, text(verify, R.id.etPhone));
        assertFalse(verify.findViewById(R.id.etPhone).isEnabled());
        click(verify, R.id.btnCode);
        // The test reads the SMS code straight from the Store once the server has recorded one for
        // this number, then types it in.
        settle(() -> Store.get().lastSmsCode(c.mobile) != null);
        type(verify, R.id.etCode, Store.get().lastSmsCode(c.mobile));
        click(verify, R.id.btnLogin);
        settle(verify::isFinishing);

        SetPasswordActivity set = next(verify, SetPasswordActivity.class);
        type(set, R.id.et_pwd1, "changed99");
        type(set, R.id.et_pwd2, "changed99");
        click(set, R.id.btn_login);
        settle(set::isFinishing);
        // The password is kept as the MD5 of the new password followed by AppConfig.appSecret. The
        // check reads c itself, so it relies on the Store changing this same Customer instance.
        assertEquals(Md5Utils.md5("changed99" + AppConfig.appSecret), c.passwordMd5);
    }

    /** Change phone: code sent to the new number; the account and the stored phone move to it. */
    @Test
    public void settingsChangePhone() {
        Customer c = TestAccounts.signIn();
        SettingActivity setting = openSettings(home());
        click(setting, R.id.btn_change_phone);
        BindingPhoneActivity bind = next(setting, BindingPhoneActivity.class);
        // The new number comes from the same counter as sign-in, so no other customer in the
        // shared backend holds it.
        String mobile = TestAccounts.newMobile();
        type(bind, R.id.et_phone, mobile);
        click(bind, R.id.btn_code);
        // The test waits for the send-success toast rather than for the code, then reads the code
        // issued to the new number.
        settle(() -> "发送成功".equals(toast()));
        type(bind, R.id.et_code, Store.get().lastSmsCode(mobile));
        click(bind, R.id.btn_sure);
        settle(bind::isFinishing);
        // Both the server's record and the stored "phone" preference must now hold the new number.
        assertEquals(mobile, c.mobile);
        assertEquals(mobile, prefs().getString("phone", ""));
    }

    /**
     * Granting camera and storage permissions before the screen opens lets its permission checks
     * pass without a prompt.
     */
    private static UserInfoActivity openProfile(HomeActivity home) {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapDrawerHeader(home);
        // When signed in, the drawer header leads to the profile. next asserts exactly that.
        return next(home, UserInfoActivity.class);
    }

    /** The header opens the profile; the server's invite QR code shows, and a long press saves it. */
    @Test
    public void profileQrCodeShownAndSaved() {
        TestAccounts.signIn();
        UserInfoActivity info = openProfile(home());
        ImageView qr = info.findViewById(R.id.qr_code);
        // The QR image is filled only after the server answers, so the test waits until a drawable
        // is set.
        settle(() -> qr.getDrawable() != null);
        // performLongClick returns true only when a long-click listener consumed the press.
        assertTrue(qr.performLongClick());
        clickInDialog("保存到本地");
        settle(() -> "已保存到本地相册".equals(toast()));
    }

    /** Avatar from the camera (camera then storage permission) and the gallery, uploaded and stored. */
    @Test
    public void profileAvatarFromCameraAndGallery() throws Exception {
        Customer c = TestAccounts.signIn();
        UserInfoActivity info = openProfile(home());
        // The same flow runs twice, once through the camera option and once through the gallery
        // option. Each pass uses a new picture, so the stored avatar changes both times.
        for (String source : new String[]{"拍照", "从手机相册选择"}) {
            // Writes an 8×8 RGB PNG to a temp file and publishes its path through the property.
            File picture = File.createTempFile("avatar", ".png");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
            System.setProperty("dorredex.picture", picture.getPath());
            String before = c.headPhoto;
            click(info, R.id.btn_ll_image);
            clickInDialog(source);
            // headPhoto in the preferences changes only once the upload and the profile update
            // have both finished. Remembering the previous value makes the change detectable.
            settle(() -> !before.equals(prefs().getString("headPhoto", "")));
            assertEquals(c.headPhoto, prefs().getString("headPhoto", ""));
            assertEquals("修改成功", toast());
            // The stored file name is whatever follows "/files/" (7 characters). For example,
            // ".../files/a1.png" gives "a1.png".
            String name = c.headPhoto.substring(c.headPhoto.indexOf("/files/") + 7);
            // The bytes the Store holds must match the PNG on disk exactly, so the upload sent the
            // picture unchanged.
            assertArrayEquals(Files.readAllBytes(picture.toPath()), Store.get().file(name).bytes);
        }
    }

    /** Nickname through the edit dialog, kept by the server and shown. */
    @Test
    public void profileNickname() {
        Customer c = TestAccounts.signIn();
        HomeActivity home = home();
        // Home is kept in a variable so the drawer header can be checked once the name changes.
        UserInfoActivity info = openProfile(home);
        click(info, R.id.btn_ll_name);
        EditText nick = inDialog(R.id.et_nick_name);
        String original = c.nickName;
        // The edit dialog opens prefilled with the customer's current nickname.
        assertEquals(original, nick.getText().toString());
        nick.setText("老王托运");
        click(inDialog(R.id.tv_confirm_dialog));
        settle(() -> "修改成功".equals(toast()));
        assertEquals("老王托运", c.nickName);
        assertEquals("老王托运", text(info, R.id.tv_customer_name));
        assertEquals("老王托运", prefs().getString("NickName", ""));
        // The new name must appear in four places: the server, the profile row, the preferences
        // and Home's drawer header.
        assertEquals("老王托运", text(home.navigationView.getHeaderView(0).findViewById(R.id.tv_nickName)));

        // renamed back: the dialog shows the new name, and the first one is sent again
        click(info, R.id.btn_ll_name);
        EditText again = inDialog(R.id.et_nick_name);
        // Opening the dialog again must show the name just saved, not the one the screen started
        // with.
        assertEquals("老王托运", again.getText().toString());
        again.setText(original);
        click(inDialog(R.id.tv_confirm_dialog));
        // Waiting on the server record restores the original name, so this customer ends as it
        // began.
        settle(() -> original.equals(c.nickName));
    }
}
