/*
 * Binder stub through which other processes drive PayService. Callbacks are stored per calling
 * process id. pay() answers with a busy result (code 1003) when service.isPaying reports the
 * caller's pid. Otherwise it parses and checks the JSON, stores a new PayOrder2 under that pid and
 * as the service's current order, calls startLocation and applyPayMode, and returns startPay's
 * result as JSON. Parse and check failures come back as JSON result strings rather than as
 * exceptions.
 */
package com.zenbevio.secure.service;

import android.content.Context;
import android.os.Binder;
import android.os.RemoteException;

import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.util.PaySessionHolder;

import pay.secure.remote.aidl.IPayCallback;
import pay.secure.remote.aidl.IPayService;

/**
 * 和Service建立的聯合鏈接
 */
class PayServiceBinder extends IPayService.Stub {
    
    final PayService service;
    
    
    PayServiceBinder(PayService service) {
        super();
        this.service = service;
    }

    @Override
    public void unregisterCallback(IPayCallback callback) throws RemoteException {
        // Removes whatever callback the calling process registered, whatever callback is passed
        // in.
        PayService.callbacks.remove(Binder.getCallingPid());
    }

    @Override
    public void registerCallback(IPayCallback callback) throws RemoteException {
        // Keyed by pid, so each process holds one callback and registering again replaces it.
        PayService.callbacks.put(Binder.getCallingPid(), callback);
        
    }

    @Override
    public String prePay(String jsonStr) throws RemoteException {
        return null;
    }

    @Override
    public String pay(String json) throws RemoteException {
        Context context = service.getApplicationContext();
        int currentPid = Binder.getCallingPid();
        
        if(service.isPaying(currentPid)) {
            PayResult result = new PayResult("{'ret_code':'1003','ret_msg':'正在支付中,请稍后'}");
            
            return result.toJson();
        }
        
        PayRequest payRequest = null;
        try {
            payRequest = service.parseRequest(json);
        } catch (Exception e) {
            e.printStackTrace();
            return PayResult.invalidParam("json").toJson();
        }
        // 远程调用校验请求参数
        PayResult requestCheckResult = payRequest.checkPayRequest();
        if(requestCheckResult != null) {
            // A rejected request resets the caller's pay state before the check's result is
            // returned.
            service.resetPayState(currentPid);
            
            return requestCheckResult.toJson();
        }
        
        // 引用新订单对象
        PayOrder2 payOrder = new PayOrder2();
        // 装入支付请求对象
        payOrder.setPayRequest(payRequest);
        
        // 按调用进程保存订单
        PaySessionHolder.put(currentPid, payOrder);
        
        // Set before startLocation because the location callbacks write coordinates into
        // service.payOrder.
        service.payOrder = payOrder;
        service.startLocation();
        service.applyPayMode(context, currentPid, payRequest.pay_mode);
        
        return service.startPay(currentPid, payRequest).toJson();
        
    }

    @Override
    public String test() throws RemoteException {
        return "3.2.1.6";
    }
}
