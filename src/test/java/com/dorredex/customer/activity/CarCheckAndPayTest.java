/*
 * Each test signs in a new customer and creates an order in the state the screen needs (photos
 * taken, waiting for payment, or delivered). It then opens the screen for that order id directly
 * and checks both the screen and the Store's Order and Customer records. carCheck and bill wait
 * until their list or grid gets an adapter, which happens once the order's data has come back. The
 * Store keeps money in hundredths of the shown amount: 5000 is shown as 50.0, and 32300 is shown
 * as 323.0. WeChat payments finish in two steps: the backend is told of the payment, then
 * WXPayEntryActivity is built with a result intent.
 */
package com.dorredex.customer.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.mine.CouponListActivity;
import com.dorredex.customer.activity.order.CarInfoSureActivity;
import com.dorredex.customer.activity.order.OrderInfoActivity;
import com.dorredex.customer.activity.order.PayByOthersActivity;
import com.dorredex.customer.activity.order.PayOrderActivity;
import com.dorredex.customer.activity.order.ReceiptOrderActivity;
import com.dorredex.customer.activity.order.ReleaseOrderActivity;
import com.dorredex.customer.activity.order.SelectPremiumActivity;
import com.dorredex.customer.activity.order.TransportOrderActivity;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import backend.Coupon;
import backend.Customer;
import backend.Order;
import backend.OrderApi;
import backend.OrderState;
import backend.Store;

import static com.dorredex.customer.AppTestRunner.settle;
import static com.dorredex.customer.activity.AccountScreens.*;
import static com.dorredex.customer.activity.OrderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car check, the freight bill, pay by a friend and the finished order, each on an order of its own. */
@RunWith(AppTestRunner.class)
public class CarCheckAndPayTest {

    /**
     * Opens the car check for the order and waits until the car-photo grid has an adapter, the
     * sign that the order's photos arrived.
     */
    static CarInfoSureActivity carCheck(int orderId) {
        CarInfoSureActivity check = open(CarInfoSureActivity.class, orderId);
        GridView grid = check.findViewById(R.id.car_grid_view);
        settle(() -> grid.getAdapter() != null);
        return check;
    }

    /**
     * Opens the freight bill and waits until its fee list has an adapter, meaning the fee rows
     * arrived.
     */
    static PayOrderActivity bill(int orderId) {
        PayOrderActivity bill = open(PayOrderActivity.class, orderId);
        ListView rows = bill.findViewById(R.id.listView);
        settle(() -> rows.getAdapter() != null);
        return bill;
    }

    /** The bill's rows, "key value" each, joined by "|". */
    static String rows(ListView list) {
        // For each position it builds a new row view (no view to recycle) and collects its visible
        // texts, each followed by "|". The first "|" then becomes a space, so a row with texts
        // "Fee" and "5" gives "Fee 5|".
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            b.append(texts(list.getAdapter().getView(i, null, list), "|").replaceFirst("\\|", " "));
        }
        return b.toString();
    }

    /** The driver's photos, check photos, VIN and remark; a photo opens full screen, back closes it. */
    @Test
    public void carCheckShowsPhotosThenDepartureConfirmed() {
        Customer c = TestAccounts.signIn();
        int id = orderWithPhotos(c);
        Order o = Store.get().order(id);
        CarInfoSureActivity check = carCheck(id);
        assertEquals("车况信息确认", text(check, R.id.tv_title));
        GridView grid = check.findViewById(R.id.car_grid_view);
        // The driver's six car photos and a single check photo are expected in their two grids.
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals(1, ((GridView) check.findViewById(R.id.check_grid_view)).getAdapter().getCount());
        assertEquals(View.VISIBLE, check.findViewById(R.id.ll_check_view).getVisibility());
        assertEquals(o.vin, text(check, R.id.tv_vin));
        assertEquals("车况良好，左前门有轻微划痕", text(check, R.id.et_check_remark));

        // Tapping position 2 opens the full-screen viewer. The viewer is taken to be the last
        // child added to the content frame.
        grid.performItemClick(null, 2, 2);
        idle();
        ViewGroup content = check.findViewById(android.R.id.content);
        View viewer = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, viewer.getVisibility());
        // Position 2 is the third of six photos, so the viewer's counter reads "3/6".
        assertTrue(texts(viewer, "|"), texts(viewer, "|").contains("3/6"));
        // Back must hide the viewer and leave the check screen open. Back is handled by the
        // viewer, not the activity.
        check.onBackPressed();
        assertEquals(View.GONE, viewer.getVisibility());
        assertFalse(check.isFinishing());

        click(check, R.id.btn_car_sure);
        // Confirming sends the order to the server. Once it answers, the payment screen opens with
        // the order id, the check screen finishes, and the order becomes TO_PAY.
        Intent pay = awaitStarted(check, PayOrderActivity.class);
        assertEquals(id, pay.getIntExtra("ID", 0));
        assertTrue(check.isFinishing());
        assertEquals(OrderState.TO_PAY, o.customerOrderSource);
    }

    /** Asking for new photos sends the driver back to take them; the receipt screen follows. */
    @Test
    public void reuploadAskedOpensReceiptScreen() {
        Customer c = TestAccounts.signIn();
        int id = orderWithPhotos(c);
        CarInfoSureActivity check = carCheck(id);
        // Asking for new photos moves the customer side to REUPLOAD and the driver side to
        // D_REUPLOAD, then opens the receipt screen for the same order.
        click(check, R.id.btn_go_back);
        assertEquals(id, awaitStarted(check, ReceiptOrderActivity.class).getIntExtra("ID", 0));
        Order o = Store.get().order(id);
        assertEquals(OrderState.REUPLOAD, o.customerOrderSource);
        assertEquals(OrderState.D_REUPLOAD, o.driverOrderSource);
    }

    /** Cancelling at the pickup costs a fee (its parts in the bubble), paid from the balance; then 重新下单. */
    @Test
    public void cancelAtPickupPaysTheFeeThenOffersReorder() {
        Customer c = TestAccounts.signIn();
        int id = orderWithPhotos(c);
        CarInfoSureActivity check = carCheck(id);
        click(check, R.id.im_right);
        // The cancel item lives in the popup menu opened by the title bar's right icon, not in the
        // activity's own layout.
        click(popup().findViewById(R.id.menu_cancel_order));
        settle(() -> dialogWith(R.id.iv_fee_detail) != null);
        assertEquals("您本次为有责取消，确定取消订单吗？", text(inDialog(R.id.tv_dialog_content)));
        // The dialog title shows the fee as 50.0, while the Store records it below as 5000.
        assertEquals("50.0", text(inDialog(R.id.tv_dialog_title)));
        click(inDialog(R.id.iv_fee_detail));
        // The fee-detail icon opens a popup bubble listing the fee's parts. The right button then
        // continues with the cancel.
        assertEquals("50.0", text(popup().findViewById(R.id.tv_service_charge)));
        click(inDialog(R.id.btn_dialog_right));

        // Pressing the left button with no reason picked only shows a toast. The reason list (6
        // entries) stays in the dialog.
        click(inDialog(R.id.btn_dialog_left));
        assertEquals("请选择原因", toast());
        ListView reasons = inDialog(R.id.lv_cancel_order_reason);
        assertEquals(6, reasons.getAdapter().getCount());
        // Position 2 is the reason that the order's cancelReason must later hold.
        reasons.performItemClick(null, 2, 2);
        click(inDialog(R.id.btn_dialog_left));
        int balance = c.balance;
        payWith(3);
        settle(() -> dialogWith(R.id.message_text) != null);
        Order o = Store.get().order(id);
        assertEquals(OrderState.CANCELLED_BY_CUSTOMER, o.customerOrderSource);
        assertEquals("司机说我要运的车型不符", o.cancelReason);
        assertEquals(5000, o.cancelFeePaid);
        // The expected balance is the starting one, less the 5000 fee, plus 10000. For example,
        // 20000 before gives 25000 after.
        assertEquals(balance - 5000 + 10000, c.balance);
        assertEquals("取消成功", text(inDialog(R.id.message_text)));

        click(inDialog(R.id.right_button));
        // The reorder button opens the order form for the same id with isNew false, and the check
        // screen finishes.
        Intent again = started(check, ReleaseOrderActivity.class);
        assertFalse(again.getBooleanExtra("isNew", true));
        assertEquals(id, again.getIntExtra("ID", 0));
        assertTrue(check.isFinishing());
    }

    /** The bill; insurance changed (addInsurance) and a coupon picked (result 123) change the sum paid. */
    @Test
    public void billWithInsuranceAndCouponPaidFromBalance() {
        Customer c = TestAccounts.signIn();
        int id = orderToPay(c);
        Order o = Store.get().order(id);
        // The coupon's value of 3000 matches the CouponFaceValue the result intent passes below,
        // and shows on the bill as 30.0.
        Coupon coupon = Store.get().grantCoupon(c.id, "测试券", 3000, 0, 0, 7);
        PayOrderActivity bill = bill(id);
        ListView list = bill.findViewById(R.id.listView);
        // The start fee of 150.0 plus the distance fee of 3.0 gives the sum of 153.0. The other
        // rows are zero and no coupon applies yet.
        assertEquals("起步 ￥150.0|计程 ￥3.0|小费 ￥0.0|等待费 ￥0.0|常规查验服务 ￥0.0|优享服务 ￥0.0|劵折扣 暂无可用|",
                rows(list));
        assertEquals("153.0", text(bill, R.id.tv_sum_price));
        assertEquals("杭州市西湖区龙井路1号", text(bill, R.id.tv_address2));

        // Row 5 is the premium-service row, which opens the premium picker.
        list.performItemClick(null, 5, 5);
        idle();
        SelectPremiumActivity premium = next(bill, SelectPremiumActivity.class);
        GridView grid = premium.findViewById(R.id.gridView);
        settle(() -> grid.getAdapter() != null);
        // The picker's insurance request must carry the order's mileage of 10.6, read from the
        // last call the backend saw on that path.
        assertEquals(10.6, Double.parseDouble(lastParams("/customer/getInsurance").get("mileage")), 0.001);
        grid.performItemClick(null, 0, 0);
        click(premium, R.id.btn_sure);
        // Picking the first option adds 200: 153.0 + 200 = 353.0. The Store records it as 20000.
        settle(() -> text(bill, R.id.tv_sum_price).equals("353.0"));
        assertEquals(20000, o.insuranceFee);
        assertTrue(rows(list).contains("优享服务 ￥200|"));

        // Row 6 is the coupon row. It starts the coupon list with the order id instead of building
        // it.
        list.performItemClick(null, 6, 6);
        idle();
        Intent pick = started(bill, CouponListActivity.class);
        assertEquals(id, pick.getIntExtra("orderId", 0));
        // Result code 123 with the coupon id and value stands in for the list's answer. The sum
        // drops by 30.0, from 353.0 to 323.0.
        shadowOf(bill).receiveResult(pick, 123, new Intent().putExtra("couponId", coupon.id)
                .putExtra("CouponFaceValue", 3000));
        assertEquals("323.0", text(bill, R.id.tv_sum_price));
        assertTrue(rows(list).contains("劵折扣 -￥30.0|"));

        int balance = c.balance;
        click(bill, R.id.btn_pay);
        payWith(3);
        assertEquals(id, awaitStarted(bill, TransportOrderActivity.class).getIntExtra("ID", 0));
        assertTrue(o.freightPaid);
        // The amount paid is 32300, that is 323.0. The balance falls by the same amount, and the
        // coupon is bound to this order.
        assertEquals(32300, o.freightPaidAmount);
        assertEquals(balance - 32300, c.balance);
        assertEquals(id, coupon.usedOrderId);
    }

    /** Cancelling from the bill's menu pays the fee by WeChat (29709 from WXPayEntryActivity), then cancels. */
    @Test
    public void billCancelPaysTheFeeByWechat() {
        Customer c = TestAccounts.signIn();
        int id = orderToPay(c);
        PayOrderActivity bill = bill(id);
        click(bill, R.id.im_right);
        click(popup().findViewById(R.id.ll_cancel_fee));
        settle(() -> dialogWith(R.id.im_fee_detail) != null);
        // This screen's fee dialog shows the same fee with two decimals, as 50.00.
        assertEquals("50.00", text(inDialog(R.id.tv_dail_tip)));
        click(inDialog(R.id.btn_cancel));
        ListView reasons = inDialog(R.id.reason_list);
        assertEquals(5, reasons.getAdapter().getCount());
        reasons.performItemClick(null, 0, 0);
        click(inDialog(R.id.btn_sure));
        payWith(2);
        // After the WeChat payment starts, the order stays TO_PAY until the payment is reported,
        // so nothing is cancelled yet.
        awaitAnswer();
        Order o = Store.get().order(id);
        assertEquals(OrderState.TO_PAY, o.customerOrderSource);

        // notifyPaid marks the order's last payment as paid on the backend, and returns true when
        // it does.
        assertTrue(OrderApi.notifyPaid(OrderApi.lastPayment(id)));
        // Building WXPayEntryActivity with a result code of 0 delivers the WeChat result to the
        // app. The app then completes the cancel and shows the message dialog.
        Robolectric.buildActivity(WXPayEntryActivity.class, ReleaseOrderTest.wechatPayResult(0)).setup();
        settle(() -> dialogWith(R.id.message_text) != null);
        assertEquals(OrderState.CANCELLED_BY_CUSTOMER, o.customerOrderSource);
        assertEquals("我已经找到其它车了", o.cancelReason);
        // The left button of the closing dialog finishes the bill.
        click(inDialog(R.id.left_button));
        assertTrue(bill.isFinishing());
    }

    /** 找人代付 shows the sum; sharing reports no WeChat here; the check tells unpaid, then paid. */
    @Test
    public void friendAskedToPayThenPaymentChecked() {
        Customer c = TestAccounts.signIn();
        int id = orderToPay(c);
        PayOrderActivity bill = bill(id);
        click(bill, R.id.btn_other_pay);
        PayByOthersActivity others = next(bill, PayByOthersActivity.class);
        assertEquals("发起代付请求", text(others, R.id.tv_Title));
        // The amount a friend is asked to pay is the bill's whole sum of 153.0.
        assertEquals("￥153.0", text(others, R.id.tv_Price));
        click(others, R.id.btn_Pay);
        // Sharing cannot go through without WeChat, so the screen stays open.
        assertFalse(others.isFinishing());

        click(others, R.id.btn_FriendPay);
        // Checking before the friend has paid yields the unpaid toast.
        settle(() -> "订单还未支付".equals(toast()));
        // the friend pays on the shared page (Alipay), as its notify reports
        assertEquals("200", code(api("/pay/orderPay", "orderId", id, "pay_type", 1)));
        // The order-pay call with pay type 1 returns code "200", and the notify then marks that
        // payment paid. The next check must lead on to the transport screen.
        assertTrue(OrderApi.notifyPaid(OrderApi.lastPayment(id)));
        click(others, R.id.btn_FriendPay);
        Intent transport = awaitStarted(others, TransportOrderActivity.class);
        assertEquals(id, transport.getIntExtra("ID", 0));
        // The transport screen is started with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((transport.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** A delivered order's detail: number, truck, freight, fee rows, mode, finish time; the call button. */
    @Test
    public void finishedOrderDetail() {
        int id = delivered(TestAccounts.signIn());
        Order o = Store.get().order(id);
        OrderInfoActivity info = open(OrderInfoActivity.class, id);
        // Fields fill only after the server answers, so the test waits until the order number is
        // shown.
        settle(() -> text(info, R.id.tv_order_num).length() > 0);
        assertEquals("订单号：" + o.orderNo, text(info, R.id.tv_order_num));
        assertEquals("(斜板车)", text(info, R.id.tv_car_type));
        assertEquals("￥153.0", text(info, R.id.tv_order_price));
        assertEquals("直发", text(info, R.id.tv_truckMode));
        assertEquals(R.drawable.bg_truck_mode_direct,
                shadowOf(info.findViewById(R.id.tv_truckMode).getBackground()).getCreatedFromResId());
        // checkAt is in milliseconds and formatDate takes seconds. For example, a checkAt of
        // 1000000 is passed as 1000.
        assertEquals("完成时间：" + DateUtils.formatDate(o.checkAt / 1000, "MM月dd日HH:mm"),
                text(info, R.id.tv_order_finishTime));
        assertEquals("杭州市西湖区龙井路1号", text(info, R.id.tv_r_address));
        ListView list = info.findViewById(R.id.myListView);
        // The finished order lists 7 fee rows, beginning with the same start and distance fees as
        // the bill.
        assertEquals(7, list.getAdapter().getCount());
        assertTrue(rows(list).startsWith("起步 ￥150.0|计程 ￥3.0|"));

        click(info, R.id.btn_call);
        confirmTip();
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call goes through a confirm tip and then ACTION_DIAL, which opens the dialer with
        // the service number rather than placing the call.
        assertEquals("tel:" + info.getString(R.string.webCustomerPhone), dial.getDataString());
    }
}
