/*
 * Turns queued messages into button refreshes on the page, so other code can ask for a refresh by
 * message code.
 */
package com.zenbevio.secure.bankcard;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 refreshes CardNumberInputPage's send button, message 2 its submit button.
 */
class CardNumberHandler extends Handler {
    final CardNumberInputPage page;

    CardNumberHandler(CardNumberInputPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case 1:
                page.updateSendSmsButton();
                break;
            case 2:
                page.updateSubmitButton();
                break;
        }
    }
}
