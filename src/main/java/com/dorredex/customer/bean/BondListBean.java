package com.dorredex.customer.bean;

import java.util.List;

/**
 * Deposit (guarantee) records page: {code, msg, data: {total, pageSize, pageIndex, actuaCount, list}}.
 */
public class BondListBean {

    private PageDataBean data;

    public PageDataBean getData() {
        return data;
    }

    /**
     * One page of records.
     */
    public static class PageDataBean {

        private int total;
        private List<DataBean> list;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getList() {
            return list;
        }
    }

    /**
     * One deposit record: accountType 1 frozen, 2 returned; createAt in ms, amount in cents.
     */
    public static class DataBean {

        private String orderNo;
        private long createAt;
        private int amount;
        private int accountType;

        public String getOrderNo() {
            return orderNo;
        }

        public long getCreateAt() {
            return createAt;
        }

        public int getAmount() {
            return amount;
        }

        public int getAccountType() {
            return accountType;
        }
    }
}
