/*
 * Click handler that opens BaseActivity with the "PayAuthIdCard" proxy extra from the
 * SignCodeSetupDialog's activity. It uses request code 1, so the result returns through that
 * activity's onActivityResult.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;

class PayAuthIdCardClickListener implements View.OnClickListener {
    final SignCodeSetupDialog payDialog;

    PayAuthIdCardClickListener(SignCodeSetupDialog signCodeSetupDialog) {
        this.payDialog = signCodeSetupDialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.payDialog.activity, BaseActivity.class);
        intent.putExtra("activity_proxy", "PayAuthIdCard");
        this.payDialog.activity.startActivityForResult(intent, 1);
    }
}
