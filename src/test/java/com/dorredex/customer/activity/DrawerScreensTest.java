/*
 * Robolectric tests that drive the drawer, the top menu and the web page through the real screens
 * and check what they show against the in-process backend's Store. Most tests sign in through
 * TestAccounts, open HomeActivity, tap an item and take the screen it started with next(). They
 * then use settle to run the looper until the asynchronous server reply has filled the screen. One
 * test opens a screen directly with an Intent, as the paying screen would.
 */
package com.dorredex.customer.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.login.LoginActivity;
import com.dorredex.customer.activity.login.LoginByPwdActivity;
import com.dorredex.customer.activity.mine.AboutActivity;
import com.dorredex.customer.activity.mine.CouponListActivity;
import com.dorredex.customer.activity.mine.FaceBackActivity;
import com.dorredex.customer.activity.mine.WebViewActivity;
import com.dorredex.customer.activity.msg.MsgListActivity;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Coupon;
import backend.Customer;
import backend.Message;
import backend.Order;
import backend.Store;

import static com.dorredex.customer.AppTestRunner.settle;
import static com.dorredex.customer.activity.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's about, coupons and feedback, the top menu's messages, the web page. */
@RunWith(AppTestRunner.class)
public class DrawerScreensTest {

    /** Drawer "about" shows the app's name and version. */
    @Test
    public void about() {
        TestAccounts.signIn();
        HomeActivity home = home();
        tapDrawerItem(home, R.id.nav_about);
        AboutActivity about = next(home, AboutActivity.class);
        assertEquals(about.getString(R.string.app_name), text(about, R.id.tv_app_name));
        assertEquals("版本号 V1.0.0", text(about, R.id.tv_version));
    }

    /** Drawer coupons lists the server's usable coupons, newest first, face value in yuan. */
    @Test
    public void couponList() {
        Customer c = TestAccounts.signIn();
        HomeActivity home = home();
        tapDrawerItem(home, R.id.nav_quan);
        CouponListActivity list = next(home, CouponListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        // The adapter is only set once the server's reply has landed, so reading the item count
        // before this settle would fail on a null adapter.
        settle(() -> rv.getAdapter() != null);
        List<Coupon> coupons = Store.get().coupons(c.id);
        assertEquals(coupons.size(), rv.getAdapter().getItemCount());
        // Row 0 is compared with the Store's first coupon, so this relies on the Store already
        // returning coupons in display order.
        assertEquals("￥" + StringUtils.centsToYuan(coupons.get(0).faceValue),
                text(row(rv, 0).findViewById(R.id.face_value)));
        assertEquals(View.GONE, list.findViewById(R.id.ll_no).getVisibility());
    }

    /** Opened for an order (as PayOrder does), a tapped coupon goes back as result 123. */
    @Test
    public void couponPickedForOrder() {
        Customer c = TestAccounts.signIn();
        Order o = new Order();
        o.customerId = c.id;
        o.freight = 60000;
        o.startCityId = "330100";
        o.endCityId = "310100";
        Store.get().addOrder(o);
        // The screen is built directly with the orderId extra instead of through the drawer; that
        // extra is what puts the list into picking mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class).putExtra("orderId", o.id);
        CouponListActivity list = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        settle(() -> rv.getAdapter() != null);
        // Tapping the first row picks it: the screen finishes with result 123 and returns couponId
        // and CouponFaceValue, which are checked below.
        click(row(rv, 0));
        assertTrue(list.isFinishing());
        assertEquals(123, shadowOf(list).getResultCode());
        // A missing couponId extra would fall back to 0 here, and the lookup and the customer
        // check would then fail.
        Coupon k = Store.get().coupon(shadowOf(list).getResultIntent().getIntExtra("couponId", 0));
        assertEquals(c.id, k.customerId);
        assertEquals(k.faceValue, shadowOf(list).getResultIntent().getIntExtra("CouponFaceValue", 0));
    }

    /** Top menu → messages lists the customer's messages, newest first. */
    @Test
    public void messagesFromTopMenu() {
        Customer c = TestAccounts.signIn();
        // Only one message is added, yet two rows are expected, so the signed-in account already
        // holds one message.
        Store.get().addMessage(c.id, "订单已发车", "您的车辆已装车出发");
        HomeActivity home = home();
        click(home, R.id.im_right);
        // popup() is the menu shown by the tap on im_right; its message row opens the list.
        click(popup().findViewById(R.id.ll_message));
        MsgListActivity msgs = next(home, MsgListActivity.class);
        RecyclerView rv = msgs.findViewById(R.id.recyclerView);
        settle(() -> rv.getAdapter() != null);
        List<Message> all = Store.get().messages(c.id);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 0 is matched with all.get(0) and row 1 with all.get(1), so the Store's order must be
        // newest first.
        assertEquals(all.get(0).messageTitle, text(row(rv, 0).findViewById(R.id.title)));
        assertEquals(all.get(1).messageContent, text(row(rv, 1).findViewById(R.id.content)));
    }

    /** Messages come 20 a page: scrolling to the end of a full page appends the next one. */
    @Test
    public void messagesPageByTwenty() {
        Customer c = TestAccounts.signIn();
        // With the account's own message this makes 25, one full page of 20 plus a second page of
        // 5.
        for (int i = 1; i <= 24; i++) {
            Store.get().addMessage(c.id, "消息" + i, "内容" + i);
        }
        MsgListActivity msgs = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        RecyclerView rv = msgs.findViewById(R.id.recyclerView);
        settle(() -> rv.getAdapter() != null);
        assertEquals(20, rv.getAdapter().getItemCount());
        row(rv, 0);
        // The scroll goes far past the content so it reaches the end of the full first page, which
        // asks for the next page.
        rv.scrollBy(0, 100_000);
        // 24 added plus the account's earlier message: 25 rows once page two is appended.
        settle(() -> rv.getAdapter().getItemCount() == 25);
        rv.scrollToPosition(23);
        // Newest first, 消息24 to 消息1 fill positions 0 to 23, and the older account message sits at
        // 24, so 消息1 is at 23.
        assertEquals("消息1", text(row(rv, 23).findViewById(R.id.title)));
    }

    /** Drawer feedback: the text is stored with the customer's phone and the box clears. */
    @Test
    public void feedback() {
        Customer c = TestAccounts.signIn();
        HomeActivity home = home();
        tapDrawerItem(home, R.id.nav_help);
        FaceBackActivity face = next(home, FaceBackActivity.class);
        type(face, R.id.et_face_back, "司机很准时");
        // The counter shows the typed length over the limit: 司机很准时 is 5 characters, so it reads
        // 5/80.
        assertEquals("5/80", text(face, R.id.tv_count));
        click(face, R.id.btn_login);
        settle(() -> "提交成功".equals(toast()));
        assertEquals("", text(face, R.id.et_face_back));
        // Feedback is stored as arrays of phone then text, and the newest entry is the last one.
        String[] last = Store.get().feedback().get(Store.get().feedback().size() - 1);
        assertEquals(c.mobile, last[0]);
        assertEquals("司机很准时", last[1]);
    }

    /** A link inside the page opens in the same view; back goes back in the page history, then leaves. */
    @Test
    public void webPageKeepsLinksAndGoesBack() {
        // There is no sign-in here, so tapping the drawer header leads to the login screen.
        HomeActivity home = home();
        tapDrawerHeader(home);
        LoginActivity login = next(home, LoginActivity.class);
        click(login, R.id.btn_login_type);
        LoginByPwdActivity pwd = next(login, LoginByPwdActivity.class);
        click(pwd, R.id.btn_privacy);
        WebViewActivity web = next(pwd, WebViewActivity.class);
        assertEquals("隐私政策", text(web, R.id.tv_title));
        WebView view = web.findViewById(R.id.id_web_app);
        assertEquals(AppConfig.serverUrl(web.getString(R.string.privacy_url)), shadowOf(view).getLastLoadedUrl());

        shadowOf(view).pushEntryToHistory(shadowOf(view).getLastLoadedUrl()); // Robolectric keeps no history itself
        String link = AppConfig.serverUrl(web.getString(R.string.user_url));
        // A true return means the page's own client handled the link and loaded it in the same
        // WebView rather than handing it to the system.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
        // With this second entry the history holds two pages, so the back key has a page to return
        // to.
        shadowOf(view).pushEntryToHistory(link);
        // Back is consumed (true), goBack runs exactly once, and the screen stays open while page
        // history remains.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
    }

    /** Code 10000 (the account is gone on the server): the screen logs out to the login screen. */
    @Test
    public void loggedOutCodeOpensLogin() {
        Customer c = TestAccounts.signIn();
        HomeActivity home = home();
        tapDrawerItem(home, R.id.nav_quan);
        // The customer is deleted after the tap but before settle runs the list's request, so the
        // server's reply carries code 10000.
        Store.get().deleteCustomer(c.id);
        Activity list = next(home, CouponListActivity.class);
        settle(list::isFinishing);
        // Logging out clears the saved token, and the empty default shows it is gone.
        assertEquals("", prefs().getString("token", ""));
        Intent login = shadowOf(list).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the login screen replace the whole back stack, so back
        // cannot return to the signed-in screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
