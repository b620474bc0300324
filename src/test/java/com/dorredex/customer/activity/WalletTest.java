/*
 * Checks the wallet screens reached from Home's drawer for a customer given fixed wallet entries
 * and points. The tests cover the wallet's figures, each tile's list, redeeming a coupon, and the
 * balance screen's recharge and withdraw paths. customerWithMoney seeds the Store with three
 * wallet entries and 600 points, and WalletScreens helpers open the wallet, tap tiles and read
 * list rows as joined text. Amounts are stored in cents and shown in yuan with one decimal, so
 * 50000 shows as "500.0".
 */
package com.dorredex.customer.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.mine.CouponListActivity;
import com.dorredex.customer.activity.wallet.BalanceListActivity;
import com.dorredex.customer.activity.wallet.BondListActivity;
import com.dorredex.customer.activity.wallet.CheckIdentityActivity;
import com.dorredex.customer.activity.wallet.CouponShopActivity;
import com.dorredex.customer.activity.wallet.InComeActivity;
import com.dorredex.customer.activity.wallet.IntegralActivity;
import com.dorredex.customer.activity.wallet.MineRecommendActivity;
import com.dorredex.customer.activity.wallet.MyWalletActivity;
import com.dorredex.customer.activity.wallet.RechargeActivity;
import com.dorredex.customer.activity.wallet.WithdrawActivity2;
import com.dorredex.customer.activity.wallet.WithdrawMoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import backend.Customer;
import backend.Store;
import backend.WalletApi;

import static com.dorredex.customer.activity.AccountScreens.awaitNext;
import static com.dorredex.customer.activity.AccountScreens.click;
import static com.dorredex.customer.activity.AccountScreens.text;
import static com.dorredex.customer.activity.WalletScreens.open;
import static com.dorredex.customer.activity.WalletScreens.openWallet;
import static com.dorredex.customer.activity.WalletScreens.rows;
import static com.dorredex.customer.activity.WalletScreens.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet and its lists, each from Home's drawer with an account of its own. */
@RunWith(AppTestRunner.class)
public class WalletTest {

    /** A customer who recharged 500, paid 120 freight, has 80 frozen as a deposit and 600 points. */
    private static Customer customerWithMoney() {
        Customer c = TestAccounts.signIn();
        Store s = Store.get();
        // The amounts are in cents, 50000, 12000 and 8000, with references R1, O1 and O2 that
        // later lists show.
        s.walletEntry(c.id, 1, 50000, "R1");
        s.walletEntry(c.id, 3, 12000, "O1");
        s.walletEntry(c.id, 5, 8000, "O2");
        s.addPoints(c.id, 600, "下单奖励");
        return c;
    }

    /** The wallet shows the balance, spending, frozen deposit and points of the account. */
    @Test
    public void walletShowsTheAccount() {
        Customer c = customerWithMoney();
        MyWalletActivity wallet = wallet();
        // The balance is 500 − 120 − 80 = 300.
        assertEquals("300.0", text(wallet, R.id.tv_balance));
        assertEquals("120.0", text(wallet, R.id.tv_spend));
        assertEquals("80.0", text(wallet, R.id.tv_freezingAmount));
        assertEquals("600", text(wallet, R.id.tv_integral));
        assertEquals("普通会员", text(wallet, R.id.tv_customerMemberName));
        // The phone is shown as its first three digits, four stars, then the digits from index 7
        // on; for example, 13800001111 becomes 138****1111.
        assertEquals(c.mobile.substring(0, 3) + "****" + c.mobile.substring(7), text(wallet, R.id.tv_phone));
    }

    /** Tiles that pass on the account's figures do nothing while the account has not come. */
    @Test
    public void tilesWaitForTheAccount() {
        customerWithMoney();
        // The taps happen while this thread holds the Store's monitor, which is how the test keeps
        // the account from having come; no screen may have been started by then.
        synchronized (Store.get()) {
            MyWalletActivity wallet = openWallet();
            // Credit, income and the bank-card tile each pass on the account's figures.
            for (int tile : new int[] {R.id.btn_credit, R.id.btn_income, R.id.btn_bank_card}) {
                click(wallet, tile);
            }
            assertNull(shadowOf(wallet).getNextStartedActivity());
        }
    }

    /** The points tile lists the points log. */
    @Test
    public void pointsTileListsThePointsLog() {
        customerWithMoney();
        // The credit tile opens the points screen, which repeats the 600 total above its log.
        IntegralActivity points = open(wallet(), R.id.btn_credit, IntegralActivity.class);
        assertEquals("600", text(points, R.id.tv_integral));
        List<String> rows = rows(points, R.id.recyclerView);
        // The single points entry is the 600 added with its reason.
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("600") && rows.get(0).contains("下单奖励"));
    }

    /** Redeeming takes the points and the coupon shows in the coupon list. */
    @Test
    public void shopRedeemsACouponForPoints() {
        Customer c = customerWithMoney();
        CouponShopActivity shop = open(wallet(), R.id.btn_shop, CouponShopActivity.class);
        List<String> items = rows(shop, R.id.recyclerView);
        // The shop lists three items; the first costs 500 points and has no spending threshold.
        assertEquals(3, items.size());
        assertTrue(items.get(0), items.get(0).contains("500积分") && items.get(0).contains("无门槛"));

        // Tapping the first item shows a confirm alert, and the newest alert is that confirmation.
        click(((RecyclerView) shop.findViewById(R.id.recyclerView)).getChildAt(0));
        List<AlertDialog> confirm = WalletScreens.alertsOf(shop);
        click(confirm.get(confirm.size() - 1).getButton(DialogInterface.BUTTON_POSITIVE));
        CouponListActivity coupons = awaitNext(shop, CouponListActivity.class);
        // 600 − 500 leaves 100 points.
        assertEquals(100, c.points);
        // The redeemed coupon is listed at ￥10.0 with no restriction.
        assertTrue(rows(coupons, R.id.rv).stream().anyMatch(r -> r.contains("￥10.0") && r.contains("无限制")));
    }

    /** Balance; recharge; withdraw asks for the ID check until a pay password is set. */
    @Test
    public void balanceScreenOpensRechargeAndWithdraw() {
        Customer c = customerWithMoney();
        WithdrawActivity2 balance = open(wallet(), R.id.btn_balance, WithdrawActivity2.class);
        // Waits until the balance screen shows 300.0 before using its buttons.
        AppTestRunner.settle(() -> text(balance, R.id.tv_withdraw_num).equals("300.0"));
        open(balance, R.id.btn_recharge, RechargeActivity.class);

        // Without a pay password, withdraw opens the ID check first.
        click(balance, R.id.btn_withdraw);
        awaitNext(balance, CheckIdentityActivity.class);

        // Once a pay password is set, the same button opens the withdraw screen instead.
        WalletApi.setPayPassword(c.id, "135790");
        click(balance, R.id.btn_withdraw);
        awaitNext(balance, WithdrawMoneyActivity.class);
    }

    /** The balance screen's detail list holds every wallet row. */
    @Test
    public void balanceDetailListsEveryRow() {
        customerWithMoney();
        WithdrawActivity2 balance = open(wallet(), R.id.btn_balance, WithdrawActivity2.class);
        BalanceListActivity detail = open(balance, R.id.im_right, BalanceListActivity.class);
        List<String> rows = rows(detail, R.id.recycler_view);
        // The deposit entry, added last, is row 0 and the recharge, added first, is row 2.
        assertEquals(3, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("冻结保证金") && rows.get(0).contains("80.0"));
        assertTrue(rows.get(2), rows.get(2).contains("充值") && rows.get(2).contains("500.0"));
    }

    /** Spending, headed by the total spent. */
    @Test
    public void spendTileListsTheFreightPaid() {
        customerWithMoney();
        InComeActivity spend = open(wallet(), R.id.btn_income, InComeActivity.class);
        // The header shows the 120 spent on freight, and the list holds that single entry.
        assertEquals("120.0", text(spend, R.id.tv_withdraw_num));
        List<String> rows = rows(spend, R.id.recyclerView);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("支付运费") && rows.get(0).contains("120.0"));
    }

    /** The deposit tile lists the frozen and returned deposits. */
    @Test
    public void depositTileListsTheDeposits() {
        customerWithMoney();
        BondListActivity deposits = open(wallet(), R.id.btn_margin, BondListActivity.class);
        List<String> rows = rows(deposits, R.id.recycler_view);
        assertEquals(1, rows.size());
        // The deposit row names order O2, shows it frozen and gives 80.0.
        assertTrue(rows.get(0), rows.get(0).contains("订单号：O2") && rows.get(0).contains("已冻结")
                && rows.get(0).contains("80.0"));
    }

    /** The recommend tile lists the invited friends, their phones masked. */
    @Test
    public void recommendTileListsInvitedFriends() {
        Customer c = customerWithMoney();
        // The referred friend's phone is listed with its middle four digits masked.
        Store.get().addReferral(c.id, "13800001111");
        MineRecommendActivity friends = open(wallet(), R.id.btn_bank_card, MineRecommendActivity.class);
        List<String> rows = rows(friends, R.id.recyclerView);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("138****1111"));
    }
}
