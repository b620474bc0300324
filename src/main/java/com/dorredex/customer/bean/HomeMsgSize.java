/*
 * Holds the home badge counts: unfinished orders, messages, and whether a voucher pop-up is due.
 */
package com.dorredex.customer.bean;

/**
 * Reply of /customer/orderUnfinishedListSize.
 */
public class HomeMsgSize {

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
         * Primitive fields, so a missing count reads as 0 and a missing flag as false.
         */
        private int orderNum;
        private int msgNum;
        private boolean popVoucher;

        public int getOrderNum() {
            return orderNum;
        }

        public int getMsgNum() {
            return msgNum;
        }

        public boolean isPopVoucher() {
            return popVoucher;
        }
    }
}
