/*
 * Hands the payment to a service chosen by the pay request's bank_code and writes the outcome into
 * the session order. The result arrives through onPayResult or is read again in onResume, and
 * onDestroy releases the service. When no service is created, an error result with code LE0011 is
 * stored at once.
 */
package com.zenbevio.secure.bankcard;

import android.os.Bundle;
import android.view.KeyEvent;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.service.PayResultListener;
import com.zenbevio.secure.service.PayService2;
import com.zenbevio.secure.service.PayServiceFactory;
import com.zenbevio.secure.util.PaySessionHolder;

public class ServicePayPage extends BasePage implements PayResultListener {
    PayService2 service;
    PayOrder2 paymentModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.paymentModel = PaySessionHolder.get(this.activity.sessionKey);
        // Needs a session order and a pay request for the activity's sessionKey, since both are
        // used without checks.
        PayRequest request = this.paymentModel.getPayRequest();
        this.service = PayServiceFactory.create(this.activity, request.bank_code);
        if (this.service != null) {
            // The listener is set before start, so results produced from start onward reach
            // onPayResult.
            this.service.setResultListener(this);
            this.service.start();
            return;
        }
        this.paymentModel.setPayResult(new PayResult("{'ret_code':'LE0011','ret_msg':'交易异常，该SDK暂不支持此手机银行'}"));
    }

    @Override
    public void onResume() {
        if (this.service != null) {
            PayResult r = this.service.getResult();
            // A null result leaves the stored result unchanged.
            if (r != null) {
                this.paymentModel.setPayResult(r);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onSaveState(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        if (this.service != null) {
            // Clearing the field makes onResume and any later onDestroy skip the released service.
            this.service.release();
            this.service = null;
        }
    }

    @Override
    public void onPayResult(@NonNull PayResult result) {
        this.paymentModel.setPayResult(result);
    }
}
