package com.dorredex.customer.bean;

/**
 * Reply of priceList/calcelOrderFright: the fee for cancelling an order and the wallet balance,
 * all in cents. A totalAmount of 0 means the cancel is free.
 */
public class CancelFrightBean {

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

        private int totalAmount;
        private int accountBalance;
        private int overTimeAmount;
        private int waitingFee;
        private int serviceCharge;

        public int getTotalAmount() {
            return totalAmount;
        }

        public int getAccountBalance() {
            return accountBalance;
        }

        public int getOverTimeAmount() {
            return overTimeAmount;
        }

        public int getWaitingFee() {
            return waitingFee;
        }

        public int getServiceCharge() {
            return serviceCharge;
        }
    }
}
