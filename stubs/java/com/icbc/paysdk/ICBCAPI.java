// Stand-in for the ICBC pay SDK's ICBCAPI (not served by any registry here): only the members this app calls.
// No ICBC app or payment page is here: a request goes nowhere and no result arrives (the order stays unpaid).
package com.icbc.paysdk;

import android.app.Activity;

import com.icbc.paysdk.model.PayReq;

public class ICBCAPI {

    public void sendReq(Activity activity, PayReq req) {
    }
}
