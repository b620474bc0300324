package com.dorredex.customer.bean;

import java.util.List;

/**
 * Reply of customer/getInsurance: the insurance tiers, each with its name and price in cents.
 */
public class ConsignBean {

    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int price;
        private String name;

        public int getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }
    }
}
