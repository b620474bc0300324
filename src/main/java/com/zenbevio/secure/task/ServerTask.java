/*
 * Runs one form POST to the payment server for each call and brings the JSON answer back to the
 * main thread. A subclass builds its fields with requestFields, calls post with a path, and
 * receives the answer in onAnswer. post shows a progress dialog and calls request on a new thread.
 * request turns IO, JSON and runtime failures into an answer with ret_code LE1001, and the
 * main-thread callback dismisses the dialog before calling onAnswer. The cancelled flag is shared
 * between a task and its callback: it suppresses onAnswer but does not stop the network call.
 */
package com.zenbevio.secure.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenbevio.secure.model.PayRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the SDK's requests to the payment server: the form fields go by POST to one path on a
 * worker thread; the JSON answer ({ret_code, ret_msg, ...}, "0000" = done) comes back on the main
 * thread. While it runs, a progress dialog shows the running text.
 */
public abstract class ServerTask {

    static final String SERVER = "https://wap.paysdk.example";
    static final String TEST_SERVER = "http://test.paysdk.example";

    /**
     * The setting that points the SDK at another payment server: Java system property
     * zenbevio.server, a base URL such as http://127.0.0.1:8083. Unset, requests go to the
     * server above (the test server for requests in test mode).
     */
    static final String SERVER_SETTING = "zenbevio.server";

    static final String OK = "0000";
    static final String NETWORK_ERROR = "LE1001";

    public Context context;
    private final String runningText;
    private ProgressDialog progressDialog;
    volatile boolean cancelled;

    ServerTask(Context context, String runningText) {
        this.context = context;
        this.runningText = runningText;
    }

    /**
     * A non-empty system property takes priority over testMode. Without it, testMode chooses
     * between the two fixed servers.
     */
    static String server(boolean testMode) {
        String setting = System.getProperty(SERVER_SETTING);
        if (setting != null && !setting.isEmpty()) {
            return setting;
        }
        return testMode ? TEST_SERVER : SERVER;
    }

    /** The fields every request carries: the caller's whole request, its product and the location stamp. */
    static Map<String, String> requestFields(PayRequest request) {
        // LinkedHashMap keeps insertion order, so the form lists the request's own keys first and
        // then pay_product, latitude and longitude. A source key with one of those three names is
        // overwritten by the value set below. A null request gives an empty map.
        Map<String, String> fields = new LinkedHashMap<>();
        if (request != null) {
            Iterator<String> keys = request.source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                fields.put(key, request.source.optString(key));
            }
            fields.put("pay_product", request.pay_product);
            fields.put("latitude", String.valueOf(request.latitude));
            fields.put("longitude", String.valueOf(request.longitude));
        }
        return fields;
    }

    /**
     * Only the exact code "0000" counts as success. A missing ret_code reads as an empty string
     * and so counts as a failure.
     */
    static boolean isOk(JSONObject answer) {
        return OK.equals(answer.optString("ret_code"));
    }

    /** Sends the request; the answer goes to onAnswer on the main thread unless cancelled first. */
    final void post(final String path, final boolean testMode, final Map<String, String> fields) {
        // The dialog is shown before the thread starts, so it stays up for the whole request. The
        // Handler is bound to the main looper, so the callback runs on the UI thread whichever
        // thread called post.
        showProgress();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // request returns an answer for IO, JSON and runtime failures instead of throwing,
                // so the callback still runs and closes the dialog in those cases.
                final JSONObject answer = request(server(testMode) + path, fields);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before the cancelled check, so a cancelled task
                        // still closes its dialog.
                        dismissProgress();
                        if (!cancelled) {
                            onAnswer(answer);
                        }
                    }
                });
            }
        }, "paysdk-request").start();
    }

    abstract void onAnswer(JSONObject answer);

    /**
     * Builds the answer used for any transport or parse failure: ret_code NETWORK_ERROR with a
     * fixed user-facing message, so callers handle it like a server refusal. Putting these string
     * values does not fail, so the checked exception is rethrown unchecked.
     */
    static JSONObject networkError() {
        try {
            return new JSONObject().put("ret_code", NETWORK_ERROR).put("ret_msg", "网络连接失败，请检查网络后重试");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject request(String url, Map<String, String> fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                // Fields with null values are left out of the body entirely rather than sent as
                // empty, which is how optional fields are omitted.
                if (field.getValue() == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                // Keys and values are URL-encoded as UTF-8. For example, the value "a b&c" is sent
                // as "a+b%26c".
                form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The connection may take up to 15 seconds to open, and each read may wait up to 30
            // seconds. A timeout raises an IOException and ends as the network-error answer.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 is reported as a network error, and the body is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return networkError();
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the body 4096 bytes at a time until read stops returning data.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 and must be a single JSON object. Any other body
                // raises JSONException and becomes the network-error answer.
                return new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException | RuntimeException e) {
            return networkError();
        }
    }

    private void showProgress() {
        // No dialog is shown when there is no running text, when there is no Activity to attach it
        // to, or when that Activity is finishing. Tasks built with null running text therefore run
        // without a dialog.
        if (runningText == null || runningText.isEmpty() || !(context instanceof Activity)
                || ((Activity) context).isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(runningText);
        // The dialog is not cancelable, so the user cannot close it while the request runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            // dismiss can throw once the Activity's window is gone. That exception is ignored so
            // the answer still reaches onAnswer.
            try {
                progressDialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window is gone
            }
            // The field is cleared so that a later call to dismissProgress does nothing.
            progressDialog = null;
        }
    }
}
