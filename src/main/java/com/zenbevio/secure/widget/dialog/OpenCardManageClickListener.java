/*
 * Opens BaseActivity under the BankCardManage proxy with request code 7, so the result returns to
 * the host's activity; host.context must be a BaseActivity or the cast throws.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;

/**
 * 跳到银行卡管理页面
 */
class OpenCardManageClickListener implements View.OnClickListener {
    
    final PayAuthCodeDialog host;
    
    OpenCardManageClickListener(PayAuthCodeDialog dialog) {
        this.host = dialog;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.context, BaseActivity.class);
        intent.putExtra("activity_proxy", "BankCardManage");
        ((BaseActivity) host.context).startActivityForResult(intent, 7);
    }
}
