package com.zenbevio.secure.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Where the BOC app comes back after a payment, by the app's return scheme (meta-data BOCINFO).
 * The whole return address is kept for the BOC service; this page closes at once.
 */
public class PayReturnBOCActivity extends Activity {

    /** The BOC app's last return address: a fixed prefix, then the URL-encoded result JSON. */
    public static String resultData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultData = getIntent().getDataString();
        finish();
    }
}
