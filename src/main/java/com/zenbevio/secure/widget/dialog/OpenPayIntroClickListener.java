/*
 * Click handler that starts BaseActivity under the PayIntro proxy from the owning PayCardDialog's
 * activity, without waiting for a result.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;

class OpenPayIntroClickListener implements View.OnClickListener {
    
    final PayCardDialog host;
    
    OpenPayIntroClickListener(PayCardDialog dialog) {
        this.host = dialog;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.activity, BaseActivity.class);
        intent.putExtra("activity_proxy", "PayIntro");
        host.activity.startActivity(intent);
    }
}
