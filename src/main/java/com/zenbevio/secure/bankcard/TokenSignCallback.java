/*
 * Second step of the token pay flow, reached through TokenPayCallback. It keeps the sign-init
 * domain from the first step so a successful query can open the page's token dialog with it. An
 * error goes to the same result handling as the first step, reaching TokenPayPage through
 * parent.parent.
 */
package com.zenbevio.secure.bankcard;

import android.content.Context;

import com.zenbevio.secure.task.PayQueryTask;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.TokenSignInitDomain;

import org.json.JSONObject;

class TokenSignCallback
  extends PayQueryTask
{
  final TokenPayCallback parent;
  final TokenSignInitDomain initDomain;
  
  TokenSignCallback(TokenPayCallback parent, Context context, PayRequest request, TokenSignInitDomain initDomain)
  {
    super(context, request);
    this.parent = parent;
    this.initDomain = initDomain;
  }
  
  @Override
  public void onPaySuccess(PayResult result) {
    TokenPayPage.showTokenDialog(parent.parent, initDomain);
  }
  
  @Override
  public void onError(JSONObject retData, String ret_code, String ret_msg)
  {
    TokenPayPage.onPayResult(parent.parent, retData);
  }
}
