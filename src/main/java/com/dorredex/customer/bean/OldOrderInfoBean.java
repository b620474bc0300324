/*
 * Wraps a code and msg string around a single DataBean for one order. The DataBean covers brand
 * and series, pickup time fields, both ends' city ids, addresses, coordinates and contacts, fees,
 * truck choices and a reserve flag. Every member is a plain getter or setter, so values are
 * returned as set and none is derived from another. Its DataBean is a separate type from
 * MyOrderBean.DataBean even where field names match, and nothing here converts between them.
 */
package com.dorredex.customer.bean;

public class OldOrderInfoBean {

    private String code;
    private String msg;
    /**
     * Null until setData; getData returns it with no fallback.
     */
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    
    /**
     * Declares no constructor, so until set its strings are null, its ints 0 and isReserve false.
     */
    public static class DataBean {

        /**
         * Brand and series are each kept as an id plus a name, stored independently, so setting
         * one does not update the other.
         */
        private int brandId;
        private String brandName;
        private int seriesId;
        private String seriesName;
        private int consignorDatetime;
        private int consignorMinute;
        private String consignorRemark;
        /**
         * City ids are String, the same type as AddressWrapBean's cityId, while
         * customerConsignorId and customerReceiverId are int.
         */
        private String consignorCityId;
        private String consignorAddress;
        private int customerConsignorId;
        /**
         * Contact fields are plain strings with no format check; only the receiver side has a
         * spare contact.
         */
        private String customerConsignorContactway;
        private String arrivalLongitudeLatitude;
        private String receiverCityId;
        private String receiverAddress;
        private int customerReceiverId;
        private String customerReceiverContactway;
        /**
         * insuranceFee and tip are whole-number ints, like the int fee fields of
         * CalculateFeeBean.DataBean.
         */
        private int insuranceFee;
        private int tip;
        /**
         * Start and arrival coordinates each fit in one String, so the reader must split them into
         * numbers.
         */
        private String startLongitudeLatitude;
        /**
         * Its accessors are isIsReserve and setIsReserve, built from the field name with its is
         * prefix.
         */
        private boolean isReserve;
        private String customerReceiverSpareContactway;
        /**
         * A raw int, with no constants defined here for its values.
         */
        private int truckMode;
        /**
         * A single String rather than a list, so any splitting into truck entries falls to the
         * reader; platformtruckType beside it is one int.
         */
        private String fitPlatformtruckList;
        private int platformtruckType;
        /**
         * Held as long, unlike the int consignorDatetime and consignorMinute, and the three are
         * stored separately.
         */
        private long consignorDate;

        public String getArrivalLongitudeLatitude() {
            return arrivalLongitudeLatitude;
        }

        public int getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getConsignorAddress() {
            return consignorAddress;
        }

        public String getConsignorCityId() {
            return consignorCityId;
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

        public String getConsignorRemark() {
            return consignorRemark;
        }

        public String getCustomerConsignorContactway() {
            return customerConsignorContactway;
        }

        public int getCustomerConsignorId() {
            return customerConsignorId;
        }

        public String getCustomerReceiverContactway() {
            return customerReceiverContactway;
        }

        public int getCustomerReceiverId() {
            return customerReceiverId;
        }

        public String getCustomerReceiverSpareContactway() {
            return customerReceiverSpareContactway;
        }

        public String getFitPlatformtruckList() {
            return fitPlatformtruckList;
        }

        public int getInsuranceFee() {
            return insuranceFee;
        }

        public int getPlatformtruckType() {
            return platformtruckType;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public String getReceiverCityId() {
            return receiverCityId;
        }

        public int getSeriesId() {
            return seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public String getStartLongitudeLatitude() {
            return startLongitudeLatitude;
        }

        public int getTip() {
            return tip;
        }

        public int getTruckMode() {
            return truckMode;
        }

        public boolean isIsReserve() {
            return isReserve;
        }

        public void setArrivalLongitudeLatitude(String arrivalLongitudeLatitude) {
            this.arrivalLongitudeLatitude = arrivalLongitudeLatitude;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setConsignorAddress(String consignorAddress) {
            this.consignorAddress = consignorAddress;
        }

        public void setConsignorCityId(String consignorCityId) {
            this.consignorCityId = consignorCityId;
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

        public void setConsignorRemark(String consignorRemark) {
            this.consignorRemark = consignorRemark;
        }

        public void setCustomerConsignorContactway(String customerConsignorContactway) {
            this.customerConsignorContactway = customerConsignorContactway;
        }

        public void setCustomerConsignorId(int customerConsignorId) {
            this.customerConsignorId = customerConsignorId;
        }

        public void setCustomerReceiverContactway(String customerReceiverContactway) {
            this.customerReceiverContactway = customerReceiverContactway;
        }

        public void setCustomerReceiverId(int customerReceiverId) {
            this.customerReceiverId = customerReceiverId;
        }

        public void setCustomerReceiverSpareContactway(String customerReceiverSpareContactway) {
            this.customerReceiverSpareContactway = customerReceiverSpareContactway;
        }

        public void setFitPlatformtruckList(String fitPlatformtruckList) {
            this.fitPlatformtruckList = fitPlatformtruckList;
        }

        public void setInsuranceFee(int insuranceFee) {
            this.insuranceFee = insuranceFee;
        }

        public void setIsReserve(boolean isReserve) {
            this.isReserve = isReserve;
        }

        public void setPlatformtruckType(int platformtruckType) {
            this.platformtruckType = platformtruckType;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public void setReceiverCityId(String receiverCityId) {
            this.receiverCityId = receiverCityId;
        }

        public void setSeriesId(int seriesId) {
            this.seriesId = seriesId;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public void setStartLongitudeLatitude(String startLongitudeLatitude) {
            this.startLongitudeLatitude = startLongitudeLatitude;
        }

        public void setTip(int tip) {
            this.tip = tip;
        }

        public void setTruckMode(int truckMode) {
            this.truckMode = truckMode;
        }
    }
}
