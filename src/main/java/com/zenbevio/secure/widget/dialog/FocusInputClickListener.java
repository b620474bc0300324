/*
 * Click handler that makes the host's authCodeEdit focusable, focuses it, and then calls the
 * host's requestPayment.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

class FocusInputClickListener implements View.OnClickListener {
    
    final PayAuthCodeDialog host;
    
    FocusInputClickListener(PayAuthCodeDialog dialog) {
        this.host = dialog;
    }
    
    @Override
    public void onClick(View v) {
        host.authCodeEdit.setFocusable(true);
        host.authCodeEdit.requestFocus();
        
        host.requestPayment();
    }
}
