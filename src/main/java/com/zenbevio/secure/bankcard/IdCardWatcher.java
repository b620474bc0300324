/*
 * Tidies the ID number field after each edit and moves the keyboard to the next field once all 18
 * characters are in. It then posts message 1 to the fragment's handler. Every check reads the text
 * captured before any setText call.
 */
package com.zenbevio.secure.bankcard;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.KeyboardUtils;
import com.zenbevio.secure.util.PayJsonUtils;
import com.zenbevio.secure.util.SimpleTextWatcher;

class IdCardWatcher extends SimpleTextWatcher {

	final BankCardPayFragment host;

	IdCardWatcher(BankCardPayFragment host) {
		this.host = host;
	}

	@Override
	public void afterTextChanged(Editable s) {
		PayJsonUtils.FormattedText text = new PayJsonUtils.FormattedText(s.toString(), host.idNoInput.getSelectionStart());
		// An "x" before the 18th char is stripped and the caret is put at the end of the
		// stripped text. setText re-enters this watcher with the new text.
		if (!CommonUtils.isEmpty(text.text)
				&& text.text.contains("x")
				&& text.text.length() < 18) {
			String stripped = text.text.replaceAll("x", "");
			host.idNoInput.setText(stripped);
			host.idNoInput.setSelection(stripped.length());
		}
		// An uppercase "X" in a full 18-character number is lowered to "x"; the caret keeps its
		// old position because the length is unchanged.
		if (!CommonUtils.isEmpty(text.text)
				&& text.text.contains("X")
				&& text.text.length() == 18) {
			host.idNoInput.setText(text.text.replace("X", "x"));
			host.idNoInput.setSelection(text.cursor);
		}
		// With a complete ID in a focused field, the keyboard goes to countdownText if the id row
		// is visible and isCardDigitSet(6) is false. Otherwise it goes to cvv2Input under the same
		// test on the CVV row, and failing both, to mobileInput.
		if (host.idNoInput.isFocused()
			&& !CommonUtils.isEmpty(text.text)
			&& text.text.length() == 18) {
			boolean indexCount = host.idRow.getVisibility() == View.VISIBLE
					&& !host.isCardDigitSet(6);
			boolean exits = host.cvvRow.getVisibility() == View.VISIBLE
					&& !host.isCardDigitSet(6);
			EditText focus = null;
			if (indexCount) {
				focus = host.countdownText;
			} else if (exits) {
				focus = host.cvv2Input;
			} else {
				focus = host.mobileInput;
			}
			KeyboardUtils.showKeyboard(focus);
		}
		// Posted on every edit, including the nested calls that the setText calls above trigger.
		host.handler.obtainMessage(1).sendToTarget();
	}
}
