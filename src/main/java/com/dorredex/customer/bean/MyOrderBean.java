/*
 * Wraps a code and msg string around a list of DataBean entries, each holding one order's number,
 * route, contacts, timing, truck and fee fields. Every member is a plain getter or setter, so
 * nothing is computed, parsed or validated here, and values come back exactly as set. Unlike
 * IntegralBean's page list, getData has no empty fallback and returns null until setData is
 * called.
 */
package com.dorredex.customer.bean;

import java.util.List;

public class MyOrderBean {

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

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declares no constructor, so until set the strings are null, the numeric fields 0 and the two
     * flags false.
     */
    public static class DataBean {

        private int id;
        private String orderNo;
        private int platformtruckType;
        private int truckMode;
        /**
         * Addresses are free text, while each point's coordinates sit apart in
         * startLongitudeLatitude and arrivalLongitudeLatitude; nothing here ties an address to its
         * coordinates.
         */
        private String consignorAddress;
        private String receiverAddress;
        /**
         * Both coordinates of one point share a single String, so splitting it into numbers is
         * left to the code that reads it.
         */
        private String startLongitudeLatitude;
        private String arrivalLongitudeLatitude;
        /**
         * The only floating-point field; the money-like amounts such as freight and bailAmountB
         * are int.
         */
        private double driverScore;
        /**
         * cancelType and cancelReason are set independently, so either can be present without the
         * other.
         */
        private int cancelType;
        private String cancelReason;
        /**
         * customerId and driverId are int and read 0 when never set.
         */
        private int customerId;
        /**
         * customerOrderSource and driverOrderSource are separate raw ints with no shared constants
         * here.
         */
        private int customerOrderSource;
        private int driverOrderSource;
        /**
         * City names are stored beside isSameCity without any comparison, so the flag can disagree
         * with startCityName and endCityName.
         */
        private String startCityName;
        private String endCityName;
        /**
         * Boolean fields with an is prefix get accessors named isIsSameCity and setIsSameCity, and
         * isShortDistance likewise.
         */
        private boolean isSameCity;
        /**
         * Each side has one mobile string; no spare number is kept here, unlike the receiver's
         * spare contact in OldOrderInfoBean.
         */
        private String consignorMobile;
        private String receiverMobile;
        private String consignorRemark;
        private int driverId;
        /**
         * consignorTimestamp and consignorDate are long, while consignorDatetime and
         * consignorMinute are int; the four are stored separately and not kept in step.
         */
        private long consignorTimestamp;
        private int bailAmountB;
        private int consignorDatetime;
        private int consignorMinute;
        private int freight;
        /**
         * Only the series name is held, with no seriesId, so this record offers the name alone.
         */
        private String seriesName;
        private long consignorDate;
        private boolean isShortDistance;
        private String areLandmark;

        public String getAreLandmark() {
            return areLandmark;
        }

        public String getArrivalLongitudeLatitude() {
            return arrivalLongitudeLatitude;
        }

        public int getBailAmountB() {
            return bailAmountB;
        }

        public String getCancelReason() {
            return cancelReason;
        }

        public int getCancelType() {
            return cancelType;
        }

        public String getConsignorAddress() {
            return consignorAddress;
        }

        public long getConsignorDate() {
            return consignorDate;
        }

        public int getConsignorDatetime() {
            return consignorDatetime;
        }

        public int getConsignorMinute() {
            return consignorMinute;
        }

        public String getConsignorMobile() {
            return consignorMobile;
        }

        public String getConsignorRemark() {
            return consignorRemark;
        }

        public long getConsignorTimestamp() {
            return consignorTimestamp;
        }

        public int getCustomerId() {
            return customerId;
        }

        public int getCustomerOrderSource() {
            return customerOrderSource;
        }

        public int getDriverId() {
            return driverId;
        }

        public int getDriverOrderSource() {
            return driverOrderSource;
        }

        public double getDriverScore() {
            return driverScore;
        }

        public String getEndCityName() {
            return endCityName;
        }

        public int getFreight() {
            return freight;
        }

        public int getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getPlatformtruckType() {
            return platformtruckType;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public String getStartCityName() {
            return startCityName;
        }

        public String getStartLongitudeLatitude() {
            return startLongitudeLatitude;
        }

        public int getTruckMode() {
            return truckMode;
        }

        public boolean isIsSameCity() {
            return isSameCity;
        }

        public boolean isIsShortDistance() {
            return isShortDistance;
        }

        public void setAreLandmark(String areLandmark) {
            this.areLandmark = areLandmark;
        }

        public void setArrivalLongitudeLatitude(String arrivalLongitudeLatitude) {
            this.arrivalLongitudeLatitude = arrivalLongitudeLatitude;
        }

        public void setBailAmountB(int bailAmountB) {
            this.bailAmountB = bailAmountB;
        }

        public void setCancelReason(String cancelReason) {
            this.cancelReason = cancelReason;
        }

        public void setCancelType(int cancelType) {
            this.cancelType = cancelType;
        }

        public void setConsignorAddress(String consignorAddress) {
            this.consignorAddress = consignorAddress;
        }

        public void setConsignorDate(long consignorDate) {
            this.consignorDate = consignorDate;
        }

        public void setConsignorDatetime(int consignorDatetime) {
            this.consignorDatetime = consignorDatetime;
        }

        public void setConsignorMinute(int consignorMinute) {
            this.consignorMinute = consignorMinute;
        }

        public void setConsignorMobile(String consignorMobile) {
            this.consignorMobile = consignorMobile;
        }

        public void setConsignorRemark(String consignorRemark) {
            this.consignorRemark = consignorRemark;
        }

        public void setConsignorTimestamp(long consignorTimestamp) {
            this.consignorTimestamp = consignorTimestamp;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public void setCustomerOrderSource(int customerOrderSource) {
            this.customerOrderSource = customerOrderSource;
        }

        public void setDriverId(int driverId) {
            this.driverId = driverId;
        }

        public void setDriverOrderSource(int driverOrderSource) {
            this.driverOrderSource = driverOrderSource;
        }

        public void setDriverScore(double driverScore) {
            this.driverScore = driverScore;
        }

        public void setEndCityName(String endCityName) {
            this.endCityName = endCityName;
        }

        public void setFreight(int freight) {
            this.freight = freight;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsSameCity(boolean isSameCity) {
            this.isSameCity = isSameCity;
        }

        public void setIsShortDistance(boolean isShortDistance) {
            this.isShortDistance = isShortDistance;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPlatformtruckType(int platformtruckType) {
            this.platformtruckType = platformtruckType;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public void setStartCityName(String startCityName) {
            this.startCityName = startCityName;
        }

        public void setStartLongitudeLatitude(String startLongitudeLatitude) {
            this.startLongitudeLatitude = startLongitudeLatitude;
        }

        public void setTruckMode(int truckMode) {
            this.truckMode = truckMode;
        }
    }
}
