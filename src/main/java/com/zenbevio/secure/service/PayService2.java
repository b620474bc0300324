/*
 * Contract each pay service implements for setting a listener, starting, reading the result and
 * releasing.
 */
package com.zenbevio.secure.service;

import com.zenbevio.secure.model.PayResult;

public interface PayService2 {

    void setResultListener(PayResultListener listener);

    void start();

    PayResult getResult();

    void release();

}
