/*
 * Carries a code and msg string with one DataBean of pricing figures; nothing here computes a fee,
 * it only stores what is set. DataBean holds two flags and ten whole-number amounts, each with a
 * plain getter and setter. getData returns null until setData has been called.
 */
package com.dorredex.customer.bean;

public class CalculateFeeBean {

    private String code;
    private String msg;
    /**
     * Stays null until setData, and getData returns it unchanged with no empty fallback.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Declares no constructor, so until its setters run the two flags read false and every amount
     * reads 0.
     */
    public static class DataBean {

        private boolean dedicated;
        private boolean isdistance;
        /**
         * All amounts are int, so they hold whole units only. None is derived from the others;
         * amountPaid, for instance, is not recomputed when tip or couponFaceValue change.
         */
        private int waitingFee;
        private int startingPrice;
        private int countingFee;
        private int tip;
        private int couponFaceValue;
        private int couponId;
        private int insuranceFee;
        private int driverIncomde;
        private int amountPaid;
        private int freight;

        public boolean isDedicated() {
            return dedicated;
        }

        /**
         * The accessor pair for isdistance is named isIsdistance and setIsdistance, following the
         * field name as written.
         */
        public boolean isIsdistance() {
            return isdistance;
        }

        public int getWaitingFee() {
            return waitingFee;
        }

        public int getStartingPrice() {
            return startingPrice;
        }

        public int getCountingFee() {
            return countingFee;
        }

        public int getTip() {
            return tip;
        }

        public int getCouponFaceValue() {
            return couponFaceValue;
        }

        public int getCouponId() {
            return couponId;
        }

        public int getInsuranceFee() {
            return insuranceFee;
        }

        public int getDriverIncomde() {
            return driverIncomde;
        }

        public int getAmountPaid() {
            return amountPaid;
        }

        public int getFreight() {
            return freight;
        }

        public void setDedicated(boolean dedicated) {
            this.dedicated = dedicated;
        }

        public void setWaitingFee(int waitingFee) {
            this.waitingFee = waitingFee;
        }

        public void setStartingPrice(int startingPrice) {
            this.startingPrice = startingPrice;
        }

        public void setCountingFee(int countingFee) {
            this.countingFee = countingFee;
        }

        public void setTip(int tip) {
            this.tip = tip;
        }

        public void setCouponFaceValue(int couponFaceValue) {
            this.couponFaceValue = couponFaceValue;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public void setInsuranceFee(int insuranceFee) {
            this.insuranceFee = insuranceFee;
        }

        public void setDriverIncomde(int driverIncomde) {
            this.driverIncomde = driverIncomde;
        }

        public void setAmountPaid(int amountPaid) {
            this.amountPaid = amountPaid;
        }

        public void setFreight(int freight) {
            this.freight = freight;
        }

        public void setIsdistance(boolean isdistance) {
            this.isdistance = isdistance;
        }
    }
}
