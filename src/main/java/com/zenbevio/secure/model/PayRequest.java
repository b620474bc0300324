package com.zenbevio.secure.model;

import org.json.JSONObject;

/**
 * The caller's payment request, read from the JSON handed to IPayService.pay. Field names are the
 * request's own keys. The SDK fills latitude and longitude.
 */
public class PayRequest {

    /** The request's keys that must be present and non-empty. */
    static final String[] REQUIRED = {"oid_partner", "no_order", "money_order", "name_goods"};

    /** The whole request as the caller sent it; every key of it goes to the payment server. */
    public JSONObject source = new JSONObject();

    public String pay_mode;
    /** "1" verified pay (the default), "2" pre-auth, "3" installment, "4", "6", "7" fund, "8" bank app. */
    public String pay_product;
    public String money_order;
    public String name_goods;
    public String oid_partner;
    public String oid_userno;
    public String acct_name;
    public String id_no;
    public String bank_no;
    public String bank_code;
    public String agree_no;
    public String flag_modify;
    public String fund_name;
    public String fund_no;
    public String repayment_plan;
    public String return_url;
    public String pay_chnl;

    public boolean isTestMode;
    public boolean isSignMode;

    public double latitude;
    public double longitude;

    public String getPay_product() {
        return pay_product;
    }

    public boolean isSignMode() {
        return isSignMode;
    }

    /** The standard SDK is every flow but the token-sign one. */
    public boolean isStandardSdk() {
        return !"tokensign".equals(pay_mode);
    }

    /**
     * Checks the request before any order is made: null when it may be paid, else the result to
     * answer (1004 naming the first missing field).
     */
    public PayResult checkPayRequest() {
        for (String name : REQUIRED) {
            if (source.optString(name).trim().isEmpty()) {
                return PayResult.invalidParam(name);
            }
        }
        return null;
    }
}
