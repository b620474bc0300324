package com.dorredex.customer.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.msg.MsgListActivity;
import com.dorredex.customer.activity.order.CarInfoSureActivity;
import com.dorredex.customer.activity.order.OrderEvaActivity;
import com.dorredex.customer.activity.order.PayOrderActivity;
import com.dorredex.customer.activity.order.ReceiptOrderActivity;
import com.dorredex.customer.activity.order.ReleaseOrderActivity;
import com.dorredex.customer.activity.order.TransportOrderActivity;
import com.dorredex.customer.activity.order.WaitOrderActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import backend.ApiRequest;
import backend.Customer;
import backend.DriverSide;
import backend.Order;
import backend.OrderState;
import backend.Store;

import static com.dorredex.customer.AppTestRunner.settle;
import static com.dorredex.customer.activity.AccountScreens.*;
import static com.dorredex.customer.activity.OrderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Following an order from the wait screen to the rating, the driver played by the backend. */
@RunWith(AppTestRunner.class)
public class FollowOrderTest {

    static final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * The backend has eight drivers for every test of the run: orders left holding one (by any
     * earlier test) are ended first, so each test finds drivers free.
     */
    @Before
    public void freeDrivers() {
        for (Order o : Store.get().orders()) {
            finish(o);
        }
    }

    /** Closes the screens (their timers stop), lets their last replies land, and frees the drivers. */
    @After
    public void closeScreensAndFreeDrivers() {
        for (ActivityController<?> s : screens) {
            s.destroy();
        }
        screens.clear();
        quiet();
        freeDrivers();
    }

    /** Runs the looper until the backend has seen no request for half a second. */
    static void quiet() {
        long[] last = {-1, 0};
        settle(() -> {
            long n = Store.get().requests().size();
            if (n != last[0]) {
                last[0] = n;
                last[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - last[1] > 500;
        });
    }

    /** Ends an order that holds a driver (cancelled, or carried to the end), so the driver is free again. */
    static void finish(Order o) {
        if (o.driverId == 0 || !o.isUnfinished()) {
            return;
        }
        if (OrderState.cancellable(o)) {
            DriverSide.cancel(o.id, "测试结束");
            return;
        }
        if (!o.freightPaid) {
            Store.get().walletEntry(o.customerId, 1, OrderState.amountDue(o), "T" + o.id);
            api("/pay/orderPay", "customerId", o.customerId, "orderId", o.id, "pay_type", 3);
        }
        if (o.driverOrderSource < OrderState.D_DEPARTED) {
            DriverSide.depart(o.id);
        }
        if (o.driverOrderSource == OrderState.D_DEPARTED) {
            DriverSide.arriveAtDestination(o.id);
        }
        DriverSide.deliver(o.id);
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c.get();
    }

    static <T extends Activity> T open(Class<T> cls, int orderId) {
        return open(cls, new Intent().putExtra("ID", orderId));
    }

    /** The wait screen as the release screen opens it after paying the guarantee. */
    static WaitOrderActivity openWait(int id) {
        WaitOrderActivity wait = open(WaitOrderActivity.class, new Intent().putExtra("ID", id).putExtra("type", 1));
        settle(() -> text(wait, R.id.tv_thank_price).length() > 0);
        return wait;
    }

    static ReceiptOrderActivity openReceipt(int id) {
        ReceiptOrderActivity receipt = open(ReceiptOrderActivity.class, id);
        settle(() -> text(receipt, R.id.tv_driver_name).length() > 0);
        return receipt;
    }

    /** Picks the reason in the list and taps the list's confirm button. */
    static void pickReason(int listId, int position, int sureId) {
        ListView list = inDialog(listId);
        list.performItemClick(null, position, position);
        click(inDialog(sureId));
    }

    /** Marks the app as on top (or not) of the device's running tasks. */
    static void appOnTop(boolean top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(top ? "com.dorredex.customer" : "com.android.launcher", "Top");
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** The marker with the title (prefix) on the screen's map, or null. */
    static Marker marker(Activity screen, String titlePrefix) {
        MapView map = screen.findViewById(R.id.mapView);
        for (Marker m : map.getMap().getMapScreenMarkers()) {
            if (m.getTitle() != null && m.getTitle().startsWith(titlePrefix)) {
                return m;
            }
        }
        return null;
    }

    static boolean at(Marker m, double lat, double lng) {
        return m != null && Math.abs(m.getPosition().latitude - lat) < 1e-6 && Math.abs(m.getPosition().longitude - lng) < 1e-6;
    }

    // ---- WaitOrderActivity ------------------------------------------------------------------

    /** The wait screen polls the order; the driver's accept shows 司机已接单 and opens the pickup screen. */
    @Test
    public void waitScreenOpensPickupWhenADriverAccepts() {
        int id = placeOrder(TestAccounts.signIn());
        WaitOrderActivity wait = openWait(id);
        assertEquals("0元", text(wait, R.id.tv_thank_price));
        settle(() -> text(wait, R.id.tv_make_time).startsWith("00:00:0"));
        DriverSide.accept(id);
        settle(() -> dialogWith(R.id.tv_like_order) != null);
        assertEquals("司机已接单", text(inDialog(R.id.tv_like_order)));
        click(inDialog(R.id.tv_left));
        assertEquals(id, started(wait, ReceiptOrderActivity.class).getIntExtra("ID", 0));
        assertTrue(wait.isFinishing());
    }

    /** A tip option (9 % of the base price) is sent in cents; the screen shows what the server stored. */
    @Test
    public void waitScreenAddsATip() {
        int id = placeOrder(TestAccounts.signIn());
        Order o = Store.get().order(id);
        int tip = (int) (0.09 * (o.startingPrice + o.countingFee) / 100);
        WaitOrderActivity wait = openWait(id);
        click(wait, R.id.btn_thank_price);
        assertEquals(tip + "元", text(inDialog(R.id.tip_option_3)));
        click(inDialog(R.id.tip_option_3));
        click(inDialog(R.id.right_button));
        settle(() -> text(wait, R.id.tv_thank_price).equals(tip + "元"));
        assertEquals(tip * 100, o.tip);
    }

    /** Cancelling before any driver accepted costs nothing; a reason is required; then re-order. */
    @Test
    public void waitScreenCancelsWithoutFeeAndReOrders() {
        Customer c = TestAccounts.signIn();
        int id = placeOrder(c);
        WaitOrderActivity wait = openWait(id);
        click(wait, R.id.btn_cancel);
        settle(() -> dialogWith(R.id.tv_cancel) != null);
        assertEquals("您确认要取消本次订单吗？", text(inDialog(R.id.tv_dialog_title)));
        click(inDialog(R.id.tv_cancel));
        click(inDialog(R.id.btn_sure));
        assertEquals("请选择原因", toast());
        pickReason(R.id.reason_list, 2, R.id.btn_sure);
        settle(() -> dialogWith(R.id.message_text) != null);
        assertEquals("取消成功", text(inDialog(R.id.message_text)));
        Order o = Store.get().order(id);
        assertEquals(OrderState.CANCELLED_BY_CUSTOMER, o.customerOrderSource);
        assertEquals("重复下单了", o.cancelReason);
        assertEquals(100000, c.balance);
        click(inDialog(R.id.right_button));
        Intent again = started(wait, ReleaseOrderActivity.class);
        assertFalse(again.getBooleanExtra("isNew", true));
        assertEquals(id, again.getIntExtra("ID", 0));
    }

    /** A driver accepted while the screen was open: the cancel fee is shown and paid from the balance. */
    @Test
    public void waitScreenChargesTheFeeOnceADriverAccepted() {
        Customer c = TestAccounts.signIn();
        int id = placeOrder(c);
        WaitOrderActivity wait = openWait(id);
        DriverSide.accept(id);
        click(wait, R.id.btn_cancel);
        settle(() -> dialogWith(R.id.img_price_details) != null);
        android.app.Dialog feeDialog = dialogWith(R.id.img_price_details);
        assertEquals("您本次为有责取消，确定取消订单吗？", text(feeDialog.findViewById(R.id.tv_dialog_title)));
        assertEquals("20.0", text(feeDialog.findViewById(R.id.tv_like_order)));
        click(feeDialog.findViewById(R.id.tv_cancel));
        pickReason(R.id.reason_list, 0, R.id.btn_sure);
        payWith(3);
        Order o = Store.get().order(id);
        settle(() -> o.customerOrderSource == OrderState.CANCELLED_BY_CUSTOMER);
        assertEquals(2000, o.cancelFeePaid);
        assertEquals(100000 - 2000, c.balance);
        assertEquals("2000", lastParams("/pay/PayDamage").get("amount"));
    }

    /** The menu calls customer service after a confirm and opens the messages; re-order opens a draft. */
    @Test
    public void waitScreenMenuAndReOrder() {
        int id = placeOrder(TestAccounts.signIn());
        WaitOrderActivity wait = openWait(id);
        click(wait, R.id.im_right);
        click(popup().findViewById(R.id.tv_phone));
        String phone = wait.getString(R.string.service_phone);
        assertEquals("是否拨打客服电话：" + phone, confirmTip());
        Intent dial = shadowOf(wait).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
        click(wait, R.id.im_right);
        click(popup().findViewById(R.id.tv_message));
        started(wait, MsgListActivity.class);
        click(wait, R.id.btn_re_order);
        assertEquals(id, started(wait, ReleaseOrderActivity.class).getIntExtra("ID", 0));
        assertTrue(wait.isFinishing());
    }

    /** Opened from the list for an order paid 200 s ago, the clock counts from the payment and the tip is offered. */
    @Test
    public void waitScreenOffersTheTipAfterThreeMinutes() {
        int id = placeOrder(TestAccounts.signIn());
        Store.get().order(id).payDatetime = System.currentTimeMillis() - 200_000;
        WaitOrderActivity wait = open(WaitOrderActivity.class, id);
        settle(() -> dialogWith(R.id.tip_option_1) != null);
        settle(() -> text(wait, R.id.tv_make_time).startsWith("00:03:2"));
    }

    /** An order cancelled elsewhere (status 22, from the order list) closes the wait screen. */
    @Test
    public void waitScreenClosesWhenTheOrderIsCancelledElsewhere() {
        Customer c = TestAccounts.signIn();
        int id = placeOrder(c);
        WaitOrderActivity wait = openWait(id);
        assertEquals("200", code(api("/customer/cancelOrder", "customerId", c.id, "orderId", id,
                "cancel_reason", "不需要用车", "sign", ApiRequest.sign(id))));
        settle(wait::isFinishing);
        assertEquals("订单已被取消", toast());
    }

    // ---- ReceiptOrderActivity ---------------------------------------------------------------

    /** The driver card, the driver's position, then loading at the pickup, then the car check. */
    @Test
    public void receiptShowsDriverThenLoadingThenCarCheck() {
        int id = placeOrder(TestAccounts.signIn());
        OrderState.Driver d = DriverSide.driver(DriverSide.accept(id));
        ReceiptOrderActivity receipt = openReceipt(id);
        assertEquals(d.name, text(receipt, R.id.tv_driver_name));
        assertEquals(d.plate, text(receipt, R.id.tv_driver_license));
        assertEquals(d.serviceTimes + "单", text(receipt, R.id.tv_driver_num));
        assertEquals(d.memberName, text(receipt, R.id.tv_driver_start));
        assertEquals("斜板车", text(receipt, R.id.tv_driver_type));
        assertEquals(d.experience + "年驾龄", text(receipt, R.id.tv_driver_age));
        assertEquals("正在赶来", text(receipt, R.id.tv_status));
        settle(() -> at(marker(receipt, "司机位置"), d.lat, d.lng));

        DriverSide.arriveAtStart(id);
        settle(() -> "司机已到达出车地，正在装车".equals(toast()));
        DriverSide.uploadPhotos(id);
        settle(() -> dialogWith(R.id.tv_title_text2) != null);
        assertEquals("司机已到达出车地，查看车况", text(inDialog(R.id.tv_title_text2)));
        click(inDialog(R.id.tv_sure));
        assertEquals(id, started(receipt, CarInfoSureActivity.class).getIntExtra("ID", 0));
        assertTrue(receipt.isFinishing());
    }

    /** Calling the driver dials the driver's number; only the first call is logged. */
    @Test
    public void receiptCallsTheDriverAndLogsTheFirstCall() {
        int id = placeOrder(TestAccounts.signIn());
        OrderState.Driver d = DriverSide.driver(DriverSide.accept(id));
        ReceiptOrderActivity receipt = openReceipt(id);
        for (int call = 0; call < 2; call++) {
            click(receipt, R.id.btn_tel);
            assertEquals("司机电话：" + d.mobile, confirmTip());
            assertEquals("tel:" + d.mobile, shadowOf(receipt).getNextStartedActivity().getDataString());
        }
        settle(() -> Store.get().order(id).log.size() == 1);
        assertEquals(1, countRequests("/customer/addOrderLog"));
    }

    /** Cancelling once the driver is at the pickup shows the fee, which is paid from the balance first. */
    @Test
    public void receiptCancelsWithTheFeeAtPickup() {
        Customer c = TestAccounts.signIn();
        int id = placeOrder(c);
        DriverSide.accept(id);
        DriverSide.arriveAtStart(id);
        Order o = Store.get().order(id);
        int fee = 5000 + o.waitingFee;
        ReceiptOrderActivity receipt = openReceipt(id);
        settle(() -> text(receipt, R.id.tv_status).matches("00:0[0-9]"));
        click(receipt, R.id.im_right);
        click(popup().findViewById(R.id.ll_cancel));
        settle(() -> dialogWith(R.id.iv_info) != null);
        assertEquals(String.valueOf(fee / 100.0), text(inDialog(R.id.tv_title_text2)));
        click(inDialog(R.id.tv_cancel_sure));
        pickReason(R.id.lv_cancel_reason, 5, R.id.tv_sure);
        payWith(3);
        settle(() -> dialogWith(R.id.message_text) != null);
        assertEquals("取消成功", text(inDialog(R.id.message_text)));
        assertEquals(OrderState.CANCELLED_BY_CUSTOMER, o.customerOrderSource);
        assertEquals("司机说要另外加钱", o.cancelReason);
        assertEquals(fee, o.cancelFeePaid);
        assertEquals(100000 - fee, c.balance);
    }

    /** The driver cancelling (status 21) shows the cancelled dialog with the re-order offer. */
    @Test
    public void receiptShowsTheDriversCancel() {
        int id = placeOrder(TestAccounts.signIn());
        DriverSide.accept(id);
        ReceiptOrderActivity receipt = openReceipt(id);
        DriverSide.cancel(id, "车辆故障");
        settle(() -> dialogWith(R.id.message_text) != null);
        assertEquals("是否重新下单？", text(inDialog(R.id.title_text)));
        click(inDialog(R.id.left_button));
        assertTrue(receipt.isFinishing());
    }

    /** Photos taken again after the customer asked (4, 5) open the car check with their own notice. */
    @Test
    public void receiptOpensTheCarCheckForRetakenPhotos() {
        Customer c = TestAccounts.signIn();
        int id = orderWithPhotos(c);
        assertEquals("200", code(api("/customer/uploadAgain", "customerId", c.id, "orderId", id, "sign", ApiRequest.sign(id))));
        ReceiptOrderActivity receipt = openReceipt(id);
        DriverSide.uploadPhotos(id);
        settle(() -> dialogWith(R.id.tv_title_text2) != null);
        assertEquals("司机已重新上传，请查看车况", text(inDialog(R.id.tv_title_text2)));
        click(inDialog(R.id.tv_sure));
        assertEquals(id, started(receipt, CarInfoSureActivity.class).getIntExtra("ID", 0));
    }

    // ---- TransportOrderActivity -------------------------------------------------------------

    /** A pay-on-delivery order the driver cancels before leaving (21) shows 订单已被取消 and closes. */
    @Test
    public void transportShowsTheDriversCancel() {
        Customer c = TestAccounts.signIn();
        c.carriageForward = true;
        int id = orderToPay(c);
        TransportOrderActivity transport = open(TransportOrderActivity.class, id);
        settle(() -> text(transport, R.id.tvDriverName).length() > 0);
        DriverSide.cancel(id, "车辆故障");
        settle(() -> dialogWith(R.id.tv_confirm) != null);
        assertEquals("订单已被取消", text(inDialog(R.id.tv_message)));
        click(inDialog(R.id.tv_confirm));
        assertTrue(transport.isFinishing());
    }

    /** In transit the remaining distance shows; at the destination a dialog; delivered opens the rating. */
    @Test
    public void transportFollowsTheTripToTheRating() {
        appOnTop(true);
        int id = departed(TestAccounts.signIn());
        TransportOrderActivity transport = open(TransportOrderActivity.class, id);
        Order o = Store.get().order(id);
        OrderState.Driver d = DriverSide.driver(o.driverId);
        settle(() -> at(marker(transport, "司机距离收车点："), d.lat, d.lng));
        assertTrue(text(transport, R.id.tvStatus).matches("[0-9.]+k?m"));
        assertEquals(View.GONE, transport.findViewById(R.id.btnOrderPay).getVisibility());

        DriverSide.arriveAtDestination(id);
        settle(() -> dialogWith(R.id.dialog_hint_ok_btn) != null);
        assertEquals("司机已到达目的地", text(inDialog(R.id.tv_content)));
        assertEquals("等待交付", text(transport, R.id.tvStatus));
        click(inDialog(R.id.dialog_hint_ok_btn));

        DriverSide.deliver(id);
        settle(() -> shadowOf(transport).peekNextStartedActivity() != null);
        assertEquals(id, started(transport, OrderEvaActivity.class).getIntExtra("ID", 0));
        assertTrue(transport.isFinishing());
    }

    /** Delivered while the app is in the background: the rating opens when the screen starts again. */
    @Test
    public void transportOpensTheRatingOnReturnFromBackground() {
        appOnTop(false);
        int id = departed(TestAccounts.signIn());
        DriverSide.arriveAtDestination(id);
        DriverSide.deliver(id);
        ActivityController<TransportOrderActivity> ctl = Robolectric.buildActivity(TransportOrderActivity.class,
                new Intent().putExtra("ID", id)).setup();
        screens.add(ctl);
        TransportOrderActivity transport = ctl.get();
        settle(() -> countRequests("/customer/selectOrderSource") > 0 && lastParams("/customer/selectOrderSource")
                .get("orderId").equals(String.valueOf(id)));
        quiet();
        assertNull(shadowOf(transport).peekNextStartedActivity());
        ctl.pause().stop().restart();
        assertEquals(id, started(transport, OrderEvaActivity.class).getIntExtra("ID", 0));
    }

    /** A customer paying on delivery pays the freight from the transit screen; the driver is called. */
    @Test
    public void transportPaysOnDeliveryAndCallsTheDriver() {
        Customer c = TestAccounts.signIn();
        c.carriageForward = true;
        int id = departed(c);
        OrderState.Driver d = DriverSide.driver(Store.get().order(id).driverId);
        TransportOrderActivity transport = open(TransportOrderActivity.class, id);
        settle(() -> text(transport, R.id.tvDriverName).length() > 0);
        assertEquals(d.name, text(transport, R.id.tvDriverName));
        click(transport, R.id.btnTel);
        assertEquals("司机电话：" + d.mobile, confirmTip());
        assertEquals("tel:" + d.mobile, shadowOf(transport).getNextStartedActivity().getDataString());
        settle(() -> Store.get().order(id).log.size() == 1);

        assertEquals(View.VISIBLE, transport.findViewById(R.id.btnOrderPay).getVisibility());
        click(transport, R.id.btnOrderPay);
        assertEquals(id, started(transport, PayOrderActivity.class).getIntExtra("ID", 0));
        assertTrue(transport.isFinishing());
    }

    // ---- OrderEvaActivity -------------------------------------------------------------------

    static OrderEvaActivity openEva(int id) {
        OrderEvaActivity eva = open(OrderEvaActivity.class, id);
        settle(() -> text(eva, R.id.tv_driver_name).length() > 0);
        return eva;
    }

    /** Five stars with two praise tags and a remark are stored; the order is done. */
    @Test
    public void ratingWithPraiseTags() {
        int id = delivered(TestAccounts.signIn());
        Order o = Store.get().order(id);
        OrderEvaActivity eva = openEva(id);
        assertEquals(DriverSide.driver(o.driverId).name, text(eva, R.id.tv_driver_name));
        assertEquals(new SimpleDateFormat("MM月dd日HH:mm").format(new Date(o.arriveDestinationAt)) + "到达",
                text(eva, R.id.tv_driver_arrived));
        TagFlowLayout tags = eva.findViewById(R.id.id_flow_layout);
        assertEquals("神准时", texts(tags.getChildAt(0), ""));
        click(tags.getChildAt(0));
        click(tags.getChildAt(3));
        ((EditText) eva.findViewById(R.id.tv_evaReason)).setText("交车很快");
        click(eva, R.id.btn_commit);
        settle(eva::isFinishing);
        assertEquals(OrderState.DONE, o.customerOrderSource);
        assertEquals(5.0, o.driverScore, 0);
        assertEquals("神准时,操作娴熟,交车很快", o.driverEvaluate);
        assertEquals("评价成功", toast());
    }

    /** Below five stars the complaint tags replace the praise; no remark leaves the tags alone. */
    @Test
    public void lowerRatingOffersComplaints() {
        int id = delivered(TestAccounts.signIn());
        OrderEvaActivity eva = openEva(id);
        ((RatingBar) eva.findViewById(R.id.m_rating_bar)).setRating(3);
        assertEquals("一般", text(eva, R.id.tv_lv));
        TagFlowLayout tags = eva.findViewById(R.id.id_flow_layout);
        assertEquals(5, tags.getChildCount());
        click(tags.getChildAt(0));
        click(tags.getChildAt(2));
        click(eva, R.id.btn_commit);
        Order o = Store.get().order(id);
        settle(() -> o.customerOrderSource == OrderState.DONE);
        assertEquals(3.0, o.driverScore, 0);
        assertEquals("迟到大王,操作生疏，让人不放心,", o.driverEvaluate);
    }
}
