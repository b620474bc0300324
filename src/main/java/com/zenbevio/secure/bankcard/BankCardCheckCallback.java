/*
 * Handles the result of a card check started for PayProxy. On success it compares the entered card
 * number's length with each returned bank entry's cardLength. A mismatch records an
 * unsupported-card result on the order; if every entry matches, the flow moves to the payment
 * screen. Failure and cancel record an error result on the shared order.
 */
package com.zenbevio.secure.bankcard;

import android.content.Context;
import android.content.Intent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.task.ErrorCode;
import com.zenbevio.secure.task.SignTask;
import com.zenbevio.secure.util.CommonUtils;

import java.util.List;

import org.json.JSONObject;

class BankCardCheckCallback extends SignTask {
    /**
     * Proxy whose request supplies the card number and product code, and whose activity is
     * replaced on success.
     */
    final PayProxy owner;

    BankCardCheckCallback(PayProxy owner, Context context, PayOrder2 payOrder, String checkCardAction) {
        super(context, payOrder, checkCardAction);
        this.owner = owner;
    }

    @Override
    public void onSuccess(List bankList, boolean isSigned, String bankId) {
        // Every entry must match, and the first mismatch ends the method, so an empty list always
        // leads to the payment screen. Example: a 16-digit number gives "16", and an entry with
        // cardLength "19" records result code 3005.
        for (int i = 0; i < bankList.size(); i++) {
            BankItem item = (BankItem) bankList.get(i);
            if (!String.valueOf(owner.request.bank_no.length()).equals(item.cardLength)) {
                String retMsg = "{'ret_code':'3005','ret_msg':'该卡暂不支持，请使用其他银行卡'}";
                payOrder.setPayResult(new PayResult(retMsg));
                return;
            }
        }

        // Opens the host activity under the proxy name PayMain and finishes the current one, so
        // going back does not return here.
        Intent intent = new Intent(owner.activity, BaseActivity.class);
        intent.putExtra("activity_proxy", "PayMain");
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }

    @Override
    public void onFailure(JSONObject ret, String code, String retMsg) {
        // A not-supported code passes the server's JSON through as the result and skips the base
        // handling. In every other case the base handler runs after any result set below.
        if (!CommonUtils.isEmpty(code) && ErrorCode.NOT_SUPPORT_BANKCARD.code.equals(code)) {
            payOrder.setPayResult(new PayResult(ret.toString()));
            return;
        } else {
            // Only product code "2" records the invalid-card result here; other products get only
            // the base handling.
            if (owner.request.pay_product.equals("2")) {
                String result = "{'ret_code':'1008','ret_msg':'银行卡号无效'}";
                payOrder.setPayResult(new PayResult(result));
            }
        }
        super.onFailure(ret, code, retMsg);
    }

    @Override
    public void onCancel() {
        // Cancelling records the same invalid-card result, code 1008, as the product "2" failure
        // path.
        String result = "{'ret_code':'1008','ret_msg':'银行卡号无效'}";
        payOrder.setPayResult(new PayResult(result));
    }
}
