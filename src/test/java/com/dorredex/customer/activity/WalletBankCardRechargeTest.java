package com.dorredex.customer.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.wallet.MyWalletActivity;
import com.dorredex.customer.activity.wallet.RechargeActivity;
import com.dorredex.customer.activity.wallet.WithdrawActivity2;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.service.PayService;
import com.zenbevio.secure.util.PaySessionHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * W11 from the app's start: a bank-card recharge the bank leaves unpaid ends on the service's failure
 * page, and its answer shows in the recharge screen (the paid answer: RechargeTest).
 */
@RunWith(AppTestRunner.class)
public class WalletBankCardRechargeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void endPayments() {
        PaySessionHolder.remove(PaySessionHolder.currentKey());
        BaseActivity.finishAll();
    }

    @Test
    public void unpaidBankCardRechargeShowsTheServiceFailure() {
        System.setProperty("zenbevio.server", "http://" + System.getProperty("dorredex.server", "127.0.0.1") + ":8083");
        TestAccounts.signIn();
        // the system's binding of the module's service, which the manifest declares
        PayService service = Robolectric.setupService(PayService.class);
        Intent bind = new Intent().setClassName(app, PayService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PayService.class), service.onBind(bind));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, app.getPackageManager()
                .getLaunchIntentForPackage("com.dorredex.customer")).setup().get();
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_my, 0);
        MyWalletActivity wallet = next(MyWalletActivity.class);
        wallet.findViewById(R.id.btn_balance).performClick();
        WithdrawActivity2 balance = next(WithdrawActivity2.class);
        balance.findViewById(R.id.btn_recharge).performClick();
        RechargeActivity recharge = next(RechargeActivity.class);
        int base = alerts().size();

        // unpaid: the service's failure page, back, and the recharge screen shows the failure
        payByBankCard(recharge);
        AppTestRunner.settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        BaseActivity fail = next(BaseActivity.class);
        assertEquals("PayFailure", fail.getIntent().getStringExtra("activity_proxy"));
        fail.findViewById(ViewIds.BACK_BUTTON).performClick();
        // the handler shows pay's answer, then the result (the code blanks the keys it reads them by)
        AppTestRunner.settle(() -> alerts().size() == base + 2);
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
        next(BaseActivity.class);
    }

    private <T extends Activity> T next(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The handler's message dialogs, oldest first. */
    private static List<Dialog> alerts() {
        List<Dialog> alerts = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) {
                alerts.add(d);
            }
        }
        return alerts;
    }
}
