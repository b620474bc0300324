/*
 * Click handler that calls the owning PayAuthCodeDialog's submitAuthCode.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

class HostCloseClickListener implements View.OnClickListener {
    
    final PayAuthCodeDialog host;
    
    HostCloseClickListener(PayAuthCodeDialog dialog) {
        this.host = dialog;
    }
    
    @Override
    public void onClick(View v) {
        host.submitAuthCode();
    }
}
