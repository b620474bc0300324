/*
 * Replaces the host's current card picker with a fresh BankCardDialog built from the host's
 * activity, order and card listener, and shows it.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

/**
 * 重新打开选卡窗口
 */
class ReopenCardDialogClickListener implements View.OnClickListener {
    
    final PayCardDialog host;
    
    ReopenCardDialogClickListener(PayCardDialog dialog) {
        this.host = dialog;
    }
    
    @Override
    public void onClick(View v) {
        if(host.loadingDialog != null) {
            try {
                // Dismiss failures are ignored so the new picker still opens.
                host.loadingDialog.dismiss();
            } catch(Exception e) {
            }
        }
        host.loadingDialog = new BankCardDialog(host.activity,
                host.orderInfo,
                host.dialogListener);
        host.loadingDialog.show();
    }
}
