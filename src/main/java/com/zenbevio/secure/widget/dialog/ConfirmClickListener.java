/*
 * Click handler that hands confirmation to the owning PayCardDialog's verifyOrPay.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    
    final PayCardDialog host;
    
    ConfirmClickListener(PayCardDialog dialog) {
        this.host = dialog;
    }
    
    @Override
    public void onClick(View v) {
        host.verifyOrPay();
    }
}
