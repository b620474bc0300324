/*
 * Receives the bank list for a card-number prefix looked up by BankCardPayFragment and writes it
 * back into that fragment. The response is applied only when the returned query number still
 * equals the fragment's current prefix, so answers for an outdated prefix change only
 * lastSignBankNo and hasBankList. The fragment's signTask reference is cleared whenever a response
 * is handled.
 */
package com.zenbevio.secure.bankcard;

import android.content.Context;
import android.widget.Toast;

import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.task.SignTask;
import com.zenbevio.secure.util.BankListUtils;
import com.zenbevio.secure.util.CommonUtils;

import java.util.List;

import org.json.JSONObject;

class BankQueryCallback extends SignTask {
    final BankCardPayFragment owner;

    BankQueryCallback(BankCardPayFragment owner, Context context, PayOrder2 payOrder, int what) {
        super(context, payOrder, what);
        this.owner = owner;
    }

    @Override
    protected void handleResult(Object o) {
        // Routes raw results through the overridden handleResponse, so the signTask reset also
        // runs for them.
        handleResponse((JSONObject) o);
    }

    @Override
    public void onSuccess(List signedList, boolean smsMode, String queryNo) {
        // An aborted task leaves every fragment field untouched, including hasBankList.
        if (isAborted())
            return;

        // Stored before the prefix check, so it records the last number answered even when that
        // answer is then ignored.
        owner.lastSignBankNo = queryNo;
        if (queryNo.equals(owner.getBankPrefix()) && signedList != null) {
            // Only a single-entry list picks a bank automatically. It chooses the entry matching
            // the space-stripped card number and copies that entry's card-length limit.
            if (1 == signedList.size()) {
                String bankCardNo = owner.cardNoInput.getText().toString().replace(" ", "");
                owner.selectedBank = BankListUtils.findByCardNo(signedList, bankCardNo);
                if (owner.selectedBank != null) {
                    owner.updateBankView(owner.selectedBank.cardType, owner.selectedBank.bankPara,
                            owner.selectedBank.bankName, owner.selectedBank.idTypes);
                    owner.bankLimit = owner.selectedBank.cardLength;
                }
            }
            owner.bankList = signedList;
            // If the request already carries a card number, the fragment re-runs its number
            // handling; otherwise it only shows the bank hint.
            if (!CommonUtils.isEmpty(owner.payRequest.bank_no)) {
                owner.onBankNoChanged();
            } else {
                owner.showBankHint();
            }
        }
        // Reset on every success that was not aborted, whether or not the prefix matched.
        owner.hasBankList = false;
    }

    @Override
    protected void handleResponse(JSONObject ret) {
        super.handleResponse(ret);
        // Cleared after the base handling so that the fragment can start a new query.
        owner.signTask = null;
    }

    @Override
    public void onCancel() {
        if (isAborted())
            return;
        // An aborted task shows no network-error toast.
        Toast.makeText(owner.activity, UiStrings.networkErrorToast, Toast.LENGTH_LONG).show();
    }
}
