package com.dorredex.customer.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.wallet.BindAliPayActivity;
import com.dorredex.customer.activity.wallet.CheckIdentityActivity;
import com.dorredex.customer.activity.wallet.SetPayPasswordActivity;
import com.dorredex.customer.activity.wallet.WithdrawActivity2;
import com.dorredex.customer.activity.wallet.WithdrawMoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.ApiRequest;
import backend.Customer;
import backend.Store;
import backend.WalletApi;

import static com.dorredex.customer.activity.AccountScreens.awaitNext;
import static com.dorredex.customer.activity.AccountScreens.click;
import static com.dorredex.customer.activity.AccountScreens.text;
import static com.dorredex.customer.activity.AccountScreens.toast;
import static com.dorredex.customer.activity.AccountScreens.type;
import static com.dorredex.customer.activity.WalletScreens.open;
import static com.dorredex.customer.activity.WalletScreens.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Identity check, pay password, Alipay account, withdrawal; and the rules they rest on
 * (password mismatch, wrong password, amount over the balance, empty amount, no account).
 */
@RunWith(AppTestRunner.class)
public class PayPasswordTest {

    /** Taps the digits on the screen's keypad (grid_view), then 确定. */
    static void enter(SetPayPasswordActivity screen, String digits) {
        GridView keypad = screen.findViewById(R.id.grid_view);
        keypad.measure(0, 0);
        keypad.layout(0, 0, 1080, 1600);
        for (char d : digits.toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                TextView key = keypad.getChildAt(i).findViewById(R.id.income_tv1);
                if (key.getText().toString().equals(String.valueOf(d))) {
                    click(key);
                }
            }
        }
        click(screen, R.id.btn_sure);
    }

    /** From the wallet's 实名认证 tile: SMS code to the account's mobile, then the check. */
    static SetPayPasswordActivity checkIdentity(Customer c) {
        CheckIdentityActivity check = open(wallet(), R.id.btn_pay_pwd, CheckIdentityActivity.class);
        type(check, R.id.et_mobile, c.mobile);
        click(check, R.id.tv_send_code);
        AppTestRunner.settle(() -> Store.get().lastSmsCode(c.mobile) != null);
        type(check, R.id.et_code, Store.get().lastSmsCode(c.mobile));
        click(check, R.id.btn_next);
        SetPayPasswordActivity set = awaitNext(check, SetPayPasswordActivity.class);
        assertTrue(check.isFinishing());
        return set;
    }

    /** A customer with 300 yuan, a pay password (135790) and, if given, an Alipay account. */
    static Customer readyToWithdraw(String alipay) {
        Customer c = TestAccounts.signIn();
        Store.get().walletEntry(c.id, 1, 30000, "R1");
        WalletApi.setPayPassword(c.id, "135790");
        synchronized (Store.get()) {
            c.alipayAccount = alipay;
        }
        return c;
    }

    /** Wallet → 账户余额 → 提现 (a pay password is set) → WithdrawMoneyActivity with the account shown. */
    static WithdrawMoneyActivity withdrawScreen() {
        WithdrawActivity2 balance = open(wallet(), R.id.btn_balance, WithdrawActivity2.class);
        click(balance, R.id.btn_withdraw);
        WithdrawMoneyActivity w = awaitNext(balance, WithdrawMoneyActivity.class);
        AppTestRunner.settle(() -> text(w, R.id.tv_balance).contains("300.0"));
        return w;
    }

    /** 确认提现 with the amount; the pay-password screen it opens for a result, or null. */
    static SetPayPasswordActivity withdraw(WithdrawMoneyActivity w, String amount) {
        type(w, R.id.et_withdraw_number, amount);
        click(w, R.id.btn_pay);
        Intent asked = shadowOf(w).getNextStartedActivity();
        if (asked == null) {
            return null;
        }
        assertEquals(2, asked.getIntExtra("status", 0));
        return Robolectric.buildActivity(SetPayPasswordActivity.class, asked).setup().get();
    }

    /** Enters the password on the screen the withdrawal opened and hands its result back. */
    static void confirm(WithdrawMoneyActivity w, SetPayPasswordActivity pwd, String password) {
        int toasts = ShadowToast.shownToastCount();
        enter(pwd, password);
        AppTestRunner.settle(() -> pwd.isFinishing() || ShadowToast.shownToastCount() > toasts);
        if (pwd.isFinishing()) {
            Intent asked = pwd.getIntent();
            shadowOf(w).receiveResult(asked, shadowOf(pwd).getResultCode(), shadowOf(pwd).getResultIntent());
        }
    }

    /** The server checks the mobile and the SMS code, then the password screen opens. */
    @Test
    public void identityCheckBySmsCodeOpensSetPayPassword() {
        Customer c = TestAccounts.signIn();
        checkIdentity(c);
        assertTrue(c.idCheckedAt > 0);
    }

    /** The password entered twice is stored (as md5 with the salt); BindAliPay opens. */
    @Test
    public void payPasswordEnteredTwiceIsSet() {
        Customer c = TestAccounts.signIn();
        SetPayPasswordActivity set = checkIdentity(c);
        enter(set, "246810");
        assertEquals("请再次输入新密码", text(set, R.id.tv_msg));
        enter(set, "246810");
        awaitNext(set, BindAliPayActivity.class);
        assertEquals(ApiRequest.sign("246810"), c.payPasswordMd5);
    }

    /** Reached from the withdrawal's 更换账号: the account is kept and the withdraw screen shows it. */
    @Test
    public void bindAliPayKeepsThePayoutAccount() {
        Customer c = readyToWithdraw("");
        WithdrawMoneyActivity w = withdrawScreen();
        BindAliPayActivity bind = open(w, R.id.tv_change_account, BindAliPayActivity.class);
        type(bind, R.id.et_ali_pay, "pay@example.com");
        type(bind, R.id.et_real_name, "张三");
        click(bind, R.id.btn_sure);
        awaitNext(bind, WithdrawMoneyActivity.class);
        assertEquals("pay@example.com", c.alipayAccount);
        assertEquals("张三", c.alipayName);
        AppTestRunner.settle(() -> text(w, R.id.tv_alipay_account).equals("pay@example.com"));
    }

    /** The pay password confirms the withdrawal; the balance is debited. */
    @Test
    public void withdrawDebitsTheBalance() {
        Customer c = readyToWithdraw("pay@example.com");
        WithdrawMoneyActivity w = withdrawScreen();
        assertEquals("pay@example.com", text(w, R.id.tv_alipay_account));
        confirm(w, withdraw(w, "100"), "135790");
        AppTestRunner.settle(w::isFinishing);
        assertEquals(20000, c.balance);
        assertEquals(2, Store.get().walletRows(c.id).get(0).accountType);
    }

    /** Cents are taken as typed, and the whole balance may be withdrawn. */
    @Test
    public void withdrawTakesExactCentsUpToTheWholeBalance() {
        Customer c = readyToWithdraw("pay@example.com");
        WithdrawMoneyActivity w = withdrawScreen();
        confirm(w, withdraw(w, "0.29"), "135790");
        AppTestRunner.settle(w::isFinishing);
        assertEquals(29971, c.balance);

        Customer d = readyToWithdraw("pay@example.com");
        WithdrawMoneyActivity all = withdrawScreen();
        confirm(all, withdraw(all, "300"), "135790");
        AppTestRunner.settle(all::isFinishing);
        assertEquals(0, d.balance);
    }

    /** Rules of the two password entries: a mismatch is refused; a wrong pay password stops the withdrawal. */
    @Test
    public void passwordMismatchAndWrongPasswordAreRefused() {
        Customer c = TestAccounts.signIn();
        SetPayPasswordActivity set = checkIdentity(c);
        enter(set, "111111");
        enter(set, "222222");
        assertEquals("2次密码不一致", toast());
        assertEquals("", c.payPasswordMd5);

        Customer d = readyToWithdraw("pay@example.com");
        WithdrawMoneyActivity w = withdrawScreen();
        confirm(w, withdraw(w, "100"), "000000");
        assertEquals("支付密码错误", toast());
        assertEquals(30000, d.balance);
    }

    /** Amount rules: over the balance, cleared, or with no payout account, nothing is asked or sent. */
    @Test
    public void withdrawAmountChecks() {
        readyToWithdraw("");
        WithdrawMoneyActivity w = withdrawScreen();
        assertNull(withdraw(w, "100"));
        assertEquals("请先绑定支付宝账号", toast());
        w.finish();

        Customer c = readyToWithdraw("pay@example.com");
        w = withdrawScreen();
        assertNull(withdraw(w, "300.5"));
        assertEquals("提现金额异常", toast());
        assertNull(withdraw(w, ""));
        assertEquals("提现金额异常", toast());
        assertNull(withdraw(w, "0"));
        assertEquals("请输入提现金额", toast());
        assertFalse(w.isFinishing());
        assertEquals(30000, c.balance);
    }
}
