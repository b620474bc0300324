/*
 * Holds the customer's account figures: balance, frozen amount, spending, integral, member name
 * and Alipay account, all read-only.
 */
package com.dorredex.customer.bean;

/**
 * Account info (showCustomerAccountInfo): amounts in cents.
 */
public class MyWalletBean {

    /**
     * Unlike most replies here, this class has no code or msg field, so a caller cannot read the
     * reply status from it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int accountBalance;
        private int freezingAmount;
        private int spend;
        /**
         * Counted separately from the cent amounts; the unit is not fixed here.
         */
        private int integral;
        private String customerMemberName;
        private String customerAlipayAccount;

        public int getAccountBalance() {
            return accountBalance;
        }

        public int getFreezingAmount() {
            return freezingAmount;
        }

        public int getSpend() {
            return spend;
        }

        public int getIntegral() {
            return integral;
        }

        public String getCustomerMemberName() {
            return customerMemberName;
        }

        public String getCustomerAlipayAccount() {
            return customerAlipayAccount;
        }
    }
}
