/*
 * Robolectric tests that drive ReleaseOrderActivity from Home and its pickers, then check both
 * what the screen shows and what the in-process backend recorded. Helpers from AccountScreens and
 * OrderScreens open the screens, tap views and return the parameters of the last request sent to a
 * path. quote() recomputes the expected price from the exact parameters the app last sent to
 * /priceList/calculate, so price checks compare the screen with the backend's own arithmetic
 * instead of fixed numbers. Steps that the app answers later are followed by settle with the
 * condition expected to become true. A test that switches PayTask's answer to paid switches it
 * back in finally.
 */
package com.dorredex.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.car.SelectCarTypeActivity;
import com.dorredex.customer.activity.mine.WebViewActivity;
import com.dorredex.customer.activity.msg.MsgListActivity;
import com.dorredex.customer.activity.order.BackWaitOrderActivity;
import com.dorredex.customer.activity.order.CheckServiceActivity;
import com.dorredex.customer.activity.order.ReleaseOrderActivity;
import com.dorredex.customer.activity.order.SelectPremiumActivity;
import com.dorredex.customer.activity.order.WaitOrderActivity;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.weight.city.City;
import com.dorredex.customer.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Customer;
import backend.Order;
import backend.OrderApi;
import backend.OrderState;
import backend.Pricing;
import backend.Store;

import static com.dorredex.customer.AppTestRunner.settle;
import static com.dorredex.customer.activity.AccountScreens.*;
import static com.dorredex.customer.activity.OrderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Placing an order from Home's buttons, against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class ReleaseOrderTest {

    /** The backend's quote for the newest /priceList/calculate the app sent. */
    static Pricing.Quote quote() {
        // Reads the newest request to the pricing path. If the app left out a parameter, the
        // matching get returns null and the parse below throws, so the test fails instead of
        // quoting with a default.
        Map<String, String> p = lastParams("/priceList/calculate");
        // Arguments follow Pricing.quote's order. Its amounts are in cents, which is why the tests
        // pass them through yuan() or multiply yuan by 100 before comparing.
        return Pricing.quote(Store.get(), Integer.parseInt(p.get("customerId")), Double.parseDouble(p.get("mileage")),
                p.get("starCityId"), p.get("endCityId"), Integer.parseInt(p.get("truck_mode")),
                Integer.parseInt(p.get("platformtruckType")), Integer.parseInt(p.get("tip")),
                Integer.parseInt(p.get("insuranceFee")));
    }

    /**
     * Divides as a double, so the text always has a decimal part: 40000 cents gives "400.0元" and
     * 1500 gives "15.0元". The screen's total is compared against this exact form.
     */
    static String yuan(int cents) {
        return cents / 100.0 + "元";
    }

    /** Home's 现在下单 opens the draft with both addresses, the driven distance and the quoted price. */
    @Test
    public void newOrderDraftShowsRouteAndPrice() {
        HomeActivity home = homeWithRoute();
        ReleaseOrderActivity release = releaseNow(home);
        assertEquals("发布订单", text(release, R.id.tv_title));
        // These fixed addresses and the second contact's number come from the route that
        // homeWithRoute sets up, while the first contact shows the signed-in customer's own
        // mobile.
        assertEquals("杭州市上城区天城路1号", text(release, R.id.tv_address1));
        assertEquals(customer.mobile, text(release, R.id.tv_info1));
        assertEquals("杭州市西湖区龙井路1号", text(release, R.id.tv_address2));
        assertEquals("13812345678", text(release, R.id.tv_info2));
        assertEquals("10.59km", text(release, R.id.tv_distance));
        assertEquals("斜板车", text(release, R.id.tv_make_time));
        // The mileage sent for pricing must match the displayed 10.59 km to within 0.01, so the
        // shown distance and the priced distance cannot drift apart.
        assertEquals(10.59, Double.parseDouble(lastParams("/priceList/calculate").get("mileage")), 0.01);
        // Compares against a quote computed from the very request the screen sent, so this holds
        // whatever the pricing rules are.
        assertEquals(yuan(quote().amountPaid), text(release, R.id.tv_price));
    }

    /** 重新下单 of an earlier order fills the draft from /customer/reOrder and keeps its extras. */
    @Test
    public void reOrderDraftTakesTheEarlierOrder() {
        Customer c = TestAccounts.signIn();
        // Arguments after the customer are key and value pairs. Amounts are in cents: a tip of
        // 1500 shows as "15元", and an insurance fee of 20000 with insuranceAmount 1 shows as
        // "100万元(￥200)".
        int old = placeOrder(c, "brand_id", 1, "brandName", "奥迪", "series_id", 101, "series_name", "A4L",
                "tip", 1500, "consignorRemark", "随车带人", "insuranceAmount", 1, "insurance_fee", 20000);
        ReleaseOrderActivity release = reorder(old);
        assertEquals("13812345678", text(release, R.id.tv_info2));
        assertEquals("A4L", text(release, R.id.tv_car_type));
        assertEquals("15元", text(release, R.id.tv_thanks_price));
        assertEquals("随车带人", text(release, R.id.tv_remark));
        assertEquals("100万元(￥200)", text(release, R.id.tv_safe_price));
        assertEquals("10.59km", text(release, R.id.tv_distance));
        // The quote is rebuilt from the calculate request the reorder draft sent, which proves the
        // carried-over tip and insurance fee reached pricing and are not only displayed.
        Pricing.Quote q = quote();
        assertEquals(1500, q.tip);
        assertEquals(20000, q.insuranceFee);
        assertEquals(yuan(q.amountPaid), text(release, R.id.tv_price));

        submit(release);
        Order again = OrderApi.lastOrder(c.id);
        // The resubmitted draft must create a new order rather than reuse the earlier id, while
        // series, tip, fee and remark carry over.
        assertTrue(again.id != old);
        assertEquals(101, again.seriesId);
        assertEquals(1500, again.tip);
        assertEquals(20000, again.insuranceFee);
        assertEquals("随车带人", again.consignorRemark);
    }

    /** The brands listed by initial; a brand's series in its pop-up; the series picked goes back (29702). */
    @Test
    public void carBrandAndSeriesPicked() {
        ReleaseOrderActivity release = release();
        click(release, R.id.tv_car_type);
        SelectCarTypeActivity pick = next(release, SelectCarTypeActivity.class);
        assertEquals("车型选择", text(pick, R.id.tv_title));
        List<String> brands = brands(pick);
        assertEquals("奥迪", brands.get(0));
        // Only the relative position of two brands is checked, so adding brands to the backend's
        // list does not break this.
        assertTrue(brands.toString(), brands.indexOf("宝马") < brands.indexOf("大众"));
        View series = pickBrand(pick, "宝马");
        assertEquals("宝马", text(series.findViewById(R.id.title)));
        // rows() leaves a trailing separator after each row, hence the final "|".
        assertEquals("3系|5系|X5|", rows(series.findViewById(R.id.list_series)));
        pickSeries(series, "5系");
        assertTrue(pick.isFinishing());
        assertEquals("5系", text(release, R.id.tv_car_type));
        // A series the truck carries opens no truck-type dialog. Compare truckTypeChosenForTheCar,
        // where Q5L does open it.
        assertNull(dialogWith(R.id.tv_car_5));
    }

    /** A series the truck does not carry asks for a truck type; the type picked re-prices the order. */
    @Test
    public void truckTypeChosenForTheCar() {
        ReleaseOrderActivity release = release();
        click(release, R.id.tv_car_type);
        SelectCarTypeActivity pick = next(release, SelectCarTypeActivity.class);
        pickSeries(pickBrand(pick, "奥迪"), "Q5L");
        assertEquals("Q5L", text(release, R.id.tv_car_type));
        assertNotNull(dialogWith(R.id.tv_car_5));
        assertEquals(View.GONE, inDialog(R.id.tv_pointer1).getVisibility());
        assertEquals(View.VISIBLE, inDialog(R.id.tv_pointer2).getVisibility());
        click(inDialog(R.id.tv_car_6));
        assertEquals("落地板", text(release, R.id.tv_make_time));
        // Re-pricing happens after the tap, so settle waits until the newest calculate request
        // carries type 2 and the shown total matches the quote for that request.
        settle(() -> "2".equals(lastParams("/priceList/calculate").get("platformtruckType"))
                && text(release, R.id.tv_price).equals(yuan(quote().amountPaid)));

        // Tapping the truck-type field reopens the same dialog. Picking tv_car_8 sends type 4, as
        // the settle below checks.
        click(release, R.id.tv_make_time);
        click(inDialog(R.id.tv_car_8));
        assertEquals("厢式车", text(release, R.id.tv_make_time));
        settle(() -> "4".equals(lastParams("/priceList/calculate").get("platformtruckType")));
    }

    /** Home's 预约 picks a time, the draft shows it, the time is changed there and sent with the order. */
    @Test
    public void reserveTimePickedAndChanged() {
        HomeActivity home = homeWithRoute();
        click(home, R.id.btn_toOrderNext);
        // Judging by the times asserted below, the arguments are a day offset, an hour and a
        // minute choice: (1, 10, 1) gives tomorrow 10:30 and (2, 11, 0) gives the day after at
        // 11:00.
        HomeScreens.pick(ShadowDialog.getLatestDialog(), 1, 10, 1);
        ReleaseOrderActivity release = priced(next(home, ReleaseOrderActivity.class));
        String tomorrow = DateUtils.formatDateOffset(DateUtils.now(), 1, "yyyy-MM-dd");
        assertEquals(tomorrow + " 10:30", text(release, R.id.tv_make_time2));
        assertEquals(View.VISIBLE, release.findViewById(R.id.ll_make_time).getVisibility());

        click(release, R.id.ll_make_time);
        HomeScreens.pick(ShadowDialog.getLatestDialog(), 2, 11, 0);
        String dayAfter = DateUtils.formatDateOffset(DateUtils.now(), 2, "yyyy-MM-dd");
        assertEquals(dayAfter + " 11:00", text(release, R.id.tv_make_time2));
        submitWithRemark(release, "随时可以装车");
        Map<String, String> sent = lastParams("/customer/newOrder");
        assertEquals("1", sent.get("isReserve"));
        // parseDate's result is multiplied by 1000 to match the sent value, so the app sends the
        // reserved time in milliseconds.
        assertEquals(DateUtils.parseDate(dayAfter + " 11:00:00", "yyyy-MM-dd HH:mm:ss") * 1000,
                Long.parseLong(sent.get("consignor_timestamp")));
        assertEquals("0", sent.get("consignor_end_timestamp"));
    }

    /** Remark tags (at most 3) plus typed text make the remark; the submit needs a car or a remark. */
    @Test
    public void remarksFromTagsAndText() {
        ReleaseOrderActivity release = release();
        // Counts the requests before the tap, so the equality below proves the missing car and
        // remark stopped the submit before any network check.
        int checks = countRequests("/customer/orderNonPaymentFrezz");
        click(release, R.id.btn_pay_order);
        assertEquals("车型或备注必填一项", toast());
        assertEquals(checks, countRequests("/customer/orderNonPaymentFrezz"));

        click(release, R.id.tv_remark);
        TagFlowLayout tags = inDialog(R.id.flowLayout3);
        click(tags.getChildAt(0));
        click(tags.getChildAt(5));
        click(tags.getChildAt(6));
        // By the third tag selected the limit toast has already appeared. The fourth tap (child 7)
        // then leaves the selection at 3, as the size check shows.
        assertEquals("最多3个备注标签", toast());
        click(tags.getChildAt(7));
        assertEquals(3, tags.getSelectedList().size());
        ((EditText) inDialog(R.id.et_remark)).setText("钥匙在前台");
        click(inDialog(R.id.tv_sure_4));
        // Selected tags come first, joined by commas, and the typed text is appended last. The
        // same string is stored on the order.
        assertEquals("事故车,随车带人,需要搭电,钥匙在前台", text(release, R.id.tv_remark));
        submit(release);
        assertEquals("事故车,随车带人,需要搭电,钥匙在前台", OrderApi.lastOrder(customer.id).consignorRemark);
    }

    /** A tip option of the dialog (ratios of the freight) is added to the price and sent in cents. */
    @Test
    public void tipAddedFromTheDialog() {
        ReleaseOrderActivity release = release();
        Pricing.Quote q = quote();
        // Expected tip in whole yuan: 9% of the freight in cents, converted to yuan and truncated.
        // For example, a starting price plus counting fee of 12345 cents gives 0.09 × 12345 / 100
        // = 11.11, so the tip is 11.
        int tip = (int) (0.09 * (q.startingPrice + q.countingFee) / 100);
        click(release, R.id.tv_thanks_price);
        assertEquals(tip + "元", text(inDialog(R.id.tip_option_3)));
        click(inDialog(R.id.tip_option_3));
        click(inDialog(R.id.right_button));
        assertEquals(tip + "元", text(release, R.id.tv_thanks_price));
        // The tip adds tip × 100 cents to the quoted total. The order stores the tip in cents, so
        // the truncated yuan value is what is charged.
        assertEquals(yuan(q.amountPaid + tip * 100), text(release, R.id.tv_price));
        submitWithRemark(release, "需要辅助轮");
        assertEquals(tip * 100, OrderApi.lastOrder(customer.id).tip);
    }

    /** A tip confirmed empty takes the earlier tip off the total and closes the dialog. */
    @Test
    public void tipClearedFromTheDialog() {
        ReleaseOrderActivity release = release();
        Pricing.Quote q = quote();
        click(release, R.id.tv_thanks_price);
        click(inDialog(R.id.tip_option_3));
        click(inDialog(R.id.right_button));
        click(release, R.id.tv_thanks_price);
        // In the reopened dialog right_button is tapped without picking an option, and that resets
        // the tip to zero.
        click(inDialog(R.id.right_button));
        assertEquals("0元", text(release, R.id.tv_thanks_price));
        assertEquals(yuan(q.amountPaid), text(release, R.id.tv_price));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** An insurance tier picked (29713) shows its cover and price and is added to the total. */
    @Test
    public void insuranceTierPicked() {
        ReleaseOrderActivity release = release();
        Pricing.Quote q = quote();
        click(release, R.id.tv_safe_price);
        SelectPremiumActivity premium = next(release, SelectPremiumActivity.class);
        GridView grid = premium.findViewById(R.id.gridView);
        // The tier list arrives from /customer/getInsurance after the screen opens, so the grid's
        // adapter is awaited before it is read.
        settle(() -> grid.getAdapter() != null);
        assertEquals(10.59, Double.parseDouble(lastParams("/customer/getInsurance").get("mileage")), 0.01);
        assertEquals(6, grid.getAdapter().getCount());
        type(premium, R.id.dialog_input, "0");   // there is no tier 0: none is picked
        assertEquals("￥0", text(premium, R.id.tv_price));
        // Grid position 1 is the second tier. The order below records insuranceTier 2, with the
        // ￥400 price stored as 40000 cents.
        grid.performItemClick(null, 1, 1);
        idle();
        assertEquals("￥400", text(premium, R.id.tv_price));
        assertEquals("400.0", text(premium, R.id.baofei_price));
        click(premium, R.id.btn_sure);
        assertTrue(premium.isFinishing());
        // The release screen shows cover and price together, and the total grows by 40000 cents.
        assertEquals("200万元(￥400.0)", text(release, R.id.tv_safe_price));
        assertEquals(yuan(q.amountPaid + 40000), text(release, R.id.tv_price));
        submitWithRemark(release, "全新商品车");
        Order o = OrderApi.lastOrder(customer.id);
        assertEquals(2, o.insuranceTier);
        assertEquals(40000, o.insuranceFee);
    }

    /** The inspection service needs the agreement ticked (29720 adds its fee); 取消 takes it off again. */
    @Test
    public void inspectionServiceChosenAndRemoved() {
        ReleaseOrderActivity release = release();
        Pricing.Quote q = quote();
        click(release, R.id.tv_check_price);
        CheckServiceActivity check = next(release, CheckServiceActivity.class);
        // The service price is loaded after the screen opens. ￥50.0 corresponds to the 5000 cents
        // added to the total below.
        settle(() -> text(check, R.id.tv_price).equals("￥50.0"));
        click(check, R.id.btn_commit);
        assertEquals("请先阅读并同意常规查验服务义务与责任", toast());
        // Without the agreement ticked, commit only shows the toast and the screen stays open.
        // Ticking iv_check lets the same button finish it.
        assertFalse(check.isFinishing());
        click(check, R.id.iv_check);
        click(check, R.id.btn_commit);
        assertTrue(check.isFinishing());
        assertEquals("已选择", text(release, R.id.tv_check_price));
        assertEquals(yuan(q.amountPaid + 5000), text(release, R.id.tv_price));

        click(release, R.id.tv_check_price);
        CheckServiceActivity again = next(release, CheckServiceActivity.class);
        // On reopening, the price is already shown without waiting. tv_right then removes the
        // service, blanking the label and restoring the plain quote.
        assertEquals("￥50.0", text(again, R.id.tv_price));
        click(again, R.id.tv_right);
        assertEquals("", text(release, R.id.tv_check_price));
        assertEquals(yuan(q.amountPaid), text(release, R.id.tv_price));
    }

    /** The price bubble breaks the quote down; the question mark opens the fee explanation page. */
    @Test
    public void priceBreakdownAndFeePage() {
        ReleaseOrderActivity release = release();
        Pricing.Quote q = quote();
        click(release, R.id.btn_price_detail);
        View bubble = popup();
        // The bubble shows each part of the quote in yuan as a double, with the coupon written as
        // a negative amount. The tip reads 0.0 because none was chosen.
        assertEquals(q.startingPrice / 100.0 + "", text(bubble.findViewById(R.id.tv_starting_price)));
        assertEquals(q.countingFee / 100.0 + "", text(bubble.findViewById(R.id.tv_counting_fee)));
        assertEquals("-" + q.couponFaceValue / 100.0, text(bubble.findViewById(R.id.tv_coupon_fee)));
        assertEquals("0.0", text(bubble.findViewById(R.id.tv_tip_fee)));
        assertEquals(View.GONE, bubble.findViewById(R.id.ll_truck_mode).getVisibility());

        click(release, R.id.btn_question);
        Intent page = started(release, WebViewActivity.class);
        // The fee page's address comes from a string resource, so the test compares it with that
        // resource rather than a fixed literal.
        assertEquals(release.getString(R.string.string_service_fee_url), page.getStringExtra("Url"));
        assertEquals("优享服务资费", page.getStringExtra("title"));
    }

    /** The order is created and its guarantee paid from the balance; then the wait screen. */
    @Test
    public void guaranteePaidFromBalanceOpensWaitScreen() {
        HomeActivity home = homeWithRoute();
        // Credits 50000 cents to the balance before the draft opens, enough to pay the guarantee
        // from the balance.
        Store.get().walletEntry(customer.id, 1, 50000, "R1");
        ReleaseOrderActivity release = releaseNow(home);
        submitWithRemark(release, "车辆不能启动");
        Order o = OrderApi.lastOrder(customer.id);
        assertEquals(OrderState.UNPAID, o.customerOrderSource);
        payWith(3);
        Intent wait = awaitStarted(release, WaitOrderActivity.class);
        assertEquals(o.id, wait.getIntExtra("ID", 0));
        assertEquals(1, wait.getIntExtra("type", 0));
        assertTrue(release.isFinishing());
        assertEquals(OrderState.WAITING, o.customerOrderSource);
        // Paying with option 3 moves 10000 cents from balance to frozen (50000 becomes 40000 plus
        // 10000 frozen), and the order goes from UNPAID to WAITING.
        assertEquals(40000, customer.balance);
        assertEquals(10000, customer.frozen);
    }

    /** Alipay answers unpaid and the order stays unpaid; ordering again offers to cancel the duplicate. */
    @Test
    public void alipayUnpaidThenDuplicateReplaced() {
        ReleaseOrderActivity release = release();
        submitWithRemark(release, "底盘很低");
        Order first = OrderApi.lastOrder(customer.id);
        payWith(1);
        settle(() -> "支付失败".equals(toast()));
        // A payment record exists even though Alipay answered unpaid. The order stays UNPAID and
        // no next screen is started.
        assertNotNull(OrderApi.lastPayment(first.id));
        assertEquals(OrderState.UNPAID, first.customerOrderSource);
        assertNull(shadowOf(release).peekNextStartedActivity());

        click(release, R.id.btn_pay_order);
        settle(() -> dialogWith(R.id.tv_order_back) != null);
        assertEquals("您有重复未支付订单", text(inDialog(R.id.tv_dialog_content)));
        click(inDialog(R.id.tv_order_back));
        // Both conditions are needed: the cancelled order must be replaced by a newer one and the
        // pay sheet must be shown again before the checks run.
        settle(() -> OrderApi.lastOrder(customer.id) != first && paySheet() != null);
        assertEquals(OrderState.CANCELLED_BY_CUSTOMER, first.customerOrderSource);
        assertEquals("重复下单，取消下单", first.cancelReason);
    }

    /** Alipay answers paid (set by this test's own call): the wait screen opens for the new order. */
    @Test
    public void alipayPaidOpensWaitScreen() {
        ReleaseOrderActivity release = releaseNow(homeWithRoute());
        submitWithRemark(release, "后备箱有行李");
        Order o = OrderApi.lastOrder(customer.id);
        // This sets a global answer for every later Alipay call, so finally restores the unpaid
        // answer even when an assertion fails.
        PayTask.answerPaid(true);
        try {
            payWith(1);
            Intent wait = awaitStarted(release, WaitOrderActivity.class);
            assertEquals(o.id, wait.getIntExtra("ID", 0));
            assertEquals("支付成功", toast());
            assertTrue(release.isFinishing());
        } finally {
            PayTask.answerPaid(false);
        }
    }

    /** A return-car order paid by WeChat: only WeChat's success (29709 from WXPayEntryActivity) moves on. */
    @Test
    public void wechatResultOpensReturnCarWaitScreen() {
        HomeActivity home = homeWithRoute();
        click(home, R.id.btn_back_car);
        ReleaseOrderActivity release = releaseNow(home);
        // btn_back_car switches Home to the return-car mode, which the pricing request sends as
        // truck_mode 3 and the order keeps as truckMode 3.
        assertEquals("3", lastParams("/priceList/calculate").get("truck_mode"));
        submitWithRemark(release, "需要搭电");
        Order o = OrderApi.lastOrder(customer.id);
        payWith(2);
        awaitAnswer();
        // WeChat's cancel code -2 makes the entry screen finish without starting any next screen
        // from the draft.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, wechatPayResult(-2)).setup().get().isFinishing());
        assertNull(shadowOf(release).peekNextStartedActivity());

        // The backend is told the payment succeeded before WeChat's success code 0 arrives. After
        // both, the return-car wait screen opens instead of WaitOrderActivity.
        assertTrue(OrderApi.notifyPaid(OrderApi.lastPayment(o.id)));
        Robolectric.buildActivity(WXPayEntryActivity.class, wechatPayResult(0)).setup();
        Intent wait = started(release, BackWaitOrderActivity.class);
        assertEquals(o.id, wait.getIntExtra("ID", 0));
        assertEquals(3, o.truckMode);
        assertEquals(OrderState.WAITING, o.customerOrderSource);
    }

    /** The top menu calls customer service after a confirm, and opens the messages. */
    @Test
    public void serviceMenuCallsAndOpensMessages() {
        ReleaseOrderActivity release = release();
        click(release, R.id.im_right);
        click(popup().findViewById(R.id.ll_call_service));
        // The call goes through only after the confirm dialog is accepted. It starts ACTION_DIAL
        // with the hotline from resources.
        confirmTip();
        Intent dial = shadowOf(release).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + release.getString(R.string.service_hot_line), dial.getDataString());

        click(release, R.id.im_right);
        click(popup().findViewById(R.id.ll_msg));
        started(release, MsgListActivity.class);
    }

    // ---- helpers ----

    /** What WeChat hands to the app's WXPayEntryActivity after a payment, through the SDK's own channel. */
    static Intent wechatPayResult(int errCode) {
        // Writes the response code into a Bundle the way the SDK serialises a PayResp, so
        // WXPayEntryActivity reads it through its normal path.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Targets this app's package and WXPayEntryActivity, and the content carries the app id
        // from AppConfig.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + AppConfig.wechatAppId;
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // MMessageActV2.send starts an activity, which Robolectric records instead of launching.
        // Taking the recorded intent gives the test what to build WXPayEntryActivity with.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static List<String> brands(SelectCarTypeActivity pick) {
        ListView list = pick.findViewById(R.id.car_list);
        // The brand list loads after the screen opens, so the adapter is awaited before the rows
        // are counted.
        settle(() -> list.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row's item is cast to City, and its name is the brand text.
            names.add(((City) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** Taps the brand's row; answers the series pop-up's content once it shows. */
    static View pickBrand(SelectCarTypeActivity pick, String brand) {
        ListView list = pick.findViewById(R.id.car_list);
        // The row index is found by name through brands(), so the tests do not depend on where a
        // brand sits in the list.
        int row = brands(pick).indexOf(brand);
        list.performItemClick(null, row, row);
        // The pop-up may exist before its series list does, so both are awaited before its content
        // view is returned.
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && popup().findViewById(R.id.list_series) != null);
        return popup();
    }

    static void pickSeries(View popup, String name) {
        ListView list = popup.findViewById(R.id.list_series);
        // split drops the trailing empty piece, so "3系|5系|X5|" becomes three names and "5系" maps
        // to row 1.
        int row = java.util.Arrays.asList(rows(list).split("\\|")).indexOf(name);
        list.performItemClick(null, row, row);
        idle();
    }

    static String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row's view from the adapter with no view to reuse. As the assertion in
            // carBrandAndSeriesPicked shows, each row adds its text followed by "|".
            b.append(texts(list.getAdapter().getView(i, null, list), "|"));
        }
        return b.toString();
    }
}
