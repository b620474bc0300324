/*
 * Runs CcbNetPay.doStartAppOrH5 on a worker thread with the owning service and its activity, then
 * marks the service launched if the bank app is installed.
 */
package com.zenbevio.secure.service;

import com.ccb.ccbnetpay.CcbNetPay;

class CcbPayTask implements Runnable {

    final CcbPayService owner;
    final String payUrl;

    CcbPayTask(CcbPayService owner, String payUrl) {
        this.owner = owner;
        this.payUrl = payUrl;
    }

    @Override
    public void run() {
        new CcbNetPay(owner.activity, owner, null).doStartAppOrH5(payUrl);
        if (owner.isInstalled()) {
            owner.launched = true;
        }
    }
}
