package com.zenbevio.secure.model;

import com.zenbevio.secure.service.PayResultDispatcher;

/**
 * One payment session: the caller's request, what the server answered about the user, and the
 * result. Held by PaySessionHolder under the caller's pid.
 */
public class PayOrder2 {

    /**
     * How the SMS code is entered: when the code was sent automatically, the dialogs show a resend
     * and a confirm button and wait for the user; otherwise one button sends the code and a
     * complete code is submitted at once.
     */
    public static class SmsConfig {
        boolean autoGetAuthCode;

        public boolean isAutoGetAuthCode() {
            return autoGetAuthCode;
        }

        public void setAutoGetAuthCode(boolean autoGetAuthCode) {
            this.autoGetAuthCode = autoGetAuthCode;
        }
    }

    private PayRequest payRequest;
    private BasicInfo basicInfo;
    private SignCardMode signCardMode;
    private final SmsConfig smsConfig = new SmsConfig();
    private PayResult payResult;

    public PayRequest getPayRequest() {
        return payRequest;
    }

    public void setPayRequest(PayRequest payRequest) {
        this.payRequest = payRequest;
    }

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(BasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    public SignCardMode getSignCardMode() {
        return signCardMode;
    }

    public void setSignCardMode(SignCardMode signCardMode) {
        this.signCardMode = signCardMode;
    }

    public SmsConfig getSmsConfig() {
        return smsConfig;
    }

    /** The request's identity is fixed (flag_modify "1"): name and ID cannot be edited. */
    public boolean isVerified() {
        return payRequest != null && "1".equals(payRequest.flag_modify);
    }

    /** Products "1", "6" and "7" sign the service agreement instead of the payment agreement. */
    public boolean useAlternateProtocol() {
        String product = payRequest == null ? null : payRequest.pay_product;
        return "1".equals(product) || "6".equals(product) || "7".equals(product);
    }

    public PayResult getPayResult() {
        return payResult;
    }

    /** Ends the session with this result: the caller gets it and the payment pages close. */
    public void setPayResult(PayResult payResult) {
        this.payResult = payResult;
        PayResultDispatcher.dispatch(payResult);
    }
}
