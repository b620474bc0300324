package com.dorredex.customer.bean;

import java.util.List;

/**
 * Wallet ledger page (balance list and income detail): {code, msg, data: {total, pageSize, pageIndex, actuaCount, list}}.
 */
public class InComeBean {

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
     * One ledger row: accountType indexes AppConfig.walletLogTypes, createAt in ms, amount in cents.
     */
    public static class DataBean {

        private int accountType;
        private long createAt;
        private int amount;

        public int getAccountType() {
            return accountType;
        }

        public long getCreateAt() {
            return createAt;
        }

        public int getAmount() {
            return amount;
        }
    }
}
