// Stand-in for the CCB pay SDK's SyncMessageReminder (not served by any registry here): only the members this app calls.
package com.ccb.ccbnetpay.util;

public class SyncMessageReminder {

    /** The app's listener declares no callback, and none is made. */
    public interface OnSyncMessageReceivedListener {
    }
}
