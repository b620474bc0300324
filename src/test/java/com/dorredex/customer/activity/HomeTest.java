/*
 * Drives HomeActivity from the launcher through the HomeScreens helpers and checks what it shows,
 * the dialogs it opens and the Intents it starts against backend.Store. Each test signs in and
 * launches Home first, so HomeScreens' static current Home belongs to that test. Prices are never
 * written into the tests: releaseOrder takes the extras Home handed to ReleaseOrderActivity, and
 * quote asks Pricing for that same distance, city pair, mode and car type, so each shown price is
 * compared with the backend's figure. Store settings that a test changes are put back in finally
 * blocks, and the location property is cleared after every test.
 */
package com.dorredex.customer.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.address.SelectAddressActivity;
import com.dorredex.customer.activity.mine.AboutActivity;
import com.dorredex.customer.activity.mine.CouponListActivity;
import com.dorredex.customer.activity.mine.FaceBackActivity;
import com.dorredex.customer.activity.mine.SettingActivity;
import com.dorredex.customer.activity.order.MyOrderActivity;
import com.dorredex.customer.activity.order.ReleaseOrderActivity;
import com.dorredex.customer.activity.wallet.MyWalletActivity;
import com.dorredex.customer.util.StringUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;
import java.util.Calendar;
import java.util.List;

import backend.Address;
import backend.Order;
import backend.Pricing;
import backend.Store;

import static com.dorredex.customer.AppTestRunner.settle;
import static com.dorredex.customer.activity.AccountScreens.click;
import static com.dorredex.customer.activity.AccountScreens.popup;
import static com.dorredex.customer.activity.AccountScreens.tapDrawerItem;
import static com.dorredex.customer.activity.AccountScreens.text;
import static com.dorredex.customer.activity.AccountScreens.type;
import static com.dorredex.customer.activity.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's jobs, from the launcher, against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class HomeTest {

    /**
     * Runs after every test, passed or failed, because home(at) with a position sets a JVM-wide
     * system property that would otherwise reach later tests.
     */
    @After
    public void clearLocation() {
        System.clearProperty(LOCATION);
    }

    /** The order Home handed to ReleaseOrderActivity last. */
    static Bundle releaseOrder(HomeActivity home) {
        // getNextStartedActivity consumes one recorded start, so any earlier start still queued
        // would be returned here and fail the class check.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ReleaseOrderActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getExtras();
    }

    /** The backend's quote for that order in this mode and car type. */
    static Pricing.Quote quote(Bundle order, int truckMode, int truckType) {
        // The extras hold the distance in metres while quote takes kilometres: 215000 becomes
        // 215.0. This reads the static customer, so a test must have signed one in through home or
        // routed first.
        return Pricing.quote(Store.get(), customer.id, order.getDouble("distance") / 1000,
                order.getString("consignorCityId"), order.getString("receiverCityId"), truckMode, truckType, 0, 0);
    }

    static String yuan(int cents) {
        // Shown prices are compared as this formatted string, never as numbers, so screen and test
        // format cents the same way.
        return StringUtils.centsToYuan(cents);
    }

    /** The device's fix is reverse geocoded into the consignor row, with the ic_mine marker there. */
    @Test
    public void locatesTheConsignorWithAMarker() {
        // Passing HZ_EAST sets the location property and grants fine location; home() already
        // waits for the first map marker.
        HomeActivity home = home(HZ_EAST);
        // The marker can appear before reverse geocoding fills the start row, hence a second wait
        // on its text.
        settle(() -> home.tvStartAd.length() > 0);
        assertEquals("杭州东站", home.tvStartAd.getText().toString());
        List<Marker> markers = ((MapView) home.findViewById(R.id.map_view)).getMap().getMapScreenMarkers();
        // Exactly one marker, the consignor's: no end address has been picked yet.
        assertEquals(1, markers.size());
        assertEquals(R.drawable.ic_mine, markers.get(0).getIcon().getResId());
        assertEquals(HZ_EAST[0], markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(HZ_EAST[1], markers.get(0).getPosition().longitude, 1e-6);
    }

    /** The end row opens the search in Home's city; the picked place comes back (29701) into the row. */
    @Test
    public void pickedEndAddressFillsTheRow() {
        HomeActivity home = home(HZ_EAST);
        // search() clicks the row, takes the started SelectAddressActivity and waits until its
        // list has an adapter.
        SelectAddressActivity search = search(home, R.id.btn_endAds);
        assertEquals("杭州市", text(search, R.id.tv_ad));
        type(search, R.id.et_search_key, "西湖");
        settle(() -> rows(search).startsWith("西湖风景名胜区"));
        tapRow(search, 0);
        // tapRow idles the main looper, so the search screen has already finished and returned the
        // place to Home.
        assertTrue(search.isFinishing());
        assertEquals("西湖风景名胜区", home.tvEndAd.getText().toString());
        assertEquals("收车人信息", dialogText(R.id.tv_dialogTitle)); // a new place asks for its contact
    }

    /** The contact dialog saves the receiver's phone and spare phone, then the located consignor. */
    @Test
    public void contactDialogStoresBothAddresses() {
        HomeActivity home = home(HZ_EAST);
        // pickPlace leaves the receiver contact dialog open, so its fields are filled below.
        pickPlace(home, R.id.btn_endAds, "西湖");
        setDialogText(R.id.et_consignorPhone, "13812345678");
        setDialogText(R.id.et_receiverPhone, "13987654321");
        click(inDialog(R.id.btn_save));
        // Saving stores the receiver and then the located consignor; the start phone turning
        // visible marks the second save, so the Store reads below come after both.
        settle(() -> home.tvStartPhone.getVisibility() == View.VISIBLE);

        Address receiver = Store.get().addresses(customer.id, false).get(0);
        assertEquals("13812345678", receiver.contactway);
        assertEquals("13987654321", receiver.spareContactway);
        assertEquals("西湖风景名胜区", receiver.landmark);
        Address consignor = Store.get().addresses(customer.id, true).get(0);
        // The consignor's phone is not typed in; it is taken from the signed-in customer's mobile.
        assertEquals(customer.mobile, consignor.contactway);
        assertEquals("杭州东站", consignor.landmark);
        assertEquals("330100", consignor.cityId);
        // The end row shows the number typed into et_consignorPhone, which is stored as the
        // receiver's main phone.
        assertEquals("13812345678", home.tvEndPhone.getText().toString());

        // the phone book: with the permission held, the contact picker opens
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // READ_CONTACTS is granted beforehand, so the click starts the contact picker directly and
        // no permission request takes its place in the started-activity queue.
        click(home, R.id.btn_startAdsPhone);
        click(inDialog(R.id.btn_consignorMsg));
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
    }

    /** Shanghai → Hangzhou (about 215 km by road) is on-the-way, on the dedicated line, priced by the server. */
    @Test
    public void routeSetsTruckModeAndPrice() {
        // routed waits for the price view, so the mode and price below are settled; Shanghai to
        // Wulin lies between 151 and 500 km by road, which selects mode 1.
        HomeActivity home = routed(SH_SQUARE, WULIN);
        assertEquals(View.VISIBLE, home.btnIncidentallyIndicator.getVisibility());
        assertEquals(View.VISIBLE, home.llShunlu.getVisibility());
        assertEquals(View.GONE, home.llZhifa.getVisibility());
        assertEquals("专线", home.tvRouteType.getText().toString());

        // The on-the-way and return buttons open a time range dialog; only its confirm starts
        // ReleaseOrderActivity.
        click(home, R.id.btn_toOrderNext2);
        click(inDialog(R.id.time_range_confirm));
        Bundle order = releaseOrder(home);
        assertEquals(1, order.getInt("truck_mode"));
        // A 5 km tolerance: any road distance from 210 to 220 km passes.
        assertEquals(215, order.getDouble("distance") / 1000, 5);
        // Car type 1 is the pager's first item, the one shown after routing.
        assertEquals(yuan(quote(order, 1, 1).amountPaid), home.tvPrice.getText().toString());
        assertEquals(yuan(quote(order, 1, 1).couponFaceValue), home.tvCoupPrice.getText().toString());
    }

    /** The mode tabs and the car-type pager ask the server again; each price shown is the server's. */
    @Test
    public void modeTabsAndCarTypesReprice() {
        // Hangzhou East to Wulin is short, so Home starts in direct mode 0.
        HomeActivity home = routed(HZ_EAST, WULIN);
        assertEquals(View.VISIBLE, home.btnDirectIndicator.getVisibility());
        // Ordering now records the distance and city ids that quote needs; the same bundle then
        // serves every later mode and car type.
        click(home, R.id.btn_toOrderNow);
        Bundle order = releaseOrder(home);
        assertEquals(yuan(quote(order, 0, 1).amountPaid), home.tvPrice.getText().toString());

        // The return-car tab is quoted as mode 3 on the server, although it is the third indicator
        // tab.
        click(home, R.id.btn_back_car);
        assertEquals(View.VISIBLE, home.btnBackPrice.getVisibility());
        // Each tab or pager change asks the server again, so the new price arrives asynchronously
        // and is polled for.
        settle(() -> yuan(quote(order, 3, 1).amountPaid).equals(home.tvPrice.getText().toString()));
        assertEquals("参考返程价", home.tvRouteType.getText().toString());
        // Pager item 1 is quoted as car type 2; the type is the item index plus one.
        click(home, R.id.btn_vp_next);
        assertEquals(1, home.vp.getCurrentItem());
        settle(() -> yuan(quote(order, 3, 2).amountPaid).equals(home.tvPrice.getText().toString()));
        click(home, R.id.btn_incidentally);
        settle(() -> yuan(quote(order, 1, 2).amountPaid).equals(home.tvPrice.getText().toString()));
        assertEquals("预估", home.tvRouteType.getText().toString());
    }

    /** On a return trip the customer may raise the price (not below 90 %); the order carries both prices. */
    @Test
    public void returnTripPriceGoesIntoTheOrder() {
        // Beijing to Wulin is beyond 500 km by road, so return-car mode and its reference price
        // come up on their own.
        HomeActivity home = routed(BJ_SQUARE, WULIN);
        settle(() -> "参考返程价".equals(home.tvRouteType.getText().toString()));
        click(home, R.id.btn_back_price);
        String hint = dialogText(R.id.price_dialog_hint);
        // The hint minus its prefix is the lowest allowed price in yuan; the test aims 100 above
        // it. With a floor of 900, price is 1000 and the first entry, price - 101, is 899, one
        // below the floor.
        int price = Integer.parseInt(hint.replace("修改价格不能低于", "")) + 100;
        keys(String.valueOf(price - 101));
        click(inDialog(R.id.price_dialog_confirm));
        // Confirming a price under the floor toasts the hint itself and leaves the dialog open.
        assertTrue(toasted(hint));
        // Five deletes clear the digits typed before, then the accepted price is keyed in.
        keys("←←←←←" + price);
        click(inDialog(R.id.price_dialog_confirm));
        // yuan takes cents, so the whole-yuan price is multiplied by 100.
        assertEquals(yuan(price * 100), home.tvPrice.getText().toString());
        assertEquals("修改价", home.tvRouteType.getText().toString());

        click(home, R.id.btn_toOrderNext2);
        click(inDialog(R.id.time_range_confirm));
        Bundle order = releaseOrder(home);
        assertEquals(3, order.getInt("truck_mode"));
        assertEquals(price * 100, order.getInt("newBackPrice"));
        // backPrice is the raise over the quoted freight: the customer's price in cents minus the
        // mode 3, car type 1 freight.
        assertEquals(price * 100 - quote(order, 3, 1).freight, order.getInt("backPrice"));
    }

    /** Order now hands the route, contacts and mode to ReleaseOrder; reserve adds the picked start time. */
    @Test
    public void orderNowAndReserveOpenReleaseOrder() {
        HomeActivity home = routed(HZ_EAST, WULIN);
        Address consignor = Store.get().addresses(customer.id, true).get(0);
        Address receiver = Store.get().addresses(customer.id, false).get(0);
        click(home, R.id.btn_toOrderNow);
        Bundle order = releaseOrder(home);
        // cId and rId carry the Store ids of the stored consignor and receiver addresses picked
        // from the recent lists.
        assertEquals(consignor.id, order.getInt("cId"));
        assertEquals(receiver.id, order.getInt("rId"));
        assertEquals(receiver.contactway, order.getString("rPhone"));
        assertEquals(receiver.spareContactway, order.getString("spareContactway"));
        assertEquals("330100", order.getString("receiverCityId"));
        assertEquals(0, order.getInt("truck_mode"));
        // An immediate order is neither marked reserved nor carries a start time.
        assertFalse(order.getBoolean("isReserve") || order.containsKey("startTS"));

        click(home, R.id.btn_toOrderNext); // short route: day / hour / minute picker, tomorrow 10:30
        // Wheel items: day 1 is tomorrow, hour item 10 is 10 h, minute item 1 is 30 min, giving
        // tomorrow 10:30.
        pick(1, 10, 1);
        order = releaseOrder(home);
        assertTrue(order.getBoolean("isReserve"));
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        // Seconds and milliseconds are zeroed so the expected time matches startTS exactly.
        at.set(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH), 10, 30, 0);
        at.set(Calendar.MILLISECOND, 0);
        assertEquals(at.getTimeInMillis(), order.getLong("startTS"));
    }

    /** On resume: the open-order badge, the unread mark, the coupon question (answer kept), then the coupons. */
    @Test
    public void resumeShowsBadgeQuestionAndCoupons() {
        // The customer gets an open order before launch, so Home's first resume already counts it.
        customer = TestAccounts.signIn();
        Order open = new Order();
        open.customerId = customer.id;
        Store.get().addOrder(open);
        HomeActivity home = launch();
        // The start-up question dialog marks the end of the resume requests, so the badge and the
        // unread icon can be read.
        settle(() -> dialogWith(R.id.dialog_time_picker_confirm) != null);
        assertTrue(home.tvOrderNumber.getText().toString().startsWith("您有1笔正在进行中订单"));
        assertEquals(R.drawable.ic_msg_alert, shadowOf(home.imRight.getDrawable()).getCreatedFromResId());

        // Choosing tab 2 and confirming sends answer 2; the wait polls the customer record until
        // the Store holds it, after which the coupon dialog shows.
        click(inDialog(R.id.dialog_segment_select_time_tab_2));
        click(inDialog(R.id.dialog_time_picker_confirm));
        settle(() -> customer.voucherAnswer == 2);
        assertEquals("新人礼包", dialogText(R.id.titleView));
        // The coupon dialog shows the face value of the customer's first stored coupon.
        assertEquals(yuan(Store.get().coupons(customer.id).get(0).faceValue), dialogText(R.id.firstValue));
        assertEquals("全部通用", dialogText(R.id.typeView));
        assertEquals("新用户专享", dialogText(R.id.secondTypeView));

        // The open-order badge leads to MyOrderActivity.
        click(home, R.id.btn_orderNumber);
        assertEquals(MyOrderActivity.class.getName(), started(home));
    }

    /** A newer version on the server: the update dialog instead of the coupons; update opens the store page; closing a forced update leaves. */
    @Test
    public void newerVersionShowsUpdateDialog() {
        // A newer version on the server; the finally block puts back 1.0.0 so later tests see no
        // update.
        Store.get().setLatestVersion("9.9.9", "9.0.0", "全新下单流程");
        try {
            TestAccounts.signIn();
            HomeActivity home = launch();
            settle(() -> dialogWith(R.id.version_text) != null);
            assertEquals("9.9.9", dialogText(R.id.version_text));
            assertEquals("全新下单流程", dialogText(R.id.content_text));
            click(inDialog(R.id.confirm_button));
            // Confirming opens the store page as an ACTION_VIEW Intent whose URI names this
            // package.
            Intent store = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getData().toString().contains("apkName=com.dorredex.customer"));
            // While the update dialog is up, the coupon question is not shown.
            assertNull(dialogWith(R.id.dialog_time_picker_confirm));
            click(inDialog(R.id.close_button));
            // Closing the forced update finishes Home.
            assertTrue(home.isFinishing());
        } finally {
            Store.get().setLatestVersion("1.0.0", "1.0.0", "");
        }
    }

    /** The server's announcement pops up with its picture; the cross closes it. */
    @Test
    public void announcementPopsUp() {
        TestAccounts.signIn();
        launch();
        // The announcement comes from a server reply, so its dialog is waited for.
        settle(() -> dialogWith(R.id.img_popup) != null);
        Dialog popup = dialogWith(R.id.img_popup);
        click(popup.findViewById(R.id.im_close));
        assertFalse(popup.isShowing());
    }

    /** Top menu → call service → confirm dials the service number. */
    @Test
    public void topMenuCallsService() {
        HomeActivity home = home(null);
        click(home, R.id.im_right);
        click(popup().findViewById(R.id.ll_call));
        // The call confirmation is an AlertDialog; its positive button starts the dialer.
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialed number comes from the contact_phone string resource.
        assertEquals(Uri.parse("tel:" + home.getString(R.string.contact_phone)), dial.getData());
    }

    /** Each drawer item opens its screen; share opens the share board for WeChat. */
    @Test
    public void drawerItemsOpenTheirScreens() {
        HomeActivity home = home(null);
        // Items and screens are parallel arrays: entry i of one must match entry i of the other.
        int[] items = {R.id.nav_order, R.id.nav_my, R.id.nav_setting, R.id.nav_about, R.id.nav_help, R.id.nav_quan};
        Class<?>[] screens = {MyOrderActivity.class, MyWalletActivity.class, SettingActivity.class, AboutActivity.class,
                FaceBackActivity.class, CouponListActivity.class};
        for (int i = 0; i < items.length; i++) {
            tapDrawerItem(home, items[i]);
            // started() consumes each Intent, so every item's check sees only its own start.
            assertEquals(screens[i].getName(), started(home));
        }
        tapDrawerItem(home, R.id.nav_share);
        // The test device has no WeChat installed, so choosing it on the share board only toasts.
        clickInDialog("微信");
        assertTrue(toasted("没有安装应用"));
    }

    /** The image notice opens from its icon and closes with its cross. */
    @Test
    public void imageNoticeOpens() {
        HomeActivity home = home(null);
        click(home, R.id.im_imAlert);
        Dialog notice = dialogWith(R.id.iv_image_notice);
        click(notice.findViewById(R.id.iv_image_close));
        assertFalse(notice.isShowing());
    }

    /** Back once warns, back again within 2 s leaves the app (System.exit(0)). */
    @Test
    public void doubleBackExits() {
        HomeActivity home = home(null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns and starts the 2 s window.
        home.dispatchKeyEvent(back);
        assertTrue(toasted("再按一次退出"));
        assertFalse(home.isFinishing());

        // System.exit would end the test JVM, so a SecurityManager stands in its way while the
        // second back is dispatched.
        SecurityManager before = System.getSecurityManager();
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                // Records the exit status and throws, which unwinds dispatchKeyEvent before the
                // JVM stops.
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            home.dispatchKeyEvent(back);
        } catch (SecurityException exit) {
            // System.exit was called
        } finally {
            // The previous SecurityManager is put back even when the exit is not reached.
            System.setSecurityManager(before);
        }
        // Home finishes before it calls System.exit, so the finish is recorded even though the
        // exit was blocked.
        assertTrue(home.isFinishing());
        assertEquals(0, status[0]);
    }
}
