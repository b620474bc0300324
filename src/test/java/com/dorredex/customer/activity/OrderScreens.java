package com.dorredex.customer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.order.ReleaseOrderActivity;
import com.dorredex.customer.config.AppConfig;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Address;
import backend.ApiRequest;
import backend.Customer;
import backend.DriverSide;
import backend.Store;

import static com.dorredex.customer.AppTestRunner.settle;
import static com.dorredex.customer.activity.AccountScreens.click;
import static com.dorredex.customer.activity.AccountScreens.dialogWith;
import static com.dorredex.customer.activity.AccountScreens.idle;
import static com.dorredex.customer.activity.AccountScreens.inDialog;
import static com.dorredex.customer.activity.AccountScreens.newestShowing;
import static com.dorredex.customer.activity.AccountScreens.next;
import static com.dorredex.customer.activity.AccountScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Drives the order screens: Home with both addresses, the release screen priced, orders of a test's own. */
final class OrderScreens {

    /** 杭州东站 and 西湖风景名胜区 in the AMap stand-in's data. */
    static final double[] EAST = {30.290851, 120.212607};
    static final double[] LAKE = {30.242865, 120.148554};

    private OrderScreens() {
    }

    /** The customer of the newest {@link #homeWithRoute}. */
    static Customer customer;

    /**
     * Home (the launcher) of a fresh customer who picks the stored 杭州东站 and 西湖风景名胜区
     * from the recent addresses: the route is searched and priced. The start-up pop-ups are closed.
     */
    static HomeActivity homeWithRoute() {
        customer = TestAccounts.signIn();
        address(customer, true, EAST, "杭州市上城区天城路1号", "杭州东站", customer.mobile);
        address(customer, false, LAKE, "杭州市西湖区龙井路1号", "西湖风景名胜区", "13812345678");
        HomeActivity home = AccountScreens.home();
        settle(() -> dialogWith(R.id.dialog_time_picker_confirm) != null);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the location permission request of Home's start
        }
        HomeScreens.pickRecent(home, R.id.btn_startAds);
        HomeScreens.pickRecent(home, R.id.btn_endAds);
        settle(() -> home.tvPrice.length() > 0);
        return home;
    }

    /** Taps 现在下单 and waits for the release screen's route and price. */
    static ReleaseOrderActivity releaseNow(HomeActivity home) {
        click(home, R.id.btn_toOrderNow);
        return priced(next(home, ReleaseOrderActivity.class));
    }

    /** A fresh customer's release screen from Home's 现在下单. */
    static ReleaseOrderActivity release() {
        return releaseNow(homeWithRoute());
    }

    static ReleaseOrderActivity priced(ReleaseOrderActivity release) {
        settle(() -> text(release, R.id.tv_price).length() > 0);
        return release;
    }

    /** Taps 确认下单 with a remark typed, and waits for the pay sheet. */
    static void submitWithRemark(ReleaseOrderActivity release, String remark) {
        click(release, R.id.tv_remark);
        ((EditText) inDialog(R.id.et_remark)).setText(remark);
        click(inDialog(R.id.tv_sure_4));
        submit(release);
    }

    static void submit(ReleaseOrderActivity release) {
        click(release, R.id.btn_pay_order);
        settle(() -> paySheet() != null);
    }

    /** The newest showing pay-way sheet of BaseAppActivity.showPayDialog, or null (another dialog may have been shown after it). */
    static AlertDialog paySheet() {
        return (AlertDialog) newestShowing(d -> d instanceof AlertDialog && ((AlertDialog) d).getListView() != null);
    }

    /** Picks 1 支付宝, 2 微信 or 3 余额 in the pay sheet. */
    static void payWith(int payType) {
        ListView list = paySheet().getListView();
        list.performItemClick(list.getChildCount() > 0 ? list.getChildAt(payType - 1) : null, payType - 1, payType - 1);
        idle();
    }

    /** OK on the newest two-button tip (BaseAppActivity.showSimpleDialog); answers its message. */
    static String confirmTip() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = text(d.findViewById(android.R.id.message));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return message;
    }

    /** Waits until the screen's progress HUD (the newest dialog shown) is gone: the answer was handled. */
    static void awaitAnswer() {
        settle(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The parameters of the newest request to the path, as the backend logged them. */
    static Map<String, String> lastParams(String path) {
        List<String> log = Store.get().requests();
        for (int i = log.size() - 1; i >= 0; i--) {
            String line = log.get(i);
            if (line.startsWith("POST " + path + " ") || line.startsWith("GET " + path + " ")) {
                Map<String, String> m = new LinkedHashMap<>();
                String body = line.substring(line.indexOf('{') + 1, line.lastIndexOf('}'));
                for (String kv : body.split(", ")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) {
                        m.put(kv.substring(0, eq), kv.substring(eq + 1));
                    }
                }
                return m;
            }
        }
        return null;
    }

    static int countRequests(String path) {
        int n = 0;
        for (String line : Store.get().requests()) {
            n += line.startsWith("POST " + path + " ") || line.startsWith("GET " + path + " ") ? 1 : 0;
        }
        return n;
    }

    /** The screen as the order screens open it: extra ID. */
    static <T extends Activity> T open(Class<T> screen, int orderId) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("ID", orderId)).setup().get();
    }

    /** 重新下单 of the order, as the order screens start it: isNew false, ID; waits for the price. */
    static ReleaseOrderActivity reorder(int orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseOrderActivity.class)
                .putExtra("isNew", false).putExtra("ID", orderId);
        return priced(Robolectric.buildActivity(ReleaseOrderActivity.class, intent).setup().get());
    }

    // ---- orders of a test's own, placed through the backend as the app would -----------------

    /** Posts to the backend stand-in (form-encoded, as the app's loopj client does); answers the reply. */
    static JSONObject api(String path, Object... keyValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(keyValues[i + 1]), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.serverUrl("http://203.0.113.10:8083" + path))
                    .openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(bytes);
            }
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static Address address(Customer c, boolean consignor, double[] at, String text, String landmark, String phone) {
        Address a = new Address();
        a.customerId = c.id;
        a.consignor = consignor;
        a.name = "联系人";
        a.contactway = phone;
        a.address = text;
        a.landmark = landmark;
        a.provinceId = "330000";
        a.cityId = "330100";
        a.areaId = "330102";
        a.latitude = at[0];
        a.longitude = at[1];
        return Store.get().addAddress(a);
    }

    /**
     * The customer (with 1000 yuan recharged) orders 杭州东站 → 西湖 (10.6 km, 斜板车, direct) with
     * the extra newOrder parameters given, and pays the guarantee from the balance: status 2.
     */
    static int placeOrder(Customer c, Object... extra) {
        int id = newOrder(c, extra);
        if (Store.get().order(id).customerOrderSource == backend.OrderState.UNPAID) {
            assertEquals("200", code(api("/pay/cPayMentGuarantee", "orderId", id, "pay_type", 3)));
        }
        return id;
    }

    /** The order of {@link #placeOrder} left unpaid (status 1; 2 for a customer who owes no guarantee). */
    static int newOrder(Customer c, Object... extra) {
        Store.get().walletEntry(c.id, 1, 100000, "R" + c.id);
        Address from = address(c, true, EAST, "杭州市上城区天城路1号", "杭州东站", c.mobile);
        Address to = address(c, false, LAKE, "杭州市西湖区龙井路1号", "西湖风景名胜区", "13812345678");
        Object[] base = {"customerId", c.id, "sign", ApiRequest.sign(c.id), "isReserve", 0, "truck_mode", 0,
                "consignorId", from.id, "receiverId", to.id, "platformtruckType", 1, "mileage", 10.6,
                "orderSource", 2, "tip", 0, "insuranceAmount", 0, "insurance_fee", 0, "extraServiceType", 0};
        Object[] all = new Object[base.length + extra.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(extra, 0, all, base.length, extra.length);
        try {
            JSONObject reply = api("/customer/newOrder", all);
            return reply.getJSONObject("data").getInt("orderId");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A placed order whose driver is at the pickup and has uploaded the car photos: status (3, 5). */
    static int orderWithPhotos(Customer c) {
        int id = placeOrder(c);
        DriverSide.accept(id);
        DriverSide.arriveAtStart(id);
        DriverSide.uploadPhotos(id);
        return id;
    }

    /** An order with photos whose departure the customer confirmed: status 5, freight to pay. */
    static int orderToPay(Customer c) {
        int id = orderWithPhotos(c);
        assertEquals("200", code(api("/customer/confirmTheDeparture", "customerId", c.id, "orderId", id,
                "sign", ApiRequest.sign(id))));
        return id;
    }

    /** A placed order carried by the driver side to (paid,) departed. */
    static int departed(Customer c) {
        int id = orderToPay(c);
        if (!c.carriageForward) {
            assertEquals("200", code(api("/pay/orderPay", "customerId", c.id, "orderId", id, "pay_type", 3)));
        }
        DriverSide.depart(id);
        return id;
    }

    /** A departed order the driver has delivered. */
    static int delivered(Customer c) {
        int id = departed(c);
        DriverSide.arriveAtDestination(id);
        DriverSide.deliver(id);
        return id;
    }

    static String code(JSONObject reply) {
        return reply.optString("code");
    }
}
