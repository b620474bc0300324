/*
 * Routes page messages to SignCardPage: what 1 re-checks the get-code button, what 2 the confirm
 * button, and other values are ignored.
 */
package com.zenbevio.secure.bankcard;

import android.os.Handler;
import android.os.Message;

class SignCardHandler extends Handler
{
  final SignCardPage page;
  
  SignCardHandler(SignCardPage parent) {
    page = parent;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what) {
    case 1: 
      page.refreshNextState();
      break;
    case 2: 
      page.refreshSendState();
      break;
    }
  }
}
