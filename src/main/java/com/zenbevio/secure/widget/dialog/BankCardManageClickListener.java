/*
 * Opens the bank-card management screen from a PayConfirmDialog click. It launches BaseActivity
 * with an "activity_proxy" extra of "BankCardManage" and waits for a result under request code 7.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;

class BankCardManageClickListener implements View.OnClickListener {
    final PayConfirmDialog owner;

    BankCardManageClickListener(PayConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // owner.context must be a BaseActivity, because the launch goes through its
        // startActivityForResult.
        Intent intent = new Intent(owner.context, BaseActivity.class);
        intent.putExtra("activity_proxy", "BankCardManage");
        ((BaseActivity) owner.context).startActivityForResult(intent, 7);
    }
}
