/*
 * Click handler that forwards every click to the owning PayConfirmDialog's onSubmitSuccess.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    
    final PayConfirmDialog host;
    
    ActionClickListener(PayConfirmDialog dialog) {
        this.host = dialog;
    }
    
    @Override
    public void onClick(View v) {
        host.onSubmitSuccess();
    }
}
