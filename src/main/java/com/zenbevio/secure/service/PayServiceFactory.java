/*
 * Maps a pay type code to one of five BasePayService subclasses, reading the order number from the
 * activity's pay request. It returns the service only if checkEnv passes, with returnUrlPrefix set
 * from the request's return_url.
 */
package com.zenbevio.secure.service;

import android.content.Context;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.PayRequest;

public class PayServiceFactory {

    public static PayService2 create(Context context, String payType) {
        BasePayService payService = null;
        // The context must be a BaseActivity whose pay request carries no_order. Codes are
        // compared ignoring case, and an unknown code yields null.
        String orderNo = ((BaseActivity) context).getPayRequest().source.optString("no_order");

        if (payType.equalsIgnoreCase("01050000")) {
            payService = new CcbPayService(context, orderNo);
        } else if (payType.equalsIgnoreCase("01030000")) {
            payService = new BankAbcPayService(context, orderNo);
        } else if (payType.equalsIgnoreCase("01020000")) {
            payService = new IcbcPayService(context, orderNo);
        } else if (payType.equalsIgnoreCase("03080000")) {
            payService = new CmbPayService(context, orderNo);
        } else if (payType.equalsIgnoreCase("01040000")) {
            payService = new BocPayService(context, orderNo);
        }

        if (payService != null && payService.checkEnv()) {

            PayRequest request = ((BaseActivity) context).getPayRequest();
            if (payService != null) {
                payService.returnUrlPrefix = request.return_url;
            }

            return payService;
        }

        return null;
    }

}
