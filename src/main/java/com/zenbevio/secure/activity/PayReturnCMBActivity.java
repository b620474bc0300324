package com.zenbevio.secure.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Where the CMB app comes back after a payment, by the app's return scheme (meta-data CMBINFO).
 * The return address is kept for the CMB service; this page closes at once.
 */
public class PayReturnCMBActivity extends Activity {

    /** The CMB app's last return address. */
    public static String resultData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultData = getIntent().getDataString();
        finish();
    }
}
