/*
 * Click handler that passes the click to the owning PayConfirmDialog's onPayClicked.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    
    final PayConfirmDialog host;
    
    SubmitClickListener(PayConfirmDialog dialog) {
        this.host = dialog;
    }
    
    @Override
    public void onClick(View v) {
        host.onPayClicked();
    }
}
