/*
 * Checks MyOrderActivity's three tabs (in progress, finished, cancelled) against orders the test
 * creates on the backend through the OrderScreens helpers and direct api calls. Before and after
 * every test it borrows FollowOrderTest's freeDrivers and closeScreensAndFreeDrivers, so both
 * classes reset between tests the same way. The static helpers find a tab's fragment by class,
 * read its rows out of whichever adapter type that tab uses, and locate one order's row view by id
 * after laying the list out. That lets each test press a specific order's buttons. It then checks
 * the backend record, the screen started, or the order's move to another tab.
 */
package com.dorredex.customer.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.order.BackWaitOrderActivity;
import com.dorredex.customer.activity.order.CarInfoSureActivity;
import com.dorredex.customer.activity.order.MyOrderActivity;
import com.dorredex.customer.activity.order.OrderCancelFragment;
import com.dorredex.customer.activity.order.OrderEndFragment;
import com.dorredex.customer.activity.order.OrderEvaActivity;
import com.dorredex.customer.activity.order.OrderIngFragment;
import com.dorredex.customer.activity.order.PayOrderActivity;
import com.dorredex.customer.activity.order.ReceiptOrderActivity;
import com.dorredex.customer.activity.order.ReleaseOrderActivity;
import com.dorredex.customer.activity.order.TransportOrderActivity;
import com.dorredex.customer.activity.order.WaitOrderActivity;
import com.dorredex.customer.adapter.MyOrderAdapter;
import com.dorredex.customer.adapter.MyOrderAdapter2;
import com.dorredex.customer.adapter.MyOrderCancelAdapter;
import com.dorredex.customer.bean.MyOrderBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import backend.ApiRequest;
import backend.Customer;
import backend.DriverSide;
import backend.Order;
import backend.OrderState;
import backend.Store;

import static com.dorredex.customer.AppTestRunner.settle;
import static com.dorredex.customer.activity.AccountScreens.*;
import static com.dorredex.customer.activity.FollowOrderTest.open;
import static com.dorredex.customer.activity.FollowOrderTest.quiet;
import static com.dorredex.customer.activity.OrderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order lists (in progress, finished, cancelled) with their actions, and where a row leads. */
@RunWith(AppTestRunner.class)
public class MyOrderTest {

    /**
     * A throwaway FollowOrderTest instance runs that class's setup so both test classes start from
     * the same state.
     */
    @Before
    public void freeDrivers() {
        new FollowOrderTest().freeDrivers();
    }

    @After
    public void closeScreens() {
        new FollowOrderTest().closeScreensAndFreeDrivers();
    }

    /**
     * Opens the lists with an empty intent, for tests that do not come from Home's drawer.
     */
    static MyOrderActivity openOrders() {
        return openOrders(new Intent());
    }

    /** The order lists, once each tab has its first page. */
    static MyOrderActivity openOrders(Intent intent) {
        MyOrderActivity orders = open(MyOrderActivity.class, intent);
        // The screen counts as ready only when all three fragments exist and each tab's adapter
        // holds its first page; a null from any tab means its first request has not answered.
        settle(() -> lists(orders) && data(orders, 0) != null && data(orders, 1) != null && data(orders, 2) != null);
        return orders;
    }

    /**
     * Three attached fragments means all three tabs have been added.
     */
    static boolean lists(MyOrderActivity orders) {
        return orders.getSupportFragmentManager().getFragments().size() == 3;
    }

    static Fragment tab(MyOrderActivity orders, int index) {
        // Index 0 maps to the in-progress fragment and 1 to the finished one; any other index, not
        // just 2, falls to the cancelled fragment.
        Class<?> cls = index == 0 ? OrderIngFragment.class : index == 1 ? OrderEndFragment.class : OrderCancelFragment.class;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        // Reached when no attached fragment has the tab's class yet.
        throw new AssertionError("no tab " + index);
    }

    static RecyclerView list(MyOrderActivity orders, int index) {
        // The in-progress tab's list has the id recyclerView, the other two recycler_view. The
        // list passes through layOut with 12000 before it is returned, and row and the paging test
        // call it before they use view holders.
        return layOut(tab(orders, index).getView().findViewById(index == 0 ? R.id.recyclerView : R.id.recycler_view), 12000);
    }

    /** The rows the tab's adapter holds, or null before the first page arrived. */
    static List<MyOrderBean.DataBean> data(MyOrderActivity orders, int index) {
        // Unlike list, no layOut call is made; only the adapter's data is read, which settle can
        // poll repeatedly.
        RecyclerView.Adapter<?> a = ((RecyclerView) tab(orders, index).getView()
                .findViewById(index == 0 ? R.id.recyclerView : R.id.recycler_view)).getAdapter();
        // Each tab has its own adapter class holding the same bean under a different field:
        // orderBean in MyOrderAdapter2, order in MyOrderAdapter, bean in MyOrderCancelAdapter. No
        // adapter, or one of another class, gives null.
        MyOrderBean bean = a instanceof MyOrderAdapter2 ? ((MyOrderAdapter2) a).orderBean
                : a instanceof MyOrderAdapter ? ((MyOrderAdapter) a).order
                : a instanceof MyOrderCancelAdapter ? ((MyOrderCancelAdapter) a).bean : null;
        return bean == null ? null : bean.getData();
    }

    /** The row view of the order in the tab. */
    static View row(MyOrderActivity orders, int index, int orderId) {
        // The list is laid out first, and the order's index in the data list is then used as its
        // adapter position; an order at index 3 gives the holder at position 3.
        RecyclerView rv = list(orders, index);
        List<MyOrderBean.DataBean> rows = data(orders, index);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getId() == orderId) {
                return rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // Thrown when the order is not among the rows the tab currently holds.
        throw new AssertionError("order " + orderId + " not in tab " + index);
    }

    /**
     * True when the tab's current rows include the order; settle polls it to watch an order move
     * from one tab to another.
     */
    static boolean has(MyOrderActivity orders, int index, int orderId) {
        for (MyOrderBean.DataBean d : data(orders, index)) {
            if (d.getId() == orderId) {
                return true;
            }
        }
        return false;
    }

    /** Taps the order's row in the in-progress tab and answers the screen it opens. */
    static Intent tapRow(MyOrderActivity orders, int orderId, Class<?> expected) {
        // Only the in-progress tab, index 0, is searched.
        click(row(orders, 0, orderId));
        return awaitStarted(orders, expected);
    }

    /** From Home's drawer, each tab lists the customer's own orders of its kind. */
    @Test
    public void drawerOpensTheThreeLists() {
        Customer c = TestAccounts.signIn();
        // Four orders in four states are made: newOrder gives an unpaid one, placeOrder one
        // waiting for a driver, delivered a finished one. The second placeOrder is cancelled
        // below, so tab 0 should hold 2 rows and tabs 1 and 2 one each.
        int unpaid = newOrder(c);
        int waiting = placeOrder(c);
        int done = delivered(c);
        int cancelled = placeOrder(c);
        // The sign is computed from the order id alone, and the response code must be 200 before
        // the lists are opened.
        assertEquals("200", code(api("/customer/cancelOrder", "customerId", c.id, "orderId", cancelled,
                "cancel_reason", "不需要用车", "sign", ApiRequest.sign(cancelled))));

        HomeActivity home = home();
        tapDrawerItem(home, R.id.nav_order);
        // The intent the drawer item started is passed on, so the screen opens with whatever that
        // intent carries.
        MyOrderActivity orders = openOrders(started(home, MyOrderActivity.class));
        assertEquals("我的订单", text(orders, R.id.tv_title));
        assertEquals(2, data(orders, 0).size());
        // The pay button shows only on the unpaid row, not on the one waiting for a driver.
        assertEquals("待发单", text(row(orders, 0, unpaid).findViewById(R.id.order_ok)));
        assertEquals(View.VISIBLE, row(orders, 0, unpaid).findViewById(R.id.tv_pay).getVisibility());
        assertEquals("待接单", text(row(orders, 0, waiting).findViewById(R.id.order_ok)));
        assertEquals(View.GONE, row(orders, 0, waiting).findViewById(R.id.tv_pay).getVisibility());
        assertEquals(1, data(orders, 1).size());
        assertEquals(View.VISIBLE, row(orders, 1, done).findViewById(R.id.tv_evaluate).getVisibility());
        assertEquals(1, data(orders, 2).size());
        // The cancelled row shows the reason sent in the cancel call.
        assertEquals("不需要用车", text(row(orders, 2, cancelled).findViewById(R.id.tv_function)));
    }

    /** An unpaid order's guarantee is paid from the balance in the list; then the wait screen. */
    @Test
    public void guaranteePaidFromTheList() {
        Customer c = TestAccounts.signIn();
        int id = newOrder(c);
        MyOrderActivity orders = openOrders();
        click(row(orders, 0, id).findViewById(R.id.tv_pay));
        // The pay dialog appears asynchronously; the wait is for its pay button.
        settle(() -> dialogWith(R.id.btn_Pay) != null);
        assertEquals("1000.0", text(inDialog(R.id.tv_Balance)));
        assertEquals("100.0", text(inDialog(R.id.tv_Money)));
        click(inDialog(R.id.btn_Pay));
        Intent wait = awaitStarted(orders, WaitOrderActivity.class);
        assertEquals(id, wait.getIntExtra("ID", 0));
        // The wait screen receives the order id as ID and the value 1 as type.
        assertEquals(1, wait.getIntExtra("type", 0));
        assertEquals(OrderState.WAITING, Store.get().order(id).customerOrderSource);
        // The asserted 90000 matches the dialog's 1000.0 balance minus the 100.0 guarantee,
        // counted in hundredths.
        assertEquals(90000, c.balance);
    }

    /** An unpaid order is cancelled after a confirm; it moves to the cancelled tab. */
    @Test
    public void unpaidOrderCancelledFromTheList() {
        Customer c = TestAccounts.signIn();
        int id = newOrder(c);
        MyOrderActivity orders = openOrders();
        // shanchu opens a confirm dialog whose text is checked before confirming.
        click(row(orders, 0, id).findViewById(R.id.shanchu));
        assertEquals("确认取消订单？", text(inDialog(R.id.message_text)));
        // The right button confirms; the reason then stored and shown is one the app supplies
        // itself, since the test sends none.
        click(inDialog(R.id.right_button));
        // Both sides are awaited: the order must appear in the cancelled tab and be gone from the
        // in-progress one.
        settle(() -> has(orders, 2, id) && !has(orders, 0, id));
        assertEquals("重复下单，取消下单", Store.get().order(id).cancelReason);
        assertEquals("重复下单，取消下单", text(row(orders, 2, id).findViewById(R.id.tv_function)));
    }

    /** A finished order is rated, re-ordered and deleted; a cancelled one re-ordered and deleted. */
    @Test
    public void finishedAndCancelledOrdersReorderedAndDeleted() {
        Customer c = TestAccounts.signIn();
        int done = delivered(c);
        int cancelled = placeOrder(c);
        // This cancel's response is not checked; drawerOpensTheThreeLists covers that call.
        api("/customer/cancelOrder", "customerId", c.id, "orderId", cancelled, "cancel_reason", "我赶时间",
                "sign", ApiRequest.sign(cancelled));
        MyOrderActivity orders = openOrders();

        click(row(orders, 1, done).findViewById(R.id.tv_evaluate));
        assertEquals(done, started(orders, OrderEvaActivity.class).getIntExtra("ID", 0));
        // On a finished row tv_my_order_contact_driver starts ReleaseOrderActivity with isNew
        // false and the old order's id.
        click(row(orders, 1, done).findViewById(R.id.tv_my_order_contact_driver));
        Intent again = started(orders, ReleaseOrderActivity.class);
        // With true as the default, the assertion passes only if the extra is present and false.
        assertFalse(again.getBooleanExtra("isNew", true));
        assertEquals(done, again.getIntExtra("ID", 0));
        // iv_icon on a finished row opens the delete dialog.
        click(row(orders, 1, done).findViewById(R.id.iv_icon));
        assertEquals("删除订单", text(inDialog(R.id.tv_dialog_title)));
        click(inDialog(R.id.tv_sure));
        // Deletion is checked on both sides: the backend flags the order deleted and the tab's
        // data becomes empty, after which the empty view ll_no shows.
        settle(() -> Store.get().order(done).deleted && data(orders, 1).isEmpty());
        assertEquals(View.VISIBLE, tab(orders, 1).getView().findViewById(R.id.ll_no).getVisibility());

        // The cancelled tab has its own order-again and delete buttons, btn_order_again2 and
        // btn_del, and confirms through the same tv_sure.
        click(row(orders, 2, cancelled).findViewById(R.id.btn_order_again2));
        assertEquals(cancelled, started(orders, ReleaseOrderActivity.class).getIntExtra("ID", 0));
        click(row(orders, 2, cancelled).findViewById(R.id.btn_del));
        click(inDialog(R.id.tv_sure));
        settle(() -> Store.get().order(cancelled).deleted && data(orders, 2).isEmpty());
    }

    /** Ten rows a page; scrolling to the last row loads the next page onto the list. */
    @Test
    public void inProgressListPages() {
        Customer c = TestAccounts.signIn();
        // Twelve orders is more than one page of ten, so exactly two pages are needed: 10 rows,
        // then 2.
        for (int i = 0; i < 12; i++) {
            placeOrder(c);
        }
        MyOrderActivity orders = openOrders();
        // The page the first request asked for is read from the parameters the backend recorded.
        assertEquals("1", lastParams("/customer/orderUnfinishedList").get("page_index"));
        assertEquals(10, data(orders, 0).size());
        RecyclerView rv = list(orders, 0);
        // Position 9 is the tenth and last row of the first page; reaching it is what should load
        // page 2.
        rv.scrollToPosition(9);
        // The second list call lays the list out at its new scroll position.
        list(orders, 0);
        settle(() -> data(orders, 0).size() == 12);
        assertEquals("2", lastParams("/customer/orderUnfinishedList").get("page_index"));
        // After quiet, a count still at 12 shows page 2 was appended once and did not replace the
        // first page.
        quiet();
        assertEquals(12, data(orders, 0).size());
    }

    /** A row opens the screen of its order's status, as the order goes from waiting to delivery. */
    @Test
    public void rowOpensTheScreenOfTheStatus() {
        Customer c = TestAccounts.signIn();
        int unpaid = newOrder(c);
        // An order placed with truck_mode 3 opens BackWaitOrderActivity rather than
        // WaitOrderActivity.
        int back = placeOrder(c, "truck_mode", 3);
        int id = placeOrder(c);
        MyOrderActivity orders = openOrders();

        click(row(orders, 0, unpaid));
        // The unpaid row starts no screen directly; the wait is for the app's selectOrderSource
        // request carrying this order's id.
        settle(() -> lastParams("/customer/selectOrderSource").get("orderId").equals(String.valueOf(unpaid)));
        quiet();
        // With that request answered and the looper quiet, still no activity was started.
        assertNull(shadowOf(orders).peekNextStartedActivity());
        assertEquals(back, tapRow(orders, back, BackWaitOrderActivity.class).getIntExtra("ID", 0));
        assertEquals(id, tapRow(orders, id, WaitOrderActivity.class).getIntExtra("ID", 0));
        // Each step below moves the order on the backend before the row is tapped again. Accepted
        // and arrived-at-start both open the receipt screen, uploaded photos open the car check,
        // and the customer's departure confirmation opens the pay screen. Once paid with pay_type
        // 3 and departed, both transit and arrival at the destination open the transport screen.
        DriverSide.accept(id);
        tapRow(orders, id, ReceiptOrderActivity.class);
        DriverSide.arriveAtStart(id);
        tapRow(orders, id, ReceiptOrderActivity.class);
        DriverSide.uploadPhotos(id);
        tapRow(orders, id, CarInfoSureActivity.class);
        api("/customer/confirmTheDeparture", "customerId", c.id, "orderId", id, "sign", ApiRequest.sign(id));
        tapRow(orders, id, PayOrderActivity.class);
        api("/pay/orderPay", "customerId", c.id, "orderId", id, "pay_type", 3);
        DriverSide.depart(id);
        tapRow(orders, id, TransportOrderActivity.class);
        DriverSide.arriveAtDestination(id);
        // The backend must report AT_DESTINATION here, so the last tap is made at that status.
        assertEquals(OrderState.AT_DESTINATION, Store.get().order(id).customerOrderSource);
        tapRow(orders, id, TransportOrderActivity.class);
    }

    /** A customer paying on delivery goes to the transit screen, not the pay screen, at status 5. */
    @Test
    public void payOnDeliveryRowOpensTransit() {
        Customer c = TestAccounts.signIn();
        // carriageForward is set on the backend customer before the order is made, so departed
        // leaves the order at TO_PAY, as asserted below.
        c.carriageForward = true;
        int id = departed(c);
        Order o = Store.get().order(id);
        assertEquals(OrderState.TO_PAY, o.customerOrderSource);
        MyOrderActivity orders = openOrders();
        // The row still shows the awaiting-payment label, yet the tap opens transit rather than
        // the PayOrderActivity that rowOpensTheScreenOfTheStatus reaches at that point.
        assertEquals("待支付", text(row(orders, 0, id).findViewById(R.id.order_ok)));
        assertTrue(tapRow(orders, id, TransportOrderActivity.class).hasExtra("ID"));
    }
}
