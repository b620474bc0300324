package com.dorredex.customer.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.wallet.RechargeActivity;
import com.dorredex.customer.activity.wallet.WithdrawActivity2;
import com.zenbevio.secure.PayClient;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.util.PaySessionHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Customer;
import backend.PayApi;
import backend.Store;
import backend.WalletApi;

import static com.dorredex.customer.activity.AccountScreens.click;
import static com.dorredex.customer.activity.AccountScreens.text;
import static com.dorredex.customer.activity.AccountScreens.toast;
import static com.dorredex.customer.activity.WalletScreens.open;
import static com.dorredex.customer.activity.WalletScreens.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Recharge from the wallet's balance screen, by Alipay and by bank card. */
@RunWith(AppTestRunner.class)
public class RechargeTest {

    /** Wallet → 账户余额 → 充值. */
    static RechargeActivity recharge() {
        WithdrawActivity2 balance = open(wallet(), R.id.btn_balance, WithdrawActivity2.class);
        return open(balance, R.id.btn_recharge, RechargeActivity.class);
    }

    /** Picks the 100-yuan tile, taps 立即充值 and confirms the pay option. */
    static void pay(RechargeActivity r, int option) {
        ((GridView) r.findViewById(R.id.recharge_gridview)).performItemClick(null, 5, 5);
        assertEquals("100", text(r, R.id.et_price));
        click(r, R.id.btn_login);
        Dialog choice = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.choice_dialog_confirm) != null).reduce((a, b) -> b).get();
        click(choice.findViewById(option));
        click(choice.findViewById(R.id.choice_dialog_confirm));
    }

    /** The message dialogs the screen has shown (PayUtils.showDialog). */
    static long answersShown(RechargeActivity r) {
        return WalletScreens.alertsOf(r).size();
    }

    /** Alipay: the server opens a recharge order; Alipay answers unpaid, so nothing is credited. */
    @Test
    public void alipayRechargeOpensAnOrderLeftUnpaid() {
        Customer c = TestAccounts.signIn();
        RechargeActivity r = recharge();
        pay(r, R.id.choice_dialog_option_1);
        AppTestRunner.settle(() -> "支付失败".equals(toast()));
        Store.Recharge order = Store.get().recharge(WalletApi.lastRechargeOrder(c.id));
        assertEquals(10000, order.amount);
        assertFalse(order.paid);
        assertEquals("100", text(r, R.id.et_price));
    }

    /**
     * Bank card: the server's signed order goes through LianlianPayer to the payment service; each
     * answer (under way, then paid) reaches RechargeActivity's handler, which shows it, and the
     * service is unbound after the final one.
     */
    @Test
    public void bankCardRechargeGoesThroughThePaymentService() {
        Customer c = TestAccounts.signIn();
        Application app = RuntimeEnvironment.getApplication();
        PaySessionHolder.remove(PaySessionHolder.currentKey());
        PayClient.serveApp(PayClient.start());

        RechargeActivity r = recharge();
        pay(r, R.id.choice_dialog_option_3);
        AppTestRunner.settle(() -> answersShown(r) == 1);
        String orderNo = WalletApi.lastRechargeOrder(c.id);
        assertEquals(100, Store.get().recharge(orderNo).amount);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("PayProxy", page.getStringExtra("activity_proxy"));

        PayApi.setPaid(orderNo);
        Robolectric.buildActivity(BaseActivity.class, page).setup();
        AppTestRunner.settle(() -> answersShown(r) == 2);
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    /** An empty amount opens no pay choice and sends nothing. */
    @Test
    public void emptyAmountOpensNoPayChoice() {
        Customer c = TestAccounts.signIn();
        RechargeActivity r = recharge();
        Dialog before = ShadowDialog.getLatestDialog();
        click(r, R.id.btn_login);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertNull(WalletApi.lastRechargeOrder(c.id));
    }
}
