/*
 * Starts a token payment for the session's TokenPayRequest when the page is created. Two static
 * entry points forward to private methods: one shows a PayConfirmDialog for the card in the
 * sign-init data, and the other stores a JSON result on the session. Only one confirm dialog is
 * kept: a showing one is dismissed before a new one appears, and any left is dismissed in
 * onDestroy.
 */
package com.zenbevio.secure.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.RequestBeans.TokenPayRequest;
import com.zenbevio.secure.model.TokenSignInitDomain;
import com.zenbevio.secure.util.PaySessionHolder;
import com.zenbevio.secure.widget.dialog.PayConfirmDialog;

import org.json.JSONObject;

/**
 * Starts the token payment (its card, then the token's check) and confirms it in PayConfirmDialog,
 * which signs or pays as the request's sign mode says. Neither request takes arguments.
 */
public class TokenPayPage extends BasePage {

	private PayOrder2 session;
	/**
	 * The session's request must be a TokenPayRequest, or the cast in onCreate fails.
	 */
	TokenPayRequest payRequest;
	private PayConfirmDialog dialog = null;

	// Accessors used by the token callbacks.
	static void showTokenDialog(TokenPayPage page, TokenSignInitDomain initDomain) {
		page.showTokenDialog(initDomain);
	}

	static void onPayResult(TokenPayPage page, JSONObject json) {
		page.onPayResult(json);
	}

	private void showTokenDialog(final TokenSignInitDomain initDomain) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismissAll();
		}
		// Shows the card carried in the sign-init data rather than one taken from the session.
		dialog = new PayConfirmDialog(activity, session, initDomain.getPayCard(), "4", "");
		dialog.show();
	}

	private void onPayResult(JSONObject json) {
		// The whole JSON response becomes the result text stored on the session.
		PayResult payResult = new PayResult(json.toString());
		session.setPayResult(payResult);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onCreate(Bundle state) {
		session = PaySessionHolder.get(activity.sessionKey);
		payRequest = (TokenPayRequest) session.getPayRequest();

		if (payRequest.isSignMode) {
			new TokenPayCallback(this, activity, payRequest).start(new String[0]);
		} else {
			new TokenPayCallback(this, activity, payRequest).start(new String[0]);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onSaveState(Bundle outState) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onDestroy() {
		// Dismisses whatever confirm dialog is left when the page is destroyed.
		if (dialog != null) {
			dialog.dismissAll();
		}
	}

}
