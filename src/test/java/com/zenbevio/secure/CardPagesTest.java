package com.zenbevio.secure;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.wallet.RechargeActivity;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.service.PayService;
import com.zenbevio.secure.util.PaySessionHolder;
import com.zenbevio.secure.widget.BottomSheetDialog;
import com.zenbevio.secure.widget.LockPatternView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Customer;
import backend.PayApi;
import pay.secure.remote.aidl.IPayService;

import static com.zenbevio.secure.PayClient.code;
import static com.zenbevio.secure.PayClient.find;
import static com.zenbevio.secure.PayClient.openNext;
import static com.zenbevio.secure.PayClient.order;
import static com.zenbevio.secure.PayClient.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment service's card pages: each driven from the service's pay() through the page host. */
@RunWith(AppTestRunner.class)
public class CardPagesTest {

    /**
     * A 19-digit card number whose BIN look-up the tests expect to show a debit card; its last
     * four digits, 0123, appear on the phone page.
     */
    private static final String ICBC_CARD = "6222021234567890123";
    /**
     * The holder's ID number; the ID check page is answered with its last four digits, 8515.
     */
    private static final String ID_NO = "110101199003078515";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the callback PayClient.bind registers, one JSON answer per entry, in arrival
     * order.
     */
    private final List<String> results = new ArrayList<>();
    private PayService service;
    private IPayService pay;
    /**
     * The calling pid is the session key; end() removes that session so the next test starts
     * clean.
     */
    private int caller;

    @Before
    public void bind() throws Exception {
        PayApi.reset();
        caller = Binder.getCallingPid();
        service = PayClient.start();
        pay = PayClient.bind(service, results);
    }

    /** Sessions, countdowns and the server's test settings are process-wide: end what a test left open. */
    @After
    public void end() {
        PayApi.reset();
        PayClient.end(caller);
        // Cancels bottom sheets 1 to 5 so a sheet left showing cannot become the latest dialog of
        // the next test.
        for (int id = 1; id <= 5; id++) {
            BottomSheetDialog.getInstance(id).cancel();
        }
    }

    /** Pays the order and follows the pages PayProxy opens up to the named one. */
    private BaseActivity payTo(JSONObject order, String page) throws Exception {
        // The pay call answers "2008" at once; the pages follow as started activities.
        assertEquals("2008", code(pay.pay(order.toString())));
        await("PayProxy");
        return await(page);
    }

    private BaseActivity await(String page) {
        // Waits until some activity is started. Peeking does not consume it, so the extra can be
        // checked before openNext takes and builds it.
        AppTestRunner.settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(page, shadowOf(app).peekNextStartedActivity().getStringExtra("activity_proxy"));
        return openNext().get();
    }

    /** Opens a page by its name from the page host. */
    private BaseActivity open(String page, String... extras) {
        Intent intent = new Intent(app, BaseActivity.class).putExtra("activity_proxy", page);
        // Extras come as name/value pairs, so an odd count throws on extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

    /** Hands the page's result to the page that opened it. */
    public static void returnResult(BaseActivity page, BaseActivity opener) {
        // The page must have finished, or it has no result to hand back yet.
        assertTrue(page.isFinishing());
        Intent request = shadowOf(opener).getNextStartedActivityForResult().intent;
        // Feeds the page's result code and data to the opener's onActivityResult with the request
        // intent the opener started it with.
        shadowOf(opener).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    public static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
        // Idling lets work posted by the text watchers run, such as phone formatting or button
        // enabling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks an enabled view and runs the main looper until the condition holds. */
    public static void click(Activity page, int id, java.util.function.BooleanSupplier until) {
        View view = page.findViewById(id);
        // Clicking a disabled view would do nothing and make settle wait in vain, so the test
        // fails here instead.
        assertTrue("disabled: " + view, view.isEnabled());
        view.performClick();
        AppTestRunner.settle(until);
    }

    private static String newSms(String before) {
        // A null before accepts any code. Otherwise the code must change, so a code left from an
        // earlier send is not taken as the new one.
        AppTestRunner.settle(() -> PayApi.lastSmsCode() != null && !PayApi.lastSmsCode().equals(before));
        return PayApi.lastSmsCode();
    }

    private static String noOrder() {
        // Reads the order number the current session's request carries, so PayApi can mark that
        // order paid.
        return PaySessionHolder.get(PaySessionHolder.currentKey()).getPayRequest().source.optString("no_order");
    }

    /** Types a card number in two steps, as the BIN look-up answers the first ten digits. */
    private static void typeCard(BaseActivity main, String cardNo) {
        type(main, ViewIds.CARD_NO_EDIT, cardNo.substring(0, 10));
        // Waits for the BIN answer to show the card-state row before the full number is typed.
        AppTestRunner.settle(() -> main.findViewById(ViewIds.CARD_STATE_ROW).getVisibility() == View.VISIBLE);
        type(main, ViewIds.CARD_NO_EDIT, cardNo);
    }

    /** A button of the dialog shown last, by its text. */
    private static View button(String text) {
        // Searches the latest dialog's whole view tree for the first TextView showing exactly this
        // text.
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, text);
        assertNotNull(text, found);
        return found;
    }

    /** Draws the cells (0-8, row by row) with one finger on the page's pattern grid. */
    public static void draw(BaseActivity page, int... cells) {
        View root = page.getWindow().getDecorView();
        // The decor view is measured and laid out at 1080×1920 so the grid gets a real width. With
        // width 0, every touch would land at the origin.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        LockPatternView grid = (LockPatternView) page.findViewById(ViewIds.patternViewId);
        float cell = grid.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        // Sends cells.length + 1 events: DOWN on the first cell, MOVE through the rest and UP on
        // the last, whose index is clamped. For 0,1,2,5 the events are DOWN(0), MOVE(1), MOVE(2),
        // MOVE(5), UP(5). Cell 5 is at x = 2.5·cell and y = 1.5·cell. An empty cells array throws
        // on index −1.
        for (int i = 0; i <= cells.length; i++) {
            int c = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (c % 3 + 0.5f) * cell, (c / 3 + 0.5f) * cell, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the wallet: a new card's bank is found by its BIN, the agreements load, an SMS code pays. */
    @Test
    public void rechargeWithANewCardPaysWithTheSmsCode() throws Exception {
        Customer customer = TestAccounts.signIn();
        // Makes the recharge reach this test's service through the app's own bindService.
        PayApi.useProfile(String.valueOf(customer.id), "9003");   // no bound card: the card form
        PayClient.serveApp(service);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        type(recharge, R.id.et_price, "1");
        // Submits the amount, then picks the third option of the choice sheet and confirms it,
        // which starts the payment through the bound service.
        recharge.findViewById(R.id.btn_login).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.choice_dialog_option_3).performClick();
        sheet.findViewById(R.id.choice_dialog_confirm).performClick();
        await("PayProxy");
        BaseActivity main = await("PayMain");

        typeCard(main, ICBC_CARD);
        assertEquals("工商银行  借记卡", text(main, ViewIds.CARD_STATE_TEXT));
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.USER_INFO_SECTION).getVisibility());
        // The agreements load asynchronously, so the tip is clicked again on each pass until the
        // alert lists both agreements.
        AppTestRunner.settle(() -> {
            main.findViewById(ViewIds.HELP_TIP).performClick();
            return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length == 2;
        });
        assertEquals(Arrays.asList("支付服务协议", "工商银行快捷支付协议"),
                Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));

        type(main, ViewIds.ID_NUMBER_EDIT, ID_NO);
        type(main, ViewIds.PHONE_EDIT, "13800000000");
        // The phone field groups digits 3-4-4 as the user types.
        assertEquals("138 0000 0000", text(main, ViewIds.PHONE_EDIT));
        click(main, ViewIds.CAPTCHA_BUTTON, () -> PayApi.lastSmsCode() != null);
        type(main, ViewIds.CAPTCHA_EDIT, PayApi.lastSmsCode());
        // Marked paid before the pay click so the server's query answers paid for this order.
        PayApi.setPaid(noOrder());
        click(main, ViewIds.PAY_BUTTON, main::isFinishing);
        // A finished payment leaves no session for the caller.
        assertEquals(null, PaySessionHolder.get(caller));
    }

    /** The form's checks of the card number, ID number, phone and CVV2, and the credit card's expiry picker. */
    @Test
    public void cardFormChecksItsFields() throws Exception {
        BaseActivity main = payTo(order("user_id", "9003"), "PayMain");
        // With no card typed yet, the phone is accepted; the later checks fail on the card number
        // first.
        type(main, ViewIds.PHONE_EDIT, "13800000000");   // before any card: no bank is chosen yet
        typeCard(main, "622202123456789012");   // the bank's numbers have 19 digits
        main.findViewById(ViewIds.CAPTCHA_BUTTON).performClick();
        // An 18-digit number is rejected before any SMS is requested.
        assertEquals(UiStrings.INVALID_CARD_NUMBER, ShadowToast.getTextOfLatestToast());

        type(main, ViewIds.CARD_NO_EDIT, ICBC_CARD);
        type(main, ViewIds.ID_NUMBER_EDIT, "110101199003078514");   // wrong check digit
        type(main, ViewIds.PHONE_EDIT, "13800000000");
        main.findViewById(ViewIds.CAPTCHA_BUTTON).performClick();
        assertEquals(UiStrings.INVALID_ID_NUMBER, ShadowToast.getTextOfLatestToast());
        type(main, ViewIds.ID_NUMBER_EDIT, ID_NO);
        // Ten digits that do not start with 1 fail the phone check.
        type(main, ViewIds.PHONE_EDIT, "2380000000");
        main.findViewById(ViewIds.CAPTCHA_BUTTON).performClick();
        assertEquals(UiStrings.INVALID_PHONE_NUMBER, ShadowToast.getTextOfLatestToast());

        // a CMB credit card needs CVV2 and expiry; three CVV2 digits open the expiry picker
        type(main, ViewIds.CARD_NO_EDIT, "");
        typeCard(main, "4392251234567890");
        type(main, ViewIds.ID_NUMBER_EDIT, ID_NO);
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.CVV_ROW).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.VALID_TIME_ROW).getVisibility());
        type(main, ViewIds.PHONE_EDIT, "13800000000");
        // Two CVV2 digits fail the check; typing the third opens the expiry picker.
        type(main, ViewIds.CVV_EDIT, "12");
        main.findViewById(ViewIds.CAPTCHA_BUTTON).performClick();
        assertEquals(UiStrings.INVALID_CVV2, ShadowToast.getTextOfLatestToast());
        type(main, ViewIds.CVV_EDIT, "123");
        button(UiStrings.CONFIRM).performClick();
        // The picked expiry is shown as two-digit month and two-digit year.
        assertTrue(text(main, ViewIds.VALID_TIME_TEXT), text(main, ViewIds.VALID_TIME_TEXT).matches("\\d\\d月/\\d\\d年"));
        String before = PayApi.lastSmsCode();
        // String.valueOf turns a null before into "null", so the wait also ends when the first
        // code ever arrives.
        click(main, ViewIds.CAPTCHA_BUTTON, () -> !String.valueOf(before).equals(String.valueOf(PayApi.lastSmsCode())));
    }

    /** The installment products: the card-type chooser (product 3) and the repayment plan (product 6). */
    @Test
    public void installmentProductsChooseTheCardTypeAndShowThePlan() throws Exception {
        BaseActivity three = payTo(order("user_id", "9003", "pay_product", "3"), "PayMain");
        assertEquals(UiStrings.PAY_TYPE_INSTALLMENT, text(three, ViewIds.TITLE));
        assertEquals(View.VISIBLE, three.findViewById(ViewIds.AMOUNT_ROW).getVisibility());
        // The amount row opens a chooser of two card types; item 1 selects credit card.
        three.findViewById(ViewIds.AMOUNT_ROW).performClick();
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(ViewIds.BANK_LIST);
        assertEquals(2, types.getAdapter().getCount());
        shadowOf(types).performItemClick(1);
        assertEquals(UiStrings.CREDIT_CARD, text(three, ViewIds.AMOUNT_VALUE));
        // Ends the first payment so its session and pages do not interfere with the second order.
        end();

        BaseActivity six = payTo(order("user_id", "9003", "pay_product", "6", "repayment_plan",
                "{\"repaymentPlan\":[{\"amount\":\"100.00\"},{\"amount\":\"100.00\"}]}"), "PayMain");
        assertEquals(View.GONE, six.findViewById(ViewIds.GOODS_ROW).getVisibility());
        assertEquals(View.VISIBLE, six.findViewById(ViewIds.PRICE_BLOCK).getVisibility());
        assertEquals("商品名称：账户充值", text(six, ViewIds.PRICE_GOODS));
        assertEquals("分期信息：每期100.00元×2期", text(six, ViewIds.INSTALLMENT_INFO));
        // The dialog showing beforehand is kept so the assertion proves a new one opened.
        Dialog before = ShadowDialog.getLatestDialog();
        six.findViewById(ViewIds.INSTALLMENT_EXTRA).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    /** A card whose holder the request fixes is signed with the SMS code; the answer carries the agreement. */
    @Test
    public void signCardWithTheSmsCode() throws Exception {
        // With isSignMode set and the card, name and ID given, the request goes to the sign page
        // instead of the card form.
        BaseActivity sign = payTo(order("user_id", "9003", "bank_no", ICBC_CARD, "acct_name", "张三",
                "id_no", ID_NO).put("isSignMode", true), "SignCard");
        assertEquals("工商银行  借记卡", text(sign, ViewIds.BANK_NAME));
        // Only the last character of the holder's name is shown.
        assertEquals("*三", text(sign, ViewIds.ACCOUNT_NAME));
        // Seven digits keep the get-code button disabled.
        type(sign, ViewIds.PHONE_EDIT, "1380000");
        assertFalse(sign.findViewById(ViewIds.GET_CODE_BUTTON).isEnabled());
        type(sign, ViewIds.PHONE_EDIT, "13800000000");
        click(sign, ViewIds.GET_CODE_BUTTON, () -> PayApi.lastSmsCode() != null);
        type(sign, ViewIds.CAPTCHA_EDIT, PayApi.lastSmsCode());
        // Confirming the code sends the sign answer through the callback, so the wait is for the
        // first result.
        click(sign, ViewIds.CONFIRM_BUTTON, () -> !results.isEmpty());
        JSONObject result = new JSONObject(results.get(0));
        assertEquals("0000", result.getString("ret_code"));
        assertTrue(result.getString("no_agree").startsWith("2020"));
        assertEquals("MD5", result.getString("sign_type"));
    }

    /** The typed-card sign page (product 0) signs the request's card with the SMS code. */
    @Test
    public void typedCardSignWithTheSmsCode() throws Exception {
        BaseActivity page = payTo(order("user_id", "9003", "pay_product", "0", "bank_no", ICBC_CARD,
                "acct_name", "张三", "id_no", ID_NO).put("isSignMode", true), "SignQuickCard");
        // The card row appears only after the card look-up answers.
        AppTestRunner.settle(() -> page.findViewById(ViewIds.rowContainer).getVisibility() == View.VISIBLE);
        assertEquals("工商银行  借记卡", text(page, ViewIds.bankNameText));
        type(page, ViewIds.mobileInput, "13800000000");
        // On this page the view named payButton requests the code and sendSmsButton submits it.
        click(page, ViewIds.payButton, () -> PayApi.lastSmsCode() != null);
        type(page, ViewIds.smsInput, PayApi.lastSmsCode());
        click(page, ViewIds.sendSmsButton, () -> !results.isEmpty());
        assertEquals("0000", code(results.get(0)));
    }

    /** A phone the bank does not hold (700315) is changed on the phone page, and the payment goes on. */
    @Test
    public void changeTheCardsPhoneThenPayAgain() throws Exception {
        // The bank holds a different phone from the one typed below, so the code request fails
        // with the mismatch dialog.
        PayApi.setBankMobile(ICBC_CARD, "13900000000");
        BaseActivity main = payTo(order("user_id", "9003"), "PayMain");
        typeCard(main, ICBC_CARD);
        type(main, ViewIds.ID_NUMBER_EDIT, ID_NO);
        type(main, ViewIds.PHONE_EDIT, "13800000000");
        // Waits until the latest dialog is the one offering the phone change, not an earlier
        // dialog.
        click(main, ViewIds.CAPTCHA_BUTTON, () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class,
                UiStrings.CHANGE_PHONE_NUMBER) != null);
        button(UiStrings.CHANGE_PHONE_NUMBER).performClick();

        BaseActivity phone = await("ModifyPhoneNum");
        assertEquals("工商银行", text(phone, ViewIds.BANK_NAME_TEXT));
        // The tail shows the card's last four digits.
        assertEquals("借记卡 | 尾号0123", text(phone, ViewIds.CARD_TAIL_TEXT));
        type(phone, ViewIds.PHONE_INPUT, "13900000000");
        String before = PayApi.lastSmsCode();
        click(phone, ViewIds.SEND_SMS_BUTTON, () -> PayApi.lastSmsCode() != null && !PayApi.lastSmsCode().equals(before));
        String code = PayApi.lastSmsCode();
        type(phone, ViewIds.SMS_INPUT, code);
        click(phone, ViewIds.SUBMIT_BUTTON, phone::isFinishing);
        assertEquals("13900000000", PayApi.bankMobile(ICBC_CARD));

        // Returning OK makes the card form take the bank's phone and request the payment again.
        returnResult(phone, main);
        assertEquals("139 0000 0000", text(main, ViewIds.PHONE_EDIT));
        // newSms(code) waits past the phone page's code for the one the renewed payment sends.
        assertTrue(newSms(code).matches("\\d{6}"));   // paid again: the bank sent the payment's code
    }

    /** The gesture code is set (drawn twice), verified, and set anew after the ID and SMS checks. */
    @Test
    public void gestureCodeSetVerifyAndForgot() throws Exception {
        // The user's cards load first; the pattern pages are then opened directly from the host.
        payTo(order("user_id", "9006", "id_no", ID_NO), "PayBankList");
        BaseActivity set = open("PatternLock", "SIGNCODE_EXTRA_ACTION", "SET");
        draw(set, 0, 1);
        // Two cells are too short and are rejected with a toast.
        assertEquals(UiStrings.PATTERN_TOO_SHORT, ShadowToast.getTextOfLatestToast());
        draw(set, 0, 1, 2, 5);
        // A valid first drawing asks for the same pattern a second time.
        assertEquals(UiStrings.DRAW_PATTERN_AGAIN, text(set, ViewIds.titleViewId));
        draw(set, 0, 1, 2, 5);
        AppTestRunner.settle(set::isFinishing);
        // The stored code is the drawn cell indices in order.
        assertEquals("0125", PayApi.gestureCode("9006"));

        BaseActivity verify = open("PatternLock", "SIGNCODE_EXTRA_ACTION", "VERIFY");
        draw(verify, 0, 3, 6, 7);
        // A wrong pattern only shows a toast and keeps the page open.
        AppTestRunner.settle(() -> "手势密码错误，请重新绘制".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());
        draw(verify, 0, 1, 2, 5);
        AppTestRunner.settle(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // The verified pattern is returned under the empty-string extra.
        assertEquals("0125", shadowOf(verify).getResultIntent().getStringExtra(""));

        BaseActivity forgot = open("PatternLock", "SIGNCODE_EXTRA_ACTION", "VERIFY");
        // The action view starts the reset: ID check, then SMS check, then a new pattern.
        forgot.findViewById(ViewIds.actionViewId).performClick();
        BaseActivity id = await("PayAuthIdCard");
        assertTrue(text(id, ViewIds.CARD_TIP_TEXT).contains("1234"));
        // The page is answered with the last four digits of ID_NO.
        type(id, ViewIds.CARD_NUMBER_EDIT, "8515");
        click(id, ViewIds.CONFIRM_BUTTON, id::isFinishing);
        returnResult(id, forgot);
        BaseActivity sms = await("PayAuthSms");
        assertEquals("尾号138****9006", text(sms, ViewIds.hintViewId));
        // A null before accepts any code, since no code from this flow was seen yet.
        String code = newSms(null);
        type(sms, ViewIds.smsInputId, code);
        click(sms, ViewIds.nextButtonId, sms::isFinishing);
        returnResult(sms, forgot);
        // After both checks the page sets a new pattern, drawn twice like the first setting.
        draw(forgot, 2, 4, 6, 8);
        draw(forgot, 2, 4, 6, 8);
        AppTestRunner.settle(forgot::isFinishing);
        assertEquals("2468", PayApi.gestureCode("9006"));
    }

    /** The card form's "supported banks" link opens the bank list page with the request's partner. */
    @Test
    public void supportedBankPage() throws Exception {
        BaseActivity main = payTo(order("user_id", "9003", "pay_chnl", "10"), "PayMain");
        // The link shows a count of at least 1 with no leading zero.
        assertTrue(text(main, ViewIds.SUPPORT_BANK_NUMBER).matches("支持银行[1-9]\\d*家>>"));
        main.findViewById(ViewIds.SUPPORT_BANK_NUMBER).performClick();
        BaseActivity banks = await("PayIntro");
        WebView web = (WebView) banks.findViewById(ViewIds.WEB_VIEW);
        // The list's address carries the order's pay_chnl as pro_id and its oid_partner.
        assertEquals("https://wap.paysdk.example/bank_list_notitle.html?pro_id=10"
                + "&oid_partener=000000000000000000&flag_pay_product=1", shadowOf(web).getLastLoadedUrl());
    }

    /** Token pay finds the token's card and opens the confirm dialog with it. */
    @Test
    public void tokenPayOpensTheConfirmDialog() throws Exception {
        // The token order ends on the failure page, but the token's cards are loaded by then.
        payTo(order("pay_mode", "tokensign", "token", "TK1"), "PayFailure");   // the cards are loaded
        open("TokenPay");
        AppTestRunner.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Showing the confirm dialog sends no answer to the client.
        assertTrue(results.isEmpty());
    }
}
