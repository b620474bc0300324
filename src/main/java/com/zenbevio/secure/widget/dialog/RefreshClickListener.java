/*
 * Click handler that calls the owning PayConfirmDialog's onSubmitSuccess, the same action as
 * ActionClickListener.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    
    final PayConfirmDialog host;
    
    RefreshClickListener(PayConfirmDialog dialog) {
        this.host = dialog;
    }
    
    @Override
    public void onClick(View v) {
        host.onSubmitSuccess();
    }
}
