package com.zenbevio.secure.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Where the ABC and CCB apps come back after a payment. CCB opens it by the app's return scheme
 * (meta-data CCBINFO) with the result as the query of the address; ABC starts it by class name
 * with the result in the extra "result". The result is kept for the bank's service, which reads
 * it when the payment page is back in front; this page closes at once.
 */
public class PayReturnActivity extends Activity {

    /** The ABC app's last answer (STT=0000 paid, 9999 cancelled). */
    public static String abcResultData;
    /** The CCB app's last answer (SUCCESS=Y paid). */
    public static String ccbResultData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getData() != null) {
            ccbResultData = intent.getData().getEncodedQuery();
        } else {
            abcResultData = intent.getStringExtra("result");
        }
        finish();
    }
}
