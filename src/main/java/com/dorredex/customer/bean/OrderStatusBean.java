package com.dorredex.customer.bean;

/**
 * Reply of customer/selectOrderSource: the order's state on the customer's and on the driver's
 * side, whether the freight is paid on delivery, and the order's truck mode (3 = return trip).
 */
public class OrderStatusBean {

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

        private int customerOrderSource;
        private int driverOrderSource;
        private boolean isCarriageForward;
        private int truckMode;

        public int getCustomerOrderSource() {
            return customerOrderSource;
        }

        public int getDriverOrderSource() {
            return driverOrderSource;
        }

        public boolean isCarriageForward() {
            return isCarriageForward;
        }

        public int getTruckMode() {
            return truckMode;
        }
    }
}
