/*
 * Drives the return-car wait screen and the screens it opens against the in-process backend. Each
 * test signs in, places a truck-mode-3 order, adds driver routes or quotes through DriverSide and
 * opens BackWaitOrderActivity with the order's id. It then checks both the widgets and the
 * backend's state (Store, OrderState) or the parameters of the last list request. Helpers pick a
 * driver with no unfinished order, add a route starting and ending in HANGZHOU, read the wait
 * screen's adapter rows and lay the list out so view holders exist to click. Setup and teardown
 * reuse FollowOrderTest's driver-freeing and screen-closing steps.
 */
package com.dorredex.customer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.address.BackCityActivity;
import com.dorredex.customer.activity.order.BackDriverActivity;
import com.dorredex.customer.activity.order.BackWaitOrderActivity;
import com.dorredex.customer.activity.order.ReceiptOrderActivity;
import com.dorredex.customer.adapter.BackWaitOrderAdapter;
import com.dorredex.customer.bean.BackWaitOrderBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Map;

import backend.Customer;
import backend.DriverSide;
import backend.Order;
import backend.OrderState;
import backend.Store;

import static com.dorredex.customer.AppTestRunner.settle;
import static com.dorredex.customer.activity.AccountScreens.*;
import static com.dorredex.customer.activity.FollowOrderTest.open;
import static com.dorredex.customer.activity.OrderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The return car (matched routes, invites, drivers' quotes) and its city filter. */
@RunWith(AppTestRunner.class)
public class ReturnCarTest {

    /**
     * City code used for both the start and the end of every route that route() adds.
     */
    static final String HANGZHOU = "330100";

    /**
     * Runs before each test through a fresh FollowOrderTest instance, made only to call its
     * freeDrivers step.
     */
    @Before
    public void freeDrivers() {
        new FollowOrderTest().freeDrivers();
    }

    /**
     * After each test, screens are closed and drivers freed again through FollowOrderTest's
     * combined step.
     */
    @After
    public void closeScreens() {
        new FollowOrderTest().closeScreensAndFreeDrivers();
    }

    /** A waiting return-car order (truck mode 3) within Hangzhou. */
    static int returnOrder(Customer c) {
        // The extra sets truck_mode to 3; the returned id is what the wait screen is opened with.
        int id = placeOrder(c, "truck_mode", 3);
        return id;
    }

    /** A driver without an unfinished order. */
    static int freeDriver() {
        // Returns the first driver, in DriverSide's order, that no unfinished order in the Store
        // refers to.
        for (int d : DriverSide.driverIds()) {
            boolean busy = false;
            for (Order o : Store.get().orders()) {
                // The |= keeps busy true once any unfinished order names this driver; every order
                // is checked for each driver before deciding.
                busy |= o.driverId == d && o.isUnfinished();
            }
            if (!busy) {
                return d;
            }
        }
        // Reached only when every driver has an unfinished order, so the test fails here instead
        // of later on a route for a busy driver.
        throw new AssertionError("no free driver");
    }

    /**
     * Adds a HANGZHOU-to-HANGZHOU return route for the driver and returns the route id DriverSide
     * hands back, the id that the rows' getId() is compared with.
     */
    static int route(int driverId, int startInMinutes) {
        // The L suffix keeps the product in long; for example, startInMinutes 60 gives now plus
        // 3,600,000 ms.
        long start = System.currentTimeMillis() + startInMinutes * 60_000L;
        // 30 * 3600_000L is 108,000,000 ms, so each route ends 30 hours after it starts.
        return DriverSide.addReturnRoute(driverId, HANGZHOU, HANGZHOU, start, start + 30 * 3600_000L);
    }

    /** The return-car wait screen as the release screen and the order list open it. */
    static BackWaitOrderActivity openBackWait(int id) {
        // The extras match how the release screen and the order list open it: "ID" holds the order
        // id and "type" is 1.
        BackWaitOrderActivity wait = open(BackWaitOrderActivity.class, new Intent().putExtra("ID", id).putExtra("type", 1));
        // Returns only once the adapter is set and its data list is non-null, that is, once the
        // first page has been loaded.
        settle(() -> rows(wait) != null);
        return wait;
    }

    static List<BackWaitOrderBean.DataBean.MatchingPathListBean> rows(BackWaitOrderActivity wait) {
        // Yields null while the screen has no adapter yet; openBackWait waits on that null.
        BackWaitOrderAdapter a = (BackWaitOrderAdapter) ((RecyclerView) wait.findViewById(R.id.recyclerView)).getAdapter();
        return a == null ? null : a.waitOrderData;
    }

    static RecyclerView laidOut(BackWaitOrderActivity wait) {
        // Layout runs on every call, because findViewHolderForAdapterPosition finds only rows that
        // have been laid out.
        return layOut(wait.findViewById(R.id.recyclerView), 12000);
    }

    /**
     * Finds the route's row by id, so tests don't depend on where other drivers' routes land in
     * the list; fails if the route is missing.
     */
    static int indexOf(BackWaitOrderActivity wait, int routeId) {
        List<BackWaitOrderBean.DataBean.MatchingPathListBean> rows = rows(wait);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getId() == routeId) {
                return i;
            }
        }
        throw new AssertionError("route " + routeId + " not listed");
    }

    static TextView inviteButton(BackWaitOrderActivity wait, int index) {
        // Lays the list out again before each lookup, so the button reflects the adapter's latest
        // data, such as the text after an invite.
        return laidOut(wait).findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.invite_button);
    }

    /** The order's summary and the drivers' matching trips; a driver is invited after a confirm. */
    @Test
    public void matchedTripsListedAndADriverInvited() {
        Customer c = TestAccounts.signIn();
        int id = returnOrder(c);
        // The route starts 60 minutes from now and belongs to a driver with no unfinished order.
        int trip = route(freeDriver(), 60);
        Order o = Store.get().order(id);
        BackWaitOrderActivity wait = openBackWait(id);
        assertEquals(o.orderNo, text(wait, R.id.tv_order_no));
        // With no quote yet, the badge message shows the no-quote text.
        assertEquals("暂无司机报价", text(wait, R.id.tv_iv_driver_num_msg));
        // Other open routes can also be listed, so the row is found by the route's id.
        int row = indexOf(wait, trip);
        assertEquals("请他来接我", text(inviteButton(wait, row)));
        // Tapping invite first asks for confirmation; the invite is only sent by the dialog's
        // right button.
        click(inviteButton(wait, row));
        assertEquals("是否邀请司机？", text(inDialog(R.id.title_text)));
        click(inDialog(R.id.right_button));
        // The success toast marks the end of the invite request; only after it are the button text
        // and the backend checked.
        settle(() -> "邀请成功，请等待司机报价".equals(toast()));
        assertEquals("等待司机响应", text(inviteButton(wait, row)));
        // The backend records the invite against the order, and the request sent the route's id as
        // bytheway_set_id.
        assertTrue(OrderState.get().invites.get(id).contains(trip));
        assertEquals(String.valueOf(trip), lastParams("/ReturnTheCarPathAlikeController/driverInvite").get("bytheway_set_id"));
    }

    /** A driver's quote shows on the badge; its list opens; accepting the price gives the order to the driver. */
    @Test
    public void quoteAcceptedWithTheAmountDialog() {
        Customer c = TestAccounts.signIn();
        int id = returnOrder(c);
        OrderState.Driver d = DriverSide.driver(freeDriver());
        // The quote of 5000 shows as "+50.0", so amounts are in cents: 5000 / 100 gives 50.0.
        DriverSide.quote(id, d.id, 5000);
        BackWaitOrderActivity wait = openBackWait(id);
        assertEquals("已有1位司机参与报价", text(wait, R.id.tv_iv_driver_num_msg));
        assertEquals(" 1 ", text(wait, R.id.iv_driver_num));
        click(wait, R.id.ll_order_msg);
        // started() takes the intent the wait screen launched, and open() builds the quote list
        // from it.
        BackDriverActivity quotes = open(BackDriverActivity.class, started(wait, BackDriverActivity.class));
        RecyclerView rv = quotes.findViewById(R.id.recyclerView);
        // Waits until exactly the one quote is listed.
        settle(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        View row = layOut(rv, 2000).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(d.name, text(row.findViewById(R.id.driver_name)));
        assertEquals("+50.0", text(row.findViewById(R.id.price)));
        click(row.findViewById(R.id.grab_button));
        // The dialog's total is the amount due plus the quote, both in cents; for example, 20000
        // due gives 25000, shown as "￥250.0" because total / 100.0 is a double.
        int total = OrderState.amountDue(Store.get().order(id)) + 5000;
        assertEquals("￥" + total / 100.0, text(inDialog(R.id.amount_text)));
        click(inDialog(R.id.amount_confirm_button));
        // Confirming the amount starts ReceiptOrderActivity for the same order and finishes both
        // the quote screen and the wait screen.
        assertEquals(id, awaitStarted(quotes, ReceiptOrderActivity.class).getIntExtra("ID", 0));
        assertEquals("接受报价", toast());
        assertTrue(quotes.isFinishing());
        assertTrue(wait.isFinishing());
        Order o = Store.get().order(id);
        assertEquals(OrderState.ACCEPTED, o.customerOrderSource);
        assertEquals(d.id, o.driverId);
    }

    /** The next page of trips is added on scrolling; an invite on page 2 marks that row. */
    @Test
    public void secondPageOfTripsAndInviteThere() {
        Customer c = TestAccounts.signIn();
        int id = returnOrder(c);
        int driver = freeDriver();
        // Adds 12 routes for one driver, one minute apart from 120 minutes on, so there are more
        // open routes than the 10 rows on the first page.
        for (int i = 0; i < 12; i++) {
            route(driver, 120 + i);
        }
        long now = System.currentTimeMillis();
        // Counts every route in OrderState with both ends in HANGZHOU that hasn't ended yet,
        // earlier ones included; expectations use min(total, 20) because at most two 10-row pages
        // have loaded.
        long total = OrderState.get().routes.values().stream()
                .filter(t -> t.from.equals(HANGZHOU) && t.to.equals(HANGZHOU) && t.end > now).count();
        BackWaitOrderActivity wait = openBackWait(id);
        assertEquals(10, rows(wait).size());
        // Scrolling to the last row of page 1 and laying out again makes the screen ask for page
        // 2, which the page_index "2" in the last request confirms.
        laidOut(wait).scrollToPosition(9);
        laidOut(wait);
        // For example, a total of 14 gives 14 rows and a total of 25 gives 20.
        settle(() -> rows(wait).size() == Math.min(total, 20));
        assertEquals("2", lastParams("/ReturnTheCarPathAlikeController/insertOrderNegotiate").get("page_index"));
        // Index 10 is the first row of page 2.
        click(inviteButton(wait, 10));
        click(inDialog(R.id.right_button));
        settle(() -> "等待司机响应".equals(text(inviteButton(wait, 10))));
        // The invite leaves the list at the same length, and row 10's route id is the one recorded
        // as invited.
        assertEquals(Math.min(total, 20), rows(wait).size());
        assertTrue(OrderState.get().invites.get(id).contains(rows(wait).get(10).getId()));
    }

    /** Up to three start cities picked in BackCityActivity (result 297297) and a day filter narrow the query. */
    @Test
    public void cityAndDayFilters() {
        int id = returnOrder(TestAccounts.signIn());
        BackWaitOrderActivity wait = openBackWait(id);
        click(wait, R.id.btn_start_ads);
        Intent pick = started(wait, BackCityActivity.class);
        // The picker is opened with type 1 for start cities, and it returns the same type in its
        // result.
        assertEquals(1, pick.getIntExtra("type", 0));
        BackCityActivity cities = open(BackCityActivity.class, pick);
        ListView list = cities.findViewById(R.id.city_listview);
        // Waits for more than three cities so that four different rows can be clicked.
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        assertEquals("出发地", text(cities, R.id.tv_title));
        // The fourth pick is refused with the three-city limit toast, leaving three cities picked.
        for (int i = 0; i < 4; i++) {
            list.performItemClick(null, i, i);
        }
        assertEquals("最多选择3个城市", toast());
        click(cities, R.id.tv_right);
        assertTrue(cities.isFinishing());
        assertEquals(297297, shadowOf(cities).getResultCode());
        Intent result = shadowOf(cities).getResultIntent();
        assertEquals(3, result.getIntExtra("size", 0));
        assertEquals(1, result.getIntExtra("type", 0));

        // The picker's result is handed to the wait screen by hand, as the request it answers.
        shadowOf(wait).receiveResult(pick, 297297, result);
        // The three picked codes, joined by commas, go out as start_city_id_1 in the next list
        // request.
        settle(() -> (result.getStringExtra("code1") + "," + result.getStringExtra("code2") + ","
                + result.getStringExtra("code3")).equals(lastParams("/ReturnTheCarPathAlikeController/insertOrderNegotiate")
                .get("start_city_id_1")));
        // Once a city filter is set, the start-city button takes colour c_21.
        assertEquals(wait.getResources().getColor(R.color.c_21), ((TextView) wait.findViewById(R.id.btn_start_ads)).getCurrentTextColor());

        // The day popup's type_tow item labels the button "明天" and sends consign_end_datetime "2".
        click(wait, R.id.btn_order_time);
        click(popup().findViewById(R.id.type_tow));
        assertEquals("明天", text(wait, R.id.btn_order_time));
        settle(() -> "2".equals(lastParams("/ReturnTheCarPathAlikeController/insertOrderNegotiate").get("consign_end_datetime")));
        Map<String, String> p = lastParams("/ReturnTheCarPathAlikeController/insertOrderNegotiate");
        // Changing a filter sends the list request for page 1 again.
        assertEquals("1", p.get("page_index"));
    }

    /** Cancelling from the menu (no fee before a driver): the screen stays for the re-order question. */
    @Test
    public void cancelFromTheMenu() {
        int id = returnOrder(TestAccounts.signIn());
        BackWaitOrderActivity wait = openBackWait(id);
        // Menu, then the cancel item, then the first dialog; its tv_sure leads to the reason list.
        click(wait, R.id.iv_right);
        click(popup().findViewById(R.id.show_menu_cancel));
        settle(() -> dialogWith(R.id.tv_mes_desc) != null);
        // The reason at position 3 is picked, and the dialog's tv_cancel button sends the
        // cancellation.
        click(inDialog(R.id.tv_sure));
        ((ListView) inDialog(R.id.lv_reasons)).performItemClick(null, 3, 3);
        click(inDialog(R.id.tv_cancel));
        settle(() -> dialogWith(R.id.message_text) != null);
        Order o = Store.get().order(id);
        assertEquals(OrderState.CANCELLED_BY_CUSTOMER, o.customerOrderSource);
        // The saved reason is the text of the fourth row in the reason list.
        assertEquals("司机告诉我要等很久", o.cancelReason);
        // The screen stays open for the follow-up message dialog; only that dialog's left button
        // finishes it.
        assertFalse(wait.isFinishing());
        click(inDialog(R.id.left_button));
        assertTrue(wait.isFinishing());
    }
}
