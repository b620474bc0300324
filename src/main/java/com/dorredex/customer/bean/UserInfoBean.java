/*
 * Holds the parsed customer-profile reply: a status code and a message around a data object of id,
 * mobile number, nickname and head photo.
 */
package com.dorredex.customer.bean;

/**
 * Reply of /customer/findByCustomerId: {code, msg, data:{customerId, mobile, nickName, headPhoto}}.
 */
public class UserInfoBean {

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

        /**
         * An int, so a missing id reads as 0; the other three fields are strings and read as null.
         */
        private int customerId;
        private String mobile;
        private String nickName;
        private String headPhoto;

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
    }
}
