/*
 * Holds the login reply: a code, a message, and the customer's id, phone, nickname, photo, session
 * token and payment setting, all read-only.
 */
package com.dorredex.customer.bean;

/**
 * Reply of /customer/login: {code, msg, data:{customerId, mobile, nickName, headPhoto, token, isCarriageForward}}.
 */
public class LoginBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int customerId;
        private String mobile;
        private String nickName;
        private String headPhoto;
        /**
         * The session token issued at login; nothing in this class stores or refreshes it.
         */
        private String token;
        /**
         * A primitive boolean, so a missing value reads as false.
         */
        private boolean isCarriageForward;

        public int getCustomerId() {
            return customerId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public String getToken() {
            return token;
        }

        /**
         * The getter keeps the get prefix on a boolean, unlike isPopVoucher and similar getters.
         */
        public boolean getIsCarriageForward() {
            return isCarriageForward;
        }
    }
}
