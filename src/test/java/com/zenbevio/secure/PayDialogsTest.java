package com.zenbevio.secure;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorredex.customer.AppTestRunner;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.activity.PayReturnActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.util.PageLauncher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.PayApi;
import pay.secure.remote.aidl.IPayService;

import static com.zenbevio.secure.PayClient.code;
import static com.zenbevio.secure.PayClient.find;
import static com.zenbevio.secure.PayClient.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The saved card (PayRouter's dialogs), the confirm, SMS, card-info and expiry dialogs, and the
 * bank app or page, each from the payment service's pay(json) call; the users are those of
 * the payment server stand-in (backend/paysdk.json).
 */
@RunWith(AppTestRunner.class)
public class PayDialogsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private IPayService pay;
    private int caller;
    private String noOrder;

    @Before
    public void bind() throws Exception {
        caller = Binder.getCallingPid();
        pay = PayClient.bind(PayClient.start(), results);
    }

    @After
    public void endPayments() throws Exception {
        pay.unregisterCallback(null);
        PayClient.end(caller);
    }

    /** Verify type "5" pays with the bound card after the gesture page; the card row opens the card sheet. */
    @Test
    public void cardDialogPaysAfterTheGestureCode() throws Exception {
        BaseActivity router = payAndOpen(order("user_id", "9006"));
        assertEquals("PayBankList", router.getIntent().getStringExtra("activity_proxy"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("借记卡工商银行 (尾号1234)", text(dialog, ViewIds.CARD_INFO));

        dialog.findViewById(ViewIds.CARD_ROW).performClick();
        ListView cards = ShadowDialog.getLatestDialog().findViewById(ViewIds.cardList);
        assertEquals(2, cards.getAdapter().getCount());   // the card, then "add a card"
        shadowOf(cards).performItemClick(1);
        assertEquals("PayMain", shadowOf(app).getNextStartedActivity().getStringExtra("activity_proxy"));

        click(dialog, UiStrings.CONFIRM_PAYMENT);
        IntentForResult lock = shadowOf(router).getNextStartedActivityForResult();
        assertEquals(4, lock.requestCode);
        assertEquals("PatternLock", lock.intent.getStringExtra("activity_proxy"));
        assertEquals("VERIFY", lock.intent.getStringExtra("SIGNCODE_EXTRA_ACTION"));
        assertTrue(results.isEmpty());

        PayApi.setPaid(noOrder);
        shadowOf(router).receiveResult(lock.intent, Activity.RESULT_OK, new Intent().putExtra("", "1478"));
        answered();
        assertEquals("0000", code(results.get(0)));
    }

    /** Verify type "4": a reserved phone the bank does not know (700315) leads to the phone page; then the code pays. */
    @Test
    public void smsDialogOffersThePhonePageOn700315ThenPays() throws Exception {
        BaseActivity router = payAndOpen(order("user_id", "9005"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.CANCEL_BUTTON).performClick();   // get the code
        answered();
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("您输入的手机号与银行预留手机号不一致", text(error, ViewIds.ID_INFO_TEXT));
        click(error, UiStrings.CHANGE_PHONE_NUMBER);
        IntentForResult modify = shadowOf(router).getNextStartedActivityForResult();
        assertEquals(6, modify.requestCode);
        assertEquals("ModifyPhoneNum", modify.intent.getStringExtra("activity_proxy"));

        // what the phone page does before it answers OK: the card takes the bank's phone
        BankCard card = modify.intent.getParcelableExtra("intent_extra_bank_card");
        card.mobile = "13900009005";
        PageLauncher.updateCard(app, card);
        shadowOf(router).receiveResult(modify.intent, Activity.RESULT_OK, new Intent());
        answered();
        TextView hint = dialog.findViewById(ViewIds.SMS_HINT);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("验证码已发送至您手机139****9005", hint.getText().toString());

        Button confirm = dialog.findViewById(ViewIds.CONFIRM_BUTTON);
        assertFalse(confirm.isEnabled());
        ((EditText) dialog.findViewById(ViewIds.AUTH_CODE_INPUT)).setText(PayApi.lastSmsCode());
        assertTrue(confirm.isEnabled());
        PayApi.setPaid(noOrder);
        confirm.performClick();
        answered();
        assertEquals("0000", code(results.get(0)));
    }

    /** A user without a gesture code sets one first (ID check, then the pattern), then gets the card dialog (type "2"); cancel answers 1006. */
    @Test
    public void signCodeSetupComesFirstThenTheCardDialog() throws Exception {
        BaseActivity router = payAndOpen(order("user_id", "9007"));
        Dialog setup = ShadowDialog.getLatestDialog();
        assertEquals(UiStrings.GESTURE_SETUP_PROMPT, text(setup, ViewIds.ID_INFO_TEXT));
        click(setup, UiStrings.SET);
        IntentForResult idCheck = shadowOf(router).getNextStartedActivityForResult();
        assertEquals(1, idCheck.requestCode);
        assertEquals("PayAuthIdCard", idCheck.intent.getStringExtra("activity_proxy"));
        shadowOf(router).receiveResult(idCheck.intent, Activity.RESULT_OK, new Intent().putExtra("intent_id_no", "4321"));
        IntentForResult lock = shadowOf(router).getNextStartedActivityForResult();
        assertEquals(5, lock.requestCode);
        assertEquals("SET", lock.intent.getStringExtra("SIGNCODE_EXTRA_ACTION"));
        assertEquals("4321", lock.intent.getStringExtra("intent_id_no"));   // pay_product "1"
        shadowOf(router).receiveResult(lock.intent, Activity.RESULT_OK, new Intent());
        assertTrue(router.isFinishing());

        BaseActivity plugin = openNext().get();
        Dialog card = ShadowDialog.getLatestDialog();
        assertNotNull("the card dialog, not the set-up prompt again", card.findViewById(ViewIds.CARD_ROW));
        click(card, UiStrings.CONFIRM_PAYMENT);   // verify type "2": the gesture page too
        assertEquals(4, shadowOf(plugin).getNextStartedActivityForResult().requestCode);
        card.cancel();
        answered();
        assertEquals("1006", code(results.get(0)));
    }

    /** The server asks for the card's CVV2 and expiry (add_pay_para), then an SMS code; unpaid ends on the failure page. */
    @Test
    public void cardInfoThenSmsVerify() throws Exception {
        payAndOpen(order("user_id", "9004"));
        click(ShadowDialog.getLatestDialog(), UiStrings.CONFIRM_PAYMENT);   // verify type "1": pays at once
        answered();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, info.findViewById(ViewIds.HOLDER_NAME_LAYOUT).getVisibility());
        assertEquals(View.GONE, info.findViewById(ViewIds.ID_NUMBER_LAYOUT).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(ViewIds.CVV_LAYOUT).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(ViewIds.EXPIRY_LAYOUT).getVisibility());

        // the expiry picker: a date before this month is clamped to it, a later one is kept
        Calendar now = Calendar.getInstance();
        String month = String.format("%02d", now.get(Calendar.MONTH) + 1);
        pickExpiry(info, ViewIds.YEAR_DECREMENT_BUTTON);
        assertEquals(month + "月/" + now.get(Calendar.YEAR) + "年", text(info, ViewIds.EXPIRY_TEXT));
        pickExpiry(info, ViewIds.YEAR_INCREMENT_BUTTON);
        assertEquals(month + "月/" + (now.get(Calendar.YEAR) + 1) + "年", text(info, ViewIds.EXPIRY_TEXT));
        ((EditText) info.findViewById(ViewIds.CVV_INPUT)).setText("123");
        click(info, UiStrings.CONFIRM);
        answered();

        Dialog sms = ShadowDialog.getLatestDialog();
        assertEquals("验证码已发送至您手机138****9004", text(sms, ViewIds.VIEW_PAY_TIP));
        ((EditText) sms.findViewById(ViewIds.VIEW_AUTH_CODE)).setText(PayApi.lastSmsCode());
        click(sms, UiStrings.CONFIRM_PAYMENT);
        answered();
        Intent fail = shadowOf(app).getNextStartedActivity();
        assertEquals("PayFailure", fail.getStringExtra("activity_proxy"));
        assertEquals("032008", fail.getStringExtra("PAY_RESULT_RETCODE"));
    }

    /** The confirm dialog of a saved agreement with SMS verification: a wrong code is cleared, the right one pays. */
    @Test
    public void confirmDialogClearsAWrongCodeAndPaysWithTheRightOne() throws Exception {
        assertEquals("2008", code(pay.pay(order("user_id", "9002").toString())));
        openNext();   // PayProxy pays the default agreement
        answered();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("本次交易需要短信确认，验证码已发送至您手机138****9002", text(dialog, ViewIds.VIEW_PAY_TIP));
        EditText input = dialog.findViewById(ViewIds.VIEW_AUTH_CODE);
        Button next = dialog.findViewById(ViewIds.VIEW_NEXT_STEP);
        String sent = PayApi.lastSmsCode();
        input.setText(sent.substring(0, 5) + (sent.charAt(5) == '0' ? '1' : '0'));
        next.performClick();
        answered();
        assertEquals("", input.getText().toString());
        assertFalse(next.isEnabled());
        assertTrue(results.isEmpty());

        PayApi.setPaid(noOrder);
        input.setText(sent);
        next.performClick();
        answered();
        assertEquals("0000", code(results.get(0)));
    }

    /** The confirm dialog in token-sign mode: send button after the countdown, a wrong code is typed again, an unpaid one is the answer. */
    @Test
    public void tokenSignConfirmAnswersByErrorShowMode() throws Exception {
        assertEquals("2008", code(pay.pay(order("user_id", "9002", "pay_mode", "tokensign").toString())));
        openNext();
        answered();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button send = dialog.findViewById(ViewIds.VIEW_PAY_COMFIRM);
        assertEquals(View.VISIBLE, send.getVisibility());
        assertFalse(send.isEnabled());   // the code the payment step sent is counting down
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        send.performClick();
        answered();
        String sent = PayApi.lastSmsCode();
        EditText input = dialog.findViewById(ViewIds.VIEW_AUTH_CODE);
        input.setText(sent.substring(0, 5) + (sent.charAt(5) == '0' ? '1' : '0'));   // complete: submitted at once
        answered();
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        input.setText(sent);
        answered();
        assertEquals("032008", code(results.get(0)));
    }

    /** Each bank's web path places the order (its number, not the bank code) and shows the bank's page; WAP completion and an unknown bank answer. */
    @Test
    public void bankPagesOfTheOrderReply() throws Exception {
        String[][] banks = {{"01050000", "ccb"}, {"01030000", "abc"}, {"03080000", "招商银行"}, {"01040000", "中国银行"}, {"01020000", ""}};
        for (String[] bank : banks) {
            ActivityController<BaseActivity> page = bankPage(bank[0]);
            assertEquals(bank[0], PayApi.bankOrderOf(noOrder));
            View content = page.get().findViewById(android.R.id.content);
            WebView web = find(content, WebView.class);
            if (bank[1].length() == 3) {   // CCB, ABC: the page address is loaded
                String url = shadowOf(web).getLastLoadedUrl();
                assertTrue(url, url.startsWith(System.getProperty("zenbevio.server") + "/paysdk/gateway?bank="
                        + bank[1] + "&no_order=" + noOrder));
            } else if (!bank[1].isEmpty()) {   // CMB, BOC: the form is posted in their own page
                assertEquals(View.VISIBLE, ((View) web.getParent()).getVisibility());
                assertNotNull(find(content, TextView.class, bank[1]));
            }
            if (bank[0].equals("01030000")) {   // the page reaching the return address ends in LE0002
                shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://return.example/done?no_order=" + noOrder);
                assertEquals("LE0002", code(results.remove(0)));
            } else if (bank[0].equals("01020000")) {   // ICBC's SDK took the web path
                page.pause().resume();
                assertEquals("LE0002", code(results.remove(0)));
            }
            PayClient.end(caller);
        }
        bankPage("09990000");
        assertEquals("LE0011", code(results.get(0)));
    }

    /** With the CCB app installed the payment goes to the app, and its return (PayReturnActivity) is the result. */
    @Test
    public void bankAppResultIsCollectedOnReturn() throws Exception {
        ComponentName ccb = new ComponentName("com.chinamworld.main", "com.chinamworld.main.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(ccb);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(ccb, launcher);

        ActivityController<BaseActivity> page = bankPage("01050000");
        Robolectric.buildActivity(PayReturnActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dorredexccb://pay?SUCCESS=Y&ORDERID=" + noOrder))).create();
        AppTestRunner.settle(() -> {
            page.pause().resume();
            return !results.isEmpty();
        });
        assertEquals("LE0000", code(results.get(0)));
        assertNull(find(page.get().findViewById(android.R.id.content), WebView.class));
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** PayClient's order with these fields, its number kept in noOrder. */
    private JSONObject order(String... fields) throws Exception {
        JSONObject o = PayClient.order(fields);
        noOrder = o.getString("no_order");
        return o;
    }

    /** pay(json), then the page PayProxy routes to. */
    private BaseActivity payAndOpen(JSONObject order) throws Exception {
        assertEquals("2008", code(pay.pay(order.toString())));
        openNext();
        answered();
        return openNext().get();
    }

    /** A bank-app payment (product "8") of this bank, up to its order's reply. */
    private ActivityController<BaseActivity> bankPage(String bankCode) throws Exception {
        assertEquals("2008", code(pay.pay(order("user_id", "1", "pay_product", "8", "bank_code", bankCode,
                "return_url", "http://return.example/done").toString())));
        openNext();
        answered();
        assertEquals("MobileBankProxy", shadowOf(app).peekNextStartedActivity().getStringExtra("activity_proxy"));
        ActivityController<BaseActivity> page = openNext();
        answered();
        return page;
    }

    /** Runs the main looper until the SDK's requests under way are answered. */
    private static void answered() {
        do {
            AppTestRunner.settle(() -> Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> "paysdk-request".equals(t.getName())));
        } while (!shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static void pickExpiry(Dialog info, int stepper) {
        info.findViewById(ViewIds.EXPIRY_LAYOUT).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(stepper).performClick();
        click(picker, UiStrings.CONFIRM);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Clicks the button of the dialog's bottom bar with this label. */
    private static void click(Dialog dialog, String label) {
        Button button = find(dialog.findViewById(ViewIds.buttonBar), Button.class, label);
        assertNotNull(label, button);
        button.performClick();
    }
}
