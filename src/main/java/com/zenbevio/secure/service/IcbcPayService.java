/*
 * Pays through the paysdk library: startPay clears the static ReqErr and PayResp fields of
 * PayResultHandler, builds a PayReq from five metadata values and sends it with sendReq. It then
 * sets launched if the SDK finds the pay app, or wapMode if not. getResult returns a WAP
 * completion in web mode, and otherwise maps the error or response left in those static fields.
 * release frees the API that getApi creates lazily.
 */
package com.zenbevio.secure.service;

import android.content.Context;
import android.util.Log;

import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.pay.PayResultHandler;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.constants.Constants;
import com.icbc.paysdk.model.PayReq;
import com.icbc.paysdk.model.PayResp;
import com.icbc.paysdk.model.ReqErr;
import com.icbc.paysdk.services.ICBCLaunchAppServices;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

public class IcbcPayService extends BasePayService {

	private ICBCAPI api;
	private ICBCPAPIFactory factory;
	private boolean wapMode = false;

	public IcbcPayService(Context context, String orderNo) {
		super(context, orderNo);
	}

	/**
	 * Creates the factory and API only on first use, and sets the SDK's two host constants at that
	 * point. release() clears the factory, so the next call builds everything again.
	 */
	private ICBCAPI getApi() {
		if (factory == null) {
			factory = new ICBCPAPIFactory();
			api = factory.createICBCAPI(activity);
			Constants.PAY_LIST_IP = "https://b2c.icbc.com.cn";
			Constants.Start_B2C_IP = "https://mywap2.icbc.com.cn";
		}
		return api;
	}

	@Override
	public void startPay(JSONObject response, String gatewayUrl, JSONObject metadata) {
		super.startPay(response, gatewayUrl, metadata);
        // Both flags are reset so that a repeated startPay on the same instance cannot report the
        // previous attempt's mode.
        launched = false;
        wapMode = false;
       
        // Cleared so getResult cannot read an error or response left from an earlier payment.
        PayResultHandler.c = null;
        PayResultHandler.b = null;
        PayReq tp = new PayReq();
        String interfaceName = metadata.optString("interfaceName");
        tp.setInterfaceName(interfaceName);
        String interfaceVersion = metadata.optString("interfaceVersion");
        tp.setInterfaceVersion(interfaceVersion);
        String tranData = metadata.optString("tranData");
        tp.setTranData(tranData);
        String merSignMsg = metadata.optString("merSignMsg");
        tp.setMerSignMsg(merSignMsg);
        String merCert = metadata.optString("merCert");
        tp.setMerCert(merCert);
        
        getApi().sendReq(activity, tp);
        if (isInstalled()) {
            launched = true;
        } else {
            wapMode = true;
        }
    }

    @Override
    public boolean isInstalled() {
        ICBCLaunchAppServices als = new ICBCLaunchAppServices();
        String pkgName = null;
        try {
            pkgName = als.getPayPackageName(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception from the lookup counts as not installed.
        return pkgName != null;
    }

    @Override
    public PayResult getResult() {

        // Before startPay both flags are false and the result is null. Web mode reports LE0002
        // without reading the SDK fields.
        if (!launched && !wapMode) {
            return null;
        }

        if (wapMode) {
            return new PayResult("{'ret_code':'LE0002','ret_msg':'交易在WAP中处理完成'}");
        }

        ReqErr err = PayResultHandler.c;
        PayResp resp = PayResultHandler.b;
        PayResult payResult = null;
        // With neither field set, the user is taken to have cancelled, and an error wins over a
        // response. tranCode 1 is success, 4 is cancel, and any other code falls through to the
        // failure result below.
        if (err == null && resp == null) {
            payResult = new PayResult("{'ret_code':'LE0001','ret_msg':'用户中途取消支付操作'}");
            return payResult;
        } else if (err != null) {
            payResult = new PayResult("{'ret_code':'LE1001','ret_msg':'支付处理失败!'}");
            return payResult;
        } else if (resp != null) {
            String tranCode = resp.getTranCode();
            if (tranCode.equals("1")) {// 支付成功
                payResult = new PayResult("{'ret_code':'LE0000','ret_msg':'交易成功!'}");
                return payResult;
            } else if (tranCode.equals("4")) {// 支付取消
                payResult = new PayResult("{'ret_code':'LE0001','ret_msg':'用户中途取消支付操作'}");
                return payResult;
            }
        }
        payResult = new PayResult("{'ret_code':'LE1001','ret_msg':'支付处理失败!'}");
        return payResult;
    }

    @Override
    public void release() {
        super.release();
		if (factory != null) {
			factory.releaseICBCAPI(activity);
			factory = null;
		}
    }

    @Override
    public boolean checkEnv() {
        try {
            Class.forName("com.icbc.icbcfactory.ICBCPAPIFactory");
            return true;
        } catch (ClassNotFoundException e1) {
            Log.d("MobileICBC", "checkEnv: ICBCJar Not Found");
            return false;
        }
    }

}
