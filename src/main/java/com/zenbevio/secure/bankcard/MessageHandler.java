/*
 * Maps message codes to button refreshes on the page: 1 updates the pay button and 2 the confirm
 * button, and any other code is ignored.
 */
package com.zenbevio.secure.bankcard;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	
	final BankCardPage2 host;
	
	MessageHandler(BankCardPage2 host) {
		this.host = host;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            	host.updatePayButton();
                break;
            case 2:
            	host.updateConfirmButton();
                break;
        }
    }
}
