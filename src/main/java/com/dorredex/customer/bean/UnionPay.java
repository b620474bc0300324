/*
 * Carries one signed bank-card order as plain strings, amount and dates included. It has getters
 * only and no setters, so every value comes from the parsed reply and nothing is computed or
 * checked here.
 */
package com.dorredex.customer.bean;

/**
 * The signed bank-card order the server returns as data of lianlianpay/test.
 */
public class UnionPay {

    /**
     * Each field name matches a key of the order as sent, underscores included. With a name-based
     * JSON mapper such as the Gson used elsewhere here, a renamed field stays null.
     */
    private String busi_partner;
    private String no_order;
    private String dt_order;
    private String name_goods;
    private String notify_url;
    private String sign_type;
    private String valid_order;
    private String user_id;
    private String id_no;
    private String acct_name;
    /**
     * The amount stays text exactly as received; this class does no conversion.
     */
    private String money_order;
    private String info_order;
    private String risk_item;
    private String oid_partner;
    /**
     * The order's signature as the server produced it, kept as text alongside sign_type; nothing
     * here recomputes it.
     */
    private String sign;
    private String id_type;
    private String card_no;

    public String getBusi_partner() {
        return busi_partner;
    }

    public String getNo_order() {
        return no_order;
    }

    public String getDt_order() {
        return dt_order;
    }

    public String getName_goods() {
        return name_goods;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getValid_order() {
        return valid_order;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getId_no() {
        return id_no;
    }

    public String getAcct_name() {
        return acct_name;
    }

    public String getMoney_order() {
        return money_order;
    }

    public String getInfo_order() {
        return info_order;
    }

    public String getRisk_item() {
        return risk_item;
    }

    public String getOid_partner() {
        return oid_partner;
    }

    public String getSign() {
        return sign;
    }

    public String getId_type() {
        return id_type;
    }

    public String getCard_no() {
        return card_no;
    }
}
