/*
 * Click handler that makes the host's authCodeEdit focusable and focuses it before calling the
 * host's requestPayment, the same steps as FocusInputClickListener.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

class ShowKeyboardClickListener implements View.OnClickListener {
    
    final PayAuthCodeDialog host;
    
    ShowKeyboardClickListener(PayAuthCodeDialog dialog) {
        this.host = dialog;
    }
    
    @Override
    public void onClick(View v) {
        host.authCodeEdit.setFocusable(true);
        host.authCodeEdit.requestFocus();
        
        host.requestPayment();
    }
}
