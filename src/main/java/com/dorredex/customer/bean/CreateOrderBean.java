package com.dorredex.customer.bean;

/**
 * Reply of customer/newOrder. Amounts are in cents; a freezingAmount of 0 means no guarantee is due.
 */
public class CreateOrderBean {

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

        private int orderId;
        private int freezingAmount;
        private int accountBalance;

        public int getOrderId() {
            return orderId;
        }

        public int getFreezingAmount() {
            return freezingAmount;
        }

        public int getAccountBalance() {
            return accountBalance;
        }
    }
}
