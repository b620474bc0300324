package com.zenbevio.secure;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.service.PayService;
import com.zenbevio.secure.util.PaySessionHolder;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import pay.secure.remote.aidl.IPayCallback;
import pay.secure.remote.aidl.IPayService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The payment service as its callers reach it: started, bound by a client or by the app, its orders, pages and answers. */
public final class PayClient {

    private PayClient() {
    }

    /** Starts the service as the system would, with the backend stand-in as its payment server. */
    public static PayService start() {
        System.setProperty("zenbevio.server", "http://" + System.getProperty("dorredex.server", "127.0.0.1") + ":8083");
        return Robolectric.setupService(PayService.class);
    }

    /** Lets the app's bindService of the module's service (the manifest declares it) reach this one. */
    public static void serveApp(PayService service) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PayService.class),
                service.onBind(new Intent(app, PayService.class)));
    }

    /** A client's binding of the service, with a callback that collects the answers. */
    static IPayService bind(PayService service, List<String> results) throws RemoteException {
        IPayService pay = IPayService.Stub.asInterface(service.onBind(
                new Intent(RuntimeEnvironment.getApplication(), PayService.class)));
        pay.registerCallback(new IPayCallback.Stub() {
            @Override
            public void onResult(String result) {
                results.add(result);
            }
        });
        return pay;
    }

    /** Ends the caller's payment (the session store is process-wide) and closes its pages. */
    public static void end(int caller) {
        PaySessionHolder.remove(caller);
        BaseActivity.finishAll();
    }

    /** A recharge order of 1.00 with a new order number; the extra fields (name, value, ...) are put last. */
    static JSONObject order(String... extra) throws JSONException {
        JSONObject o = new JSONObject()
                .put("busi_partner", "recharge").put("no_order", "T" + System.nanoTime())
                .put("dt_order", "20240101120000").put("name_goods", "账户充值").put("user_id", "1")
                .put("money_order", "1.00").put("oid_partner", "000000000000000000")
                .put("sign_type", "MD5").put("sign", "x");
        for (int i = 0; i < extra.length; i += 2) {
            o.put(extra[i], extra[i + 1]);
        }
        return o;
    }

    static String code(String answer) throws JSONException {
        return new JSONObject(answer).getString("ret_code");
    }

    /** Builds the page the service started last. */
    static ActivityController<BaseActivity> openNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no page started", intent);
        assertEquals(BaseActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BaseActivity.class, intent).setup();
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, null);
    }

    /** The first view of this type (showing this text, if given) under root. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
