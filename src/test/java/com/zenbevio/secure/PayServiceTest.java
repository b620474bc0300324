/*
 * Drives the payment service through its bound IPayService the way a client process would, under
 * Robolectric via AppTestRunner. Each test binds in setUp, calls pay with order JSON from
 * PayClient.order, opens the pages the service starts with PayClient.openNext, and reads the
 * answers collected in results, the list handed to PayClient.bind. PaySessionHolder keys sessions
 * by the calling pid, so setUp clears the current caller's session and tearDown clears both the
 * caller's and OTHER_CALLER's. A test that switches pid with ShadowBinder must switch back before
 * ending. route pairs one pay call with running its first page until that page answers or opens
 * another.
 */
package com.zenbevio.secure;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.view.KeyEvent;
import android.view.View;

import com.dorredex.customer.AppTestRunner;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.util.PaySessionHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBinder;

import java.util.ArrayList;
import java.util.List;

import backend.PayApi;
import pay.secure.remote.aidl.IPayService;

import static com.zenbevio.secure.PayClient.code;
import static com.zenbevio.secure.PayClient.openNext;
import static com.zenbevio.secure.PayClient.order;
import static com.zenbevio.secure.PayClient.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment service as a client process sees it: bind, register, pay(json), the pages, the answer. */
@RunWith(AppTestRunner.class)
public class PayServiceTest {

    /**
     * A second pid the tests impersonate with ShadowBinder.setCallingPid to hold a session beside
     * the test's own.
     */
    private static final int OTHER_CALLER = 4242;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Raw answers delivered to the client, in arrival order; tests compare its size before and
     * after an action to tell whether an answer arrived.
     */
    private final List<String> results = new ArrayList<>();
    private IPayService pay;
    /**
     * Pid of the test process as the service sees it, saved before any setCallingPid so tests and
     * tearDown can switch back to it.
     */
    private int caller;

    @Before
    public void bind() throws Exception {
        caller = Binder.getCallingPid();
        // Clears a session left under this pid, so the first pay in a test is not refused with
        // 1003.
        PaySessionHolder.remove(caller);
        pay = PayClient.bind(PayClient.start(), results);
    }

    /** The session store is process-wide: end whatever payment a test left open. */
    @After
    public void endPayments() throws Exception {
        pay.unregisterCallback(null);
        // PayClient.end is called only for the test's own pid, so the session of the impersonated
        // pid is removed directly.
        PaySessionHolder.remove(OTHER_CALLER);
        PayClient.end(caller);
    }

    /** Pays, opens the page the service started and runs it until it answers or opens the next page. */
    private String route(JSONObject order) throws Exception {
        // The count before paying marks where this payment's answer will land, so answers from
        // earlier payments are ignored.
        int before = results.size();
        // 2008 (with PROCESSING, as the first test shows) means the order was accepted and the
        // proxy page started.
        assertEquals("2008", code(pay.pay(order.toString())));
        openNext();
        Intent[] next = new Intent[1];
        // Settles until an answer arrives or the page starts another activity; the assignment
        // inside the condition captures that intent, and the one-element array lets the lambda
        // write it.
        AppTestRunner.settle(() -> results.size() > before
                || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Another page means no answer yet; the session is ended here so the next route call from
        // the same pid is not refused with 1003. Example: the default order's unpaid saved
        // agreement gives PayFailure.
        if (next[0] != null) {
            PayClient.end(caller);
            return next[0].getStringExtra("activity_proxy");
        }
        // Otherwise the answer's code is returned, for example 1007 for an unknown agree_no.
        return code(results.get(before));
    }

    /** The request checks answer before any session; one payment at a time per calling process. */
    @Test
    public void payChecksTheRequestAndKeepsOneSessionPerCaller() throws Exception {
        // Malformed input fails with 1004 and names the failing check in brackets: [json] here,
        // [money_order] for the order missing that key.
        JSONObject bad = new JSONObject(pay.pay("not json"));
        assertEquals("1004", bad.getString("ret_code"));
        assertTrue(bad.getString("ret_msg"), bad.getString("ret_msg").contains("[json]"));
        JSONObject noMoney = order();
        noMoney.remove("money_order");
        JSONObject missing = new JSONObject(pay.pay(noMoney.toString()));
        assertEquals("1004", missing.getString("ret_code"));
        assertTrue(missing.getString("ret_msg"), missing.getString("ret_msg").contains("[money_order]"));
        // Neither rejection started a page.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // a rejected request leaves the caller free to pay
        JSONObject started = new JSONObject(pay.pay(order().toString()));
        assertEquals("2008", started.getString("ret_code"));
        assertEquals("PROCESSING", started.getString("result_pay"));
        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("PayProxy", first.getStringExtra("activity_proxy"));
        assertTrue((first.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // One session per pid: a second pay from this pid gives 1003; OTHER_CALLER then gets its
        // own session (2008) and its own 1003; back on this pid it is still 1003, and none of
        // these calls produced an answer.
        assertEquals("1003", code(pay.pay(order().toString())));
        ShadowBinder.setCallingPid(OTHER_CALLER);
        assertEquals("2008", code(pay.pay(order().toString())));
        assertEquals("1003", code(pay.pay(order().toString())));
        ShadowBinder.setCallingPid(caller);
        assertEquals("1003", code(pay.pay(order().toString())));
        assertTrue(results.isEmpty());
    }

    /** A paid order's result reaches the registered callback, closes the pages and ends the session. */
    @Test
    public void resultReachesTheCallerAndEndsThePayment() throws Exception {
        JSONObject order = order();
        // Marks this order number as paid on the backend, so the proxy's answer is SUCCESS rather
        // than the failure page.
        PayApi.setPaid(order.getString("no_order"));
        assertEquals("2008", code(pay.pay(order.toString())));
        ActivityController<BaseActivity> proxy = openNext();
        AppTestRunner.settle(() -> !results.isEmpty());

        JSONObject result = new JSONObject(results.get(0));
        assertEquals("0000", result.getString("ret_code"));
        assertEquals("SUCCESS", result.getString("result_pay"));
        assertEquals(order.getString("no_order"), result.getString("no_order"));
        assertEquals(1, results.size());
        // The answer also finishes the proxy page and frees the session, so a new pay right after
        // is accepted with 2008.
        assertTrue(proxy.get().isFinishing());
        assertEquals("2008", code(pay.pay(order().toString())));
    }

    /** PayProxy's routes: saved agreement, card number, sign mode, products 7 and 8. */
    @Test
    public void proxyRoutesByRequestAndSavedCards() throws Exception {
        // A 19-digit number, which routes to PayMain where the 16-digit one is refused with 3005.
        String card19 = "6222021234567890123";
        // saved agreement: paid with the bound card (unpaid here: the failure page)
        assertEquals("PayFailure", route(order()));
        assertEquals("1007", route(order("agree_no", "nope")));
        assertEquals("1011", route(order("user_id", "9001")));        // gesture verify: not supported here
        assertEquals("3005", route(order("user_id", "9003", "bank_no", "6222021234567890")));   // length
        assertEquals("1008", route(order("user_id", "9003", "bank_no", "abcdefghijklmn", "pay_product", "2")));
        assertEquals("PayMain", route(order("user_id", "9003", "bank_no", card19)));
        assertEquals("PayMain", route(order("user_id", "9003")));
        // isSignMode with a card goes to SignCard instead of PayMain; product 8 goes to
        // MobileBankProxy, and product 7 with user 9003 goes to PayMain like no product.
        assertEquals("SignCard", route(order("user_id", "9003", "bank_no", card19).put("isSignMode", true)));
        assertEquals("MobileBankProxy", route(order("pay_product", "8")));
        assertEquals("PayMain", route(order("user_id", "9003", "pay_product", "7")));
    }

    /** The failure page shows the server's answer; dial calls the service line; back hands the code back. */
    @Test
    public void failurePageShowsTheAnswerAndBackEndsThePayment() throws Exception {
        assertEquals("2008", code(pay.pay(order().toString())));
        ActivityController<BaseActivity> proxy = openNext();
        // peek does not consume the intent, so openNext can still open it afterwards.
        AppTestRunner.settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent failIntent = shadowOf(app).peekNextStartedActivity();
        assertEquals("PayFailure", failIntent.getStringExtra("activity_proxy"));
        // The server code 032008 is passed to the failure page and is the same code later handed
        // back to the caller.
        assertEquals("032008", failIntent.getStringExtra("PAY_RESULT_RETCODE"));
        BaseActivity fail = openNext().get();

        assertEquals("交易处理中", text(fail, ViewIds.FAIL_TITLE));
        assertEquals(UiStrings.TRANSACTION_PROCESSING, text(fail, ViewIds.FAIL_DESC));
        // With this answer, retry and title-right are hidden while dial and back show.
        assertEquals(View.GONE, fail.findViewById(ViewIds.RETRY_BUTTON).getVisibility());   // flags 0011
        assertEquals(View.VISIBLE, fail.findViewById(ViewIds.DIAL_BUTTON).getVisibility());
        assertEquals(View.VISIBLE, fail.findViewById(ViewIds.BACK_BUTTON).getVisibility());
        assertEquals(View.GONE, fail.findViewById(ViewIds.TITLE_RIGHT).getVisibility());

        // Dial only starts ACTION_DIAL with the service line; it sends no answer to the caller.
        fail.findViewById(ViewIds.DIAL_BUTTON).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        assertTrue(results.isEmpty());

        // Back delivers exactly one answer with 032008 and finishes both the failure page and the
        // proxy beneath it.
        fail.findViewById(ViewIds.BACK_BUTTON).performClick();
        assertEquals(1, results.size());
        assertEquals("032008", code(results.get(0)));
        assertTrue(fail.isFinishing());
        assertTrue(proxy.get().isFinishing());

        // the back key on the failure page ends the next payment the same way
        assertEquals("2008", code(pay.pay(order().toString())));
        openNext();
        AppTestRunner.settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        BaseActivity again = openNext().get();
        // onKeyDown returns true, so the key is consumed; its answer is the second entry, at index
        // 1.
        assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, results.size());
        assertEquals("032008", code(results.get(1)));
        assertTrue(again.isFinishing());
    }
}
