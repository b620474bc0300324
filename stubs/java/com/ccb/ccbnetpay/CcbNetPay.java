// Stand-in for the CCB pay SDK's CcbNetPay (not served by any registry here): only the members this app calls.
// No CCB app or payment page is here: starting a payment opens nothing and no result arrives (the order stays unpaid).
package com.ccb.ccbnetpay;

import android.app.Activity;

import com.ccb.ccbnetpay.util.SyncMessageReminder;

public class CcbNetPay {

    public CcbNetPay(Activity activity, SyncMessageReminder.OnSyncMessageReceivedListener listener, Object extra) {
    }

    public void doStartAppOrH5(String url) {
    }
}
