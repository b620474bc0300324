/*
 * First step of the token pay flow for TokenPayPage. When the handler task reports a token sign
 * init, a TokenSignCallback is started with the page's activity, its request and the returned
 * domain. An error sends its return data straight to the page's result handling.
 */
package com.zenbevio.secure.bankcard;

import android.content.Context;

import com.zenbevio.secure.task.PayHandlerTask;
import com.zenbevio.secure.model.RequestBeans.TokenPayRequest;
import com.zenbevio.secure.model.TokenSignInitDomain;

import org.json.JSONObject;

class TokenPayCallback
  extends PayHandlerTask
{
  final TokenPayPage parent;
  
  TokenPayCallback(TokenPayPage parent, Context context, TokenPayRequest request)
  {
    super(context, request);
    this.parent = parent;
  }
  
  @Override
  public void onTokenSignInit(TokenSignInitDomain domain)
  {
    new TokenSignCallback(this, parent.activity, parent.payRequest, domain)
      .start(new String[0]);
  }
  
  @Override
  public void onError(JSONObject retData, String ret_code, String ret_msg)
  {
    TokenPayPage.onPayResult(parent, retData);
  }
}
