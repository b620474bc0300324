/*
 * Tests the payment module's pages and dialogs reached from a bank-card recharge, each test
 * picking a payment profile for the signed-in customer through PayApi. rechargeAs signs in and
 * starts the pay client, then opens the recharge screen and drains earlier started intents. It
 * records how many answers the screen has shown, pays with option 3 and follows the started
 * intents: PayProxy first, then the named page. Every page is a BaseActivity built from the
 * started intent and told apart by its "activity_proxy" extra; open does the same for intents
 * started for a result. Teardown resets PayApi, ends the pay session and cancels bottom sheets 1
 * to 5.
 */
package com.dorredex.customer.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.wallet.RechargeActivity;
import com.zenbevio.secure.PayClient;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.util.PaySessionHolder;
import com.zenbevio.secure.widget.BottomSheetDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import backend.Customer;
import backend.PayApi;
import backend.WalletApi;

import static com.dorredex.customer.activity.AccountScreens.clickInDialog;
import static com.dorredex.customer.activity.AccountScreens.dialogWith;
import static com.dorredex.customer.activity.AccountScreens.find;
import static com.dorredex.customer.activity.AccountScreens.newestShowing;
import static com.dorredex.customer.activity.AccountScreens.text;
import static com.zenbevio.secure.CardPagesTest.click;
import static com.zenbevio.secure.CardPagesTest.draw;
import static com.zenbevio.secure.CardPagesTest.returnResult;
import static com.zenbevio.secure.CardPagesTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The payment service's pages and dialogs reached from a bank-card recharge
 * in the wallet: the signed-in customer pays as a user of the payment server stand-in (paysdk.json).
 */
@RunWith(AppTestRunner.class)
public class WalletPaymentPagesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Customer customer;
    private RechargeActivity recharge;
    /**
     * Number of answers the recharge screen had shown before paying; rechargeAnswered waits for
     * two more.
     */
    private long answers;

    @After
    public void end() {
        PayApi.reset();
        PayClient.end(PaySessionHolder.currentKey());
        // Bottom sheets 1 through 5 are each cancelled after every test.
        for (int id = 1; id <= 5; id++) {
            BottomSheetDialog.getInstance(id).cancel();
        }
    }

    /** A customer paying as the listed user recharges 100 by bank card; returns the page PayProxy routes to. */
    private BaseActivity rechargeAs(String profile, String page) {
        customer = TestAccounts.signIn();
        // The customer's id, as a string, is tied to the profile that decides which pages and
        // dialogs the payment shows.
        PayApi.useProfile(String.valueOf(customer.id), profile);
        PayClient.serveApp(PayClient.start());
        recharge = RechargeTest.recharge();
        // The empty loop removes queued intents one per call, so await sees only intents this
        // payment starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens asked for before are not this payment's
        }
        answers = RechargeTest.answersShown(recharge);
        RechargeTest.pay(recharge, R.id.choice_dialog_option_3);
        // PayProxy always comes first; with page null the test carries on from a dialog rather
        // than a further page.
        await("PayProxy");
        return page == null ? null : await(page);
    }

    private BaseActivity await(String page) {
        // peek waits without consuming the intent; get then removes it, so the next await sees the
        // following one.
        AppTestRunner.settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(page, intent.getStringExtra("activity_proxy"));
        // The page is built by the test from the intent the app started.
        return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

    /**
     * Same as await, but for an intent a page started for a result, taken from that page's shadow.
     */
    private BaseActivity open(IntentForResult request, String page) {
        assertEquals(page, request.intent.getStringExtra("activity_proxy"));
        return Robolectric.buildActivity(BaseActivity.class, request.intent).setup().get();
    }

    /** The recharge screen shows pay's answer and then the final result. */
    private void rechargeAnswered() {
        AppTestRunner.settle(() -> RechargeTest.answersShown(recharge) == answers + 2);
    }

    /** Verify type "5": the bound card's dialog, the gesture code, paid. */
    @Test
    public void cardDialogPaysTheRecharge() {
        // Profile 9006 routes to PayBankList, which shows the bound card's dialog.
        BaseActivity router = rechargeAs("9006", "PayBankList");
        AppTestRunner.settle(() -> dialogWith(ViewIds.CARD_INFO) != null);
        assertEquals("借记卡工商银行 (尾号1234)", text(dialogWith(ViewIds.CARD_INFO).findViewById(ViewIds.CARD_INFO)));
        clickInDialog(UiStrings.CONFIRM_PAYMENT);
        // Confirming starts the pattern lock for a result, with the action "VERIFY".
        IntentForResult lock = shadowOf(router).getNextStartedActivityForResult();
        assertEquals("VERIFY", lock.intent.getStringExtra("SIGNCODE_EXTRA_ACTION"));
        // The recharge order is marked paid in PayApi before the gesture result is delivered as
        // RESULT_OK.
        PayApi.setPaid(WalletApi.lastRechargeOrder(customer.id));
        shadowOf(router).receiveResult(lock.intent, Activity.RESULT_OK, new Intent().putExtra("", "1478"));
        rechargeAnswered();
    }

    /** No gesture code yet (sign_flag): the ID check, then the pattern drawn twice sets it. */
    @Test
    public void gestureCodeIsSetBeforePaying() {
        BaseActivity router = rechargeAs("9007", "PayBankList");
        AppTestRunner.settle(() -> shown(UiStrings.GESTURE_SETUP_PROMPT));
        clickInDialog(UiStrings.SET);
        // "Set" starts PayAuthIdCard for a result; typing 8515 and confirming finishes it, and
        // returnResult hands its result back to the router.
        BaseActivity id = open(shadowOf(router).getNextStartedActivityForResult(), "PayAuthIdCard");
        type(id, ViewIds.CARD_NUMBER_EDIT, "8515");
        click(id, ViewIds.CONFIRM_BUTTON, id::isFinishing);
        returnResult(id, router);

        // The router then starts PatternLock for a result.
        BaseActivity set = open(shadowOf(router).getNextStartedActivityForResult(), "PatternLock");
        // The same pattern drawn twice sets the code; cells 0, 1, 2, 5 are stored as "0125".
        draw(set, 0, 1, 2, 5);
        draw(set, 0, 1, 2, 5);
        AppTestRunner.settle(set::isFinishing);
        assertEquals("0125", PayApi.gestureCode(String.valueOf(customer.id)));
    }

    /** The card form's "supported banks" link opens the bank list page for the recharge's partner. */
    @Test
    public void supportedBankPage() {
        BaseActivity main = rechargeAs("9003", "PayMain");
        // The link text's count must start with a digit from 1 to 9, so at least one bank is
        // listed.
        assertTrue(text(main, ViewIds.SUPPORT_BANK_NUMBER).matches("支持银行[1-9]\\d*家>>"));
        main.findViewById(ViewIds.SUPPORT_BANK_NUMBER).performClick();
        WebView web = (WebView) await("PayIntro").findViewById(ViewIds.WEB_VIEW);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL starts with the bank-list page and ends with the partner id and product flag.
        assertTrue(url, url.startsWith("https://wap.paysdk.example/bank_list_notitle.html?pro_id="));
        assertTrue(url, url.endsWith("&oid_partener=000000000000000000&flag_pay_product=1"));
    }

    /** The saved agreement asks for an SMS code in the confirm dialog; the code pays the recharge. */
    @Test
    public void confirmDialogPaysWithTheSmsCode() {
        // Profile 9002 has a saved agreement, so no page follows PayProxy; the SMS dialog comes up
        // instead.
        rechargeAs("9002", null);
        AppTestRunner.settle(() -> dialogWith(ViewIds.VIEW_AUTH_CODE) != null);
        Dialog dialog = dialogWith(ViewIds.VIEW_AUTH_CODE);
        assertEquals("本次交易需要短信确认，验证码已发送至您手机138****9002",
                text(dialog.findViewById(ViewIds.VIEW_PAY_TIP)));
        // The order is marked paid before submitting, and the code typed is the last one PayApi
        // sent.
        PayApi.setPaid(WalletApi.lastRechargeOrder(customer.id));
        ((EditText) dialog.findViewById(ViewIds.VIEW_AUTH_CODE)).setText(PayApi.lastSmsCode());
        dialog.findViewById(ViewIds.VIEW_NEXT_STEP).performClick();
        rechargeAnswered();
    }

    /** Whether a showing dialog holds this text. */
    private static boolean shown(String label) {
        // True when newestShowing finds a showing dialog whose decor view holds a view with this
        // text.
        return newestShowing(d -> find(d.getWindow().getDecorView(), label) != null) != null;
    }
}
