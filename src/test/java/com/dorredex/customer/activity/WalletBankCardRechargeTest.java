package com.dorredex.customer.activity;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.wallet.RechargeActivity;
import com.zenbevio.secure.PayClient;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.util.PaySessionHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dorredex.customer.activity.AccountScreens.awaitNext;
import static com.dorredex.customer.activity.AccountScreens.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the app's start: a bank-card recharge the bank leaves unpaid ends on the service's failure
 * page, and its answer shows in the recharge screen (the paid answer: RechargeTest).
 */
@RunWith(AppTestRunner.class)
public class WalletBankCardRechargeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void endPayments() {
        PayClient.end(PaySessionHolder.currentKey());
    }

    @Test
    public void unpaidBankCardRechargeShowsTheServiceFailure() {
        TestAccounts.signIn();
        // the system's binding of the module's service, which the manifest declares
        PayClient.serveApp(PayClient.start());
        RechargeActivity recharge = RechargeTest.recharge();
        int base = WalletScreens.alertsOf(recharge).size();

        // unpaid: the service's failure page, back, and the recharge screen shows the failure
        payByBankCard(recharge);
        BaseActivity fail = awaitNext(recharge, BaseActivity.class);
        assertEquals("PayFailure", fail.getIntent().getStringExtra("activity_proxy"));
        fail.findViewById(ViewIds.BACK_BUTTON).performClick();
        // the handler shows pay's answer, then the result (the code blanks the keys it reads them by)
        AppTestRunner.settle(() -> WalletScreens.alertsOf(recharge).size() == base + 2);
    }

    /** Amount 1, bank card in the pay-type sheet; opens the service's first page. */
    private void payByBankCard(RechargeActivity recharge) {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens asked for before (e.g. Home's permission request) are not this payment's
        }
        ((EditText) recharge.findViewById(R.id.et_price)).setText("1");
        recharge.findViewById(R.id.btn_login).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.choice_dialog_option_3).performClick();
        sheet.findViewById(R.id.choice_dialog_confirm).performClick();
        AppTestRunner.settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("PayProxy", shadowOf(app).peekNextStartedActivity().getStringExtra("activity_proxy"));
        next(recharge, BaseActivity.class);
    }
}
