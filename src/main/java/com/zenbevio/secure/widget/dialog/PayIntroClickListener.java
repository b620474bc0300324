/*
 * Opens BaseActivity with the "PayIntro" proxy extra from the SMS dialog's context. startActivity
 * is used, so no result comes back to the dialog.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;

class PayIntroClickListener implements View.OnClickListener {
    final SmsVerifyDialog dialog;

    PayIntroClickListener(SmsVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.dialog.context, BaseActivity.class);
        intent.putExtra("activity_proxy", "PayIntro");
        this.dialog.context.startActivity(intent);
    }
}
