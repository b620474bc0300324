package com.dorredex.customer.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.order.CarInfoSureActivity;
import com.dorredex.customer.activity.order.CheckServiceActivity;
import com.dorredex.customer.activity.order.PayOrderActivity;
import com.dorredex.customer.activity.order.ReleaseOrderActivity;
import com.dorredex.customer.activity.order.SelectPremiumActivity;
import com.dorredex.customer.activity.order.TransportOrderActivity;
import com.dorredex.customer.activity.order.WaitOrderActivity;
import com.dorredex.customer.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import backend.Coupon;
import backend.Customer;
import backend.Order;
import backend.OrderApi;
import backend.OrderState;
import backend.Pricing;
import backend.Store;

import static com.dorredex.customer.AppTestRunner.settle;
import static com.dorredex.customer.activity.AccountScreens.*;
import static com.dorredex.customer.activity.CarCheckAndPayTest.carCheck;
import static com.dorredex.customer.activity.OrderScreens.*;
import static com.dorredex.customer.activity.ReleaseOrderTest.quote;
import static com.dorredex.customer.activity.ReleaseOrderTest.yuan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the order jobs rest on: money units, coupon, balance, reserve time, due amount, cancel fee. */
@RunWith(AppTestRunner.class)
public class OrderRulesTest {

    /** Tip (yuan), insurance and inspection (cents) add up in the shown total as the server bills them. */
    @Test
    public void totalAddsTipInsuranceAndInspectionInOneUnit() {
        ReleaseOrderActivity release = release();
        Pricing.Quote q = quote();
        click(release, R.id.tv_safe_price);
        SelectPremiumActivity premium = next(release, SelectPremiumActivity.class);
        GridView grid = premium.findViewById(R.id.gridView);
        // The adapter is filled asynchronously, so clicking before it exists would select nothing.
        settle(() -> grid.getAdapter() != null);
        // The first premium is the one whose fee later shows as 200.0, that is 20000 cents.
        grid.performItemClick(null, 0, 0);
        click(premium, R.id.btn_sure);
        click(release, R.id.tv_check_price);
        CheckServiceActivity check = next(release, CheckServiceActivity.class);
        // Waits until the inspection price has loaded, meaning more than one character, before
        // ticking it.
        settle(() -> text(check, R.id.tv_price).length() > 1);
        click(check, R.id.iv_check);
        click(check, R.id.btn_commit);
        click(release, R.id.tv_thanks_price);
        click(inDialog(R.id.tip_option_1));
        click(inDialog(R.id.right_button));
        // The tip text reads as a number followed by 元, so stripping 元 leaves whole yuan.
        int tip = Integer.parseInt(text(release, R.id.tv_thanks_price).replace("元", ""));
        // Tip is in yuan and is scaled by 100, while insurance and inspection are already in
        // cents. For example, amountPaid 30000 with a 10 yuan tip gives 30000 + 1000 + 20000 +
        // 5000 = 56000.
        assertEquals(yuan(q.amountPaid + tip * 100 + 20000 + 5000), text(release, R.id.tv_price));
        click(release, R.id.btn_price_detail);
        View bubble = popup();
        assertEquals("200.0", text(bubble.findViewById(R.id.tv_insurance_fee)));
        assertEquals("50.0", text(bubble.findViewById(R.id.tv_extra_fee)));
        // The price bubble shows yuan with one decimal, so a tip of 10 shows as 10.0.
        assertEquals(tip + ".0", text(bubble.findViewById(R.id.tv_tip_fee)));

        submitWithRemark(release, "随车带人");
        Order o = OrderApi.lastOrder(customer.id);
        // The server stores the tip in cents.
        assertEquals(tip * 100, o.tip);
        // After submitting, the shown total must match the server's due amount for the stored
        // order, not only the local sum.
        assertEquals(yuan(OrderState.amountDue(o)), text(release, R.id.tv_price));
    }

    /** A customer without a fitting coupon is quoted none and the order is sent without coupon_id. */
    @Test
    public void noCouponIdSentWithoutACoupon() {
        HomeActivity home = homeWithRoute();
        for (Coupon k : Store.get().coupons(customer.id)) {
            // An end time of 1 lies long in the past, so every stored coupon of the customer is
            // expired before pricing.
            k.endDatetime = 1;
        }
        ReleaseOrderActivity release = releaseNow(home);
        // A couponId of 0 means no coupon was quoted.
        assertEquals(0, quote().couponId);
        submitWithRemark(release, "不接受议价");
        assertFalse(lastParams("/customer/newOrder").containsKey("coupon_id"));
        assertEquals(0, OrderApi.lastOrder(customer.id).couponId);
    }

    /** A balance below the guarantee: the balance option is refused and nothing is paid. */
    @Test
    public void balanceShortOfTheGuaranteeRefused() {
        HomeActivity home = homeWithRoute();
        // A balance of 5000 cents is half of the 10000 cents that the equal-balance test pays in
        // full.
        Store.get().walletEntry(customer.id, 1, 5000, "R1");
        ReleaseOrderActivity release = releaseNow(home);
        submitWithRemark(release, "事故车");
        // This is the count before paying; an equal count afterwards shows the app refused locally
        // without calling the server.
        int pays = countRequests("/pay/cPayMentGuarantee");
        // Option 3 is the balance.
        payWith(3);
        assertEquals("余额不足", toast());
        assertEquals(pays, countRequests("/pay/cPayMentGuarantee"));
        assertEquals(OrderState.UNPAID, OrderApi.lastOrder(customer.id).customerOrderSource);
        // The balance must still be exactly what was recharged.
        assertEquals(5000, customer.balance);
    }

    /** A balance equal to the guarantee pays it. */
    @Test
    public void balanceEqualToTheGuaranteePays() {
        HomeActivity home = homeWithRoute();
        // 10000 cents exactly equals the guarantee, and the balance ends at 0.
        Store.get().walletEntry(customer.id, 1, 10000, "R1");
        ReleaseOrderActivity release = releaseNow(home);
        submitWithRemark(release, "事故车");
        payWith(3);
        awaitStarted(release, WaitOrderActivity.class);
        assertEquals(OrderState.WAITING, OrderApi.lastOrder(customer.id).customerOrderSource);
        assertEquals(0, customer.balance);
    }

    /** A short-distance reserve time less than 30 minutes ahead is refused and the earlier time kept. */
    @Test
    public void reserveTimeTooEarlyRefused() {
        HomeActivity home = homeWithRoute();
        click(home, R.id.btn_toOrderNext);
        // This first pick is accepted, and its shown time is the value that must survive the
        // refusal below.
        HomeScreens.pick(ShadowDialog.getLatestDialog(), 1, 10, 0);
        ReleaseOrderActivity release = priced(next(home, ReleaseOrderActivity.class));
        String picked = text(release, R.id.tv_make_time2);
        click(release, R.id.ll_make_time);
        // A time within the current hour is less than 30 minutes ahead, so it must be rejected.
        HomeScreens.pick(ShadowDialog.getLatestDialog(), 0, DateUtils.currentHour(), 0);
        assertEquals("短途请提前30分钟预约", toast());
        assertEquals(picked, text(release, R.id.tv_make_time2));
    }

    /** A reserved order ordered again keeps the reserve but not its time: submitting asks for one first. */
    @Test
    public void reservedReorderNeedsANewTime() {
        Customer c = TestAccounts.signIn();
        // The reserve time lies one day (86,400,000 ms) ahead, and placeOrder pays the guarantee
        // from the balance.
        int old = placeOrder(c, "isReserve", 1, "consignor_timestamp", System.currentTimeMillis() + 86_400_000L,
                "consignorRemark", "随车带人");
        ReleaseOrderActivity release = reorder(old);
        // The time row stays visible because the reorder keeps the reserve flag.
        assertEquals(View.VISIBLE, release.findViewById(R.id.ll_make_time).getVisibility());
        int checks = countRequests("/customer/orderNonPaymentFrezz");
        click(release, R.id.btn_pay_order);
        assertEquals("请先选择预约时间", toast());
        // The missing time is caught before the unpaid-order check is requested.
        assertEquals(checks, countRequests("/customer/orderNonPaymentFrezz"));
    }

    /** Paying on delivery: confirming the car goes to the transport screen, and the bill offers no changes. */
    @Test
    public void carriageForwardSkipsPaymentAndBillChanges() {
        Customer c = TestAccounts.signIn();
        // The flag is set before the order is placed, so the whole flow runs as pay-on-delivery.
        c.carriageForward = true;
        int id = orderWithPhotos(c);
        CarInfoSureActivity check = carCheck(id);
        click(check, R.id.btn_car_sure);
        // The transport screen must receive the same order ID.
        assertEquals(id, awaitStarted(check, TransportOrderActivity.class).getIntExtra("ID", 0));
        assertEquals(OrderState.TO_PAY, Store.get().order(id).customerOrderSource);

        PayOrderActivity bill = open(PayOrderActivity.class, id);
        ListView list = bill.findViewById(R.id.listView);
        settle(() -> list.getAdapter() != null);
        // Rows 5 and 6 are the bill's change entries, and tapping them must start nothing.
        list.performItemClick(null, 5, 5);
        list.performItemClick(null, 6, 6);
        // Runs pending main-looper work so that a delayed start would still be recorded.
        idle();
        assertNull(shadowOf(bill).getNextStartedActivity());
    }

    /** With no fee due the plain confirm leads to the reasons and cancels without any payment. */
    @Test
    public void cancelWithoutFeeNeedsNoPayment() {
        Customer c = TestAccounts.signIn();
        int id = orderWithPhotos(c);
        // The rules object is shared, so the cancel fee is zeroed only inside the try and restored
        // in the finally.
        OrderState.Rules rules = OrderState.get().rules;
        int atPickup = rules.cancelAtPickup;
        rules.cancelAtPickup = 0;
        try {
            CarInfoSureActivity check = carCheck(id);
            click(check, R.id.im_right);
            click(popup().findViewById(R.id.menu_cancel_order));
            settle(() -> dialogWith(R.id.btn_dialog_right) != null);
            assertEquals("您确认要取消本次订单吗？", text(inDialog(R.id.tv_dialog_content)));
            // With no fee, the confirm dialog offers no fee details.
            assertNull(dialogWith(R.id.iv_fee_detail));
            click(inDialog(R.id.btn_dialog_right));
            ListView reasons = inDialog(R.id.lv_cancel_order_reason);
            reasons.performItemClick(null, 0, 0);
            // Counted before confirming; an unchanged count proves no cancel fee was paid.
            int damages = countRequests("/pay/PayDamage");
            click(inDialog(R.id.btn_dialog_left));
            // The message dialog appears once the cancel answer has been handled.
            settle(() -> dialogWith(R.id.message_text) != null);
            assertEquals(damages, countRequests("/pay/PayDamage"));
            assertEquals(OrderState.CANCELLED_BY_CUSTOMER, Store.get().order(id).customerOrderSource);
        } finally {
            // Restoring the fee keeps later tests from seeing a zero cancel fee.
            rules.cancelAtPickup = atPickup;
        }
    }
}
