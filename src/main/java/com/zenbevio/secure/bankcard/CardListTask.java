/*
 * Queries the bank list for a card number prefix and feeds the answer back to a BankCardPage2.
 * Once a response is handled, the page's bankQueryTask reference is cleared so a new query can
 * start. Replies are applied only while they still match the page's current BIN prefix.
 */
package com.zenbevio.secure.bankcard;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.task.SignTask;

import java.util.List;

import org.json.JSONObject;

class CardListTask extends SignTask {

	final BankCardPage2 host;
	
	CardListTask(BankCardPage2 host, Context ctx, PayOrder2 payManager,
			int type) {
		super(ctx, payManager, type);
		this.host = host;
	}

	@Override
	protected void handleResult(Object result) {
		handleResponse((JSONObject) result);
	}

	@Override
	public void onSuccess(List bankItems, boolean bankListLoaded, String query) {
		if (isAborted()) return;
		host.lastQueryNo = query;
		host.showBankRow = true;
		// A reply for a prefix the user has since changed only updates lastQueryNo and
		// showBankRow; the bank items stay as they were.
		if (query.equals(host.getBinPrefix())) {
			host.bankItems = bankItems;
			host.bankListLoaded = bankListLoaded;
			if (host.hasBankNo()) {
				host.tryMatchBank();
			} else {
				host.updateSelectedBank();
			}
		}
	}

	@Override
	protected void handleResponse(JSONObject result) {
		super.handleResponse(result);
		host.bankQueryTask = null;
	}

	@Override
	public void onCancel() {
		if (isAborted()) return;
		// For pay_product "2" the failure is only toasted. Otherwise the bank picker row is shown
		// again in place of the bank info, if the prefix still matches, and the bank row flag is
		// cleared.
		if (host.payRequest.pay_product.equals("2")) {
			Toast.makeText(host.activity,
					UiStrings.cardQueryFailedTip, 1).show();
		} else {
			host.lastQueryNo = queryNo;
			if (queryNo.equals(host.getBinPrefix())) {
				host.bankLayoutView.setVisibility(View.VISIBLE);
				host.bankInfoView.setVisibility(View.GONE);
			}
			host.showBankRow = false;
		}
	}

}
