/*
 * Holds an order-detail reply as plain mutable data: an outer object with code, msg and a nested
 * DataBean, and a DataBean with about fifty order, driver, address, fee and time fields. Every
 * member is a bare getter or setter, with no validation, copying or derived values, so all checks
 * and calculations happen in the code that fills or reads it. Callers reach order fields in two
 * steps, getData() and then a DataBean getter. Several accessor names differ from their field
 * names, which matters for any tool that binds by JavaBeans property names rather than by field.
 */
package com.dorredex.customer.bean;

/**
 * The three outer values are set one by one and never checked against each other, so a caller must
 * decide for itself whether code or msg signals that data is usable.
 */
public class OrderDetailBean {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored reference as is, so it is null until setData is called with a bean.
     * Unlike ShopCouponBean's list getter, no default is put in its place, and callers must check
     * for null before reading order fields.
     */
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
     * Each private field here has a plain get/set or is/set pair and nothing else. Because most
     * fields are primitives, a field that is never set reads as 0 or false rather than null. A
     * missing value therefore cannot be told apart from a real zero, while the String fields stay
     * null when unset.
     */
    public static class DataBean {

        private int customerOrderSource;
        private int extraServiceType;
        /**
         * Fees and prices in this class are int, so only whole amounts fit. No total such as
         * freight plus fees is computed here; any sum is built by the reader.
         */
        private int insuranceFee;
        private int countingFee;
        /**
         * The score is kept as a String, as driverScore is, so comparing or averaging it needs
         * parsing by the caller, which must handle null and non-numeric text.
         */
        private String score;
        private int couponFaceValue;
        private String driverPlateNumber;
        private int vehicleInspectionPrice;
        private int tip;
        /**
         * Coordinates are packed into one String, here and in startLongitudeLatitude. This class
         * never splits or checks them, so the reader must parse the format.
         */
        private String arrivalLongitudeLatitude;
        private int waitingFee;
        private String startCityName;
        private int truckMode;
        private String receiverAddress;
        private int customerId;
        /**
         * Time values do not share one type. payDatetime, createAt and the d-prefixed arrival and
         * check times are long, dOrderTakingDatetime is a String, and consignorDatetime is an int,
         * so code that formats times must handle each type on its own terms.
         */
        private long payDatetime;
        private String orderNo;
        private String dOrderTakingDatetime;
        private int accountBalance;
        private String consignorAddress;
        private int driverAddPrice;
        /**
         * Reached only through getCustomerAddPrice/setCustomerAddPrice. Binding by accessors sees
         * a property named customerAddPrice, while binding by field sees returnCustomerAddPrice,
         * so renaming either side changes which name carries the value.
         */
        private int returnCustomerAddPrice;
        private String startLongitudeLatitude;
        /**
         * Mileage is the only double in the class; every other number is int or long.
         */
        private double mileage;
        private int driverId;
        private long dCheckDatetime;
        private int freight;
        private String receiverMobile;
        private String driverMobile;
        private int orderId;
        private int handlingCharges;
        private long dArriveDestinationDatetime;
        private String cancelReason;
        private long dArriveStarDatetime;
        private int customerCouponId;
        private long createAt;
        private int driverOrderSource;
        private String driverName;
        private int platformtruckType;
        private String driverMemberName;
        private int drivingExperience;
        private String driverScore;
        private String endCityName;
        private int cancelType;
        /**
         * Both boolean fields keep an "is" prefix in the field name. Their accessors differ:
         * isIsSameCity/setIsSameCity give the property isSameCity, but
         * isCarriageForward/setCarriageForward give carriageForward.
         */
        private boolean isSameCity;
        private boolean isCarriageForward;
        private int amountPaid;
        private int bailAmountB;
        private int serviceTimes;
        private long consignorDate;
        /**
         * The consignor time is split across three fields of different types: consignorDate is a
         * long, and consignorDatetime and consignorMinute are ints. Nothing here combines them, so
         * a reader must join them itself.
         */
        private int consignorDatetime;
        private int consignorMinute;
        private String consignorMobile;
        private String consignorRemark;
        private int startingPrice;

        public int getCustomerOrderSource() {
            return customerOrderSource;
        }

        public void setCustomerOrderSource(int customerOrderSource) {
            this.customerOrderSource = customerOrderSource;
        }

        public int getExtraServiceType() {
            return extraServiceType;
        }

        public void setExtraServiceType(int extraServiceType) {
            this.extraServiceType = extraServiceType;
        }

        public int getInsuranceFee() {
            return insuranceFee;
        }

        public void setInsuranceFee(int insuranceFee) {
            this.insuranceFee = insuranceFee;
        }

        public int getCountingFee() {
            return countingFee;
        }

        public void setCountingFee(int countingFee) {
            this.countingFee = countingFee;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getCouponFaceValue() {
            return couponFaceValue;
        }

        public void setCouponFaceValue(int couponFaceValue) {
            this.couponFaceValue = couponFaceValue;
        }

        public String getDriverPlateNumber() {
            return driverPlateNumber;
        }

        public void setDriverPlateNumber(String driverPlateNumber) {
            this.driverPlateNumber = driverPlateNumber;
        }

        public int getVehicleInspectionPrice() {
            return vehicleInspectionPrice;
        }

        public void setVehicleInspectionPrice(int vehicleInspectionPrice) {
            this.vehicleInspectionPrice = vehicleInspectionPrice;
        }

        public int getTip() {
            return tip;
        }

        public void setTip(int tip) {
            this.tip = tip;
        }

        public String getArrivalLongitudeLatitude() {
            return arrivalLongitudeLatitude;
        }

        public void setArrivalLongitudeLatitude(String arrivalLongitudeLatitude) {
            this.arrivalLongitudeLatitude = arrivalLongitudeLatitude;
        }

        public int getWaitingFee() {
            return waitingFee;
        }

        public void setWaitingFee(int waitingFee) {
            this.waitingFee = waitingFee;
        }

        public String getStartCityName() {
            return startCityName;
        }

        public void setStartCityName(String startCityName) {
            this.startCityName = startCityName;
        }

        public int getTruckMode() {
            return truckMode;
        }

        public void setTruckMode(int truckMode) {
            this.truckMode = truckMode;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public int getCustomerId() {
            return customerId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public long getPayDatetime() {
            return payDatetime;
        }

        public void setPayDatetime(long payDatetime) {
            this.payDatetime = payDatetime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        /**
         * Under JavaBeans introspection a name whose first two letters are capitals keeps them, so
         * this pair maps to the property DOrderTakingDatetime. The getd... pairs below keep a
         * lowercase d, as in dCheckDatetime. Changing either spelling changes the name that
         * reflection-based tools use.
         */
        public String getDOrderTakingDatetime() {
            return dOrderTakingDatetime;
        }

        public void setDOrderTakingDatetime(String dOrderTakingDatetime) {
            this.dOrderTakingDatetime = dOrderTakingDatetime;
        }

        public int getAccountBalance() {
            return accountBalance;
        }

        public void setAccountBalance(int accountBalance) {
            this.accountBalance = accountBalance;
        }

        public String getConsignorAddress() {
            return consignorAddress;
        }

        public void setConsignorAddress(String consignorAddress) {
            this.consignorAddress = consignorAddress;
        }

        public int getDriverAddPrice() {
            return driverAddPrice;
        }

        public void setDriverAddPrice(int driverAddPrice) {
            this.driverAddPrice = driverAddPrice;
        }

        // Exposed as "customerAddPrice" but backed by the returnCustomerAddPrice field.
        public int getCustomerAddPrice() {
            return returnCustomerAddPrice;
        }

        /**
         * Writes returnCustomerAddPrice; nothing links this value to driverAddPrice, and the two
         * are set separately.
         */
        public void setCustomerAddPrice(int returnCustomerAddPrice) {
            this.returnCustomerAddPrice = returnCustomerAddPrice;
        }

        public String getStartLongitudeLatitude() {
            return startLongitudeLatitude;
        }

        public void setStartLongitudeLatitude(String startLongitudeLatitude) {
            this.startLongitudeLatitude = startLongitudeLatitude;
        }

        public double getMileage() {
            return mileage;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        public int getDriverId() {
            return driverId;
        }

        public void setDriverId(int driverId) {
            this.driverId = driverId;
        }

        /**
         * The lowercase d after "get" is what makes the property name dCheckDatetime. Keep it when
         * editing, as with getdArriveDestinationDatetime and getdArriveStarDatetime.
         */
        public long getdCheckDatetime() {
            return dCheckDatetime;
        }

        public void setdCheckDatetime(long dCheckDatetime) {
            this.dCheckDatetime = dCheckDatetime;
        }

        public int getFreight() {
            return freight;
        }

        public void setFreight(int freight) {
            this.freight = freight;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public String getDriverMobile() {
            return driverMobile;
        }

        public void setDriverMobile(String driverMobile) {
            this.driverMobile = driverMobile;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getHandlingCharges() {
            return handlingCharges;
        }

        public void setHandlingCharges(int handlingCharges) {
            this.handlingCharges = handlingCharges;
        }

        public long getdArriveDestinationDatetime() {
            return dArriveDestinationDatetime;
        }

        public void setdArriveDestinationDatetime(long dArriveDestinationDatetime) {
            this.dArriveDestinationDatetime = dArriveDestinationDatetime;
        }

        public String getCancelReason() {
            return cancelReason;
        }

        public void setCancelReason(String cancelReason) {
            this.cancelReason = cancelReason;
        }

        public long getdArriveStarDatetime() {
            return dArriveStarDatetime;
        }

        public void setdArriveStarDatetime(long dArriveStarDatetime) {
            this.dArriveStarDatetime = dArriveStarDatetime;
        }

        public int getCustomerCouponId() {
            return customerCouponId;
        }

        public void setCustomerCouponId(int customerCouponId) {
            this.customerCouponId = customerCouponId;
        }

        public long getCreateAt() {
            return createAt;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public int getPlatformtruckType() {
            return platformtruckType;
        }

        public void setPlatformtruckType(int platformtruckType) {
            this.platformtruckType = platformtruckType;
        }

        public String getDriverMemberName() {
            return driverMemberName;
        }

        public void setDriverMemberName(String driverMemberName) {
            this.driverMemberName = driverMemberName;
        }

        public int getDrivingExperience() {
            return drivingExperience;
        }

        public void setDrivingExperience(int drivingExperience) {
            this.drivingExperience = drivingExperience;
        }

        public String getDriverScore() {
            return driverScore;
        }

        public void setDriverScore(String driverScore) {
            this.driverScore = driverScore;
        }

        public String getEndCityName() {
            return endCityName;
        }

        public void setEndCityName(String endCityName) {
            this.endCityName = endCityName;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public int getDriverOrderSource() {
            return driverOrderSource;
        }

        public void setDriverOrderSource(int driverOrderSource) {
            this.driverOrderSource = driverOrderSource;
        }

        public int getCancelType() {
            return cancelType;
        }

        public void setCancelType(int cancelType) {
            this.cancelType = cancelType;
        }

        /**
         * The doubled "Is" comes from adding the boolean "is" prefix to a field already named
         * isSameCity. Together with setIsSameCity it forms the property isSameCity, so the two
         * must be renamed together.
         */
        public boolean isIsSameCity() {
            return this.isSameCity;
        }

        public void setIsSameCity(boolean isSameCity) {
            this.isSameCity = isSameCity;
        }

        public boolean isCarriageForward() {
            return isCarriageForward;
        }

        /**
         * The assignment works without "this." because the parameter is named carriageForward, not
         * isCarriageForward. Renaming the parameter to match the field would turn this into a
         * self-assignment that leaves the field unchanged.
         */
        public void setCarriageForward(boolean carriageForward) {
            isCarriageForward = carriageForward;
        }

        public int getAmountPaid() {
            return amountPaid;
        }

        public void setAmountPaid(int amountPaid) {
            this.amountPaid = amountPaid;
        }

        public int getBailAmountB() {
            return bailAmountB;
        }

        public void setBailAmountB(int bailAmountB) {
            this.bailAmountB = bailAmountB;
        }

        public int getServiceTimes() {
            return serviceTimes;
        }

        public void setServiceTimes(int serviceTimes) {
            this.serviceTimes = serviceTimes;
        }

        public long getConsignorDate() {
            return consignorDate;
        }

        public void setConsignorDate(long consignorDate) {
            this.consignorDate = consignorDate;
        }

        public int getConsignorDatetime() {
            return consignorDatetime;
        }

        public void setConsignorDatetime(int consignorDatetime) {
            this.consignorDatetime = consignorDatetime;
        }

        public int getConsignorMinute() {
            return consignorMinute;
        }

        public void setConsignorMinute(int consignorMinute) {
            this.consignorMinute = consignorMinute;
        }

        public String getConsignorMobile() {
            return consignorMobile;
        }

        public void setConsignorMobile(String consignorMobile) {
            this.consignorMobile = consignorMobile;
        }

        public String getConsignorRemark() {
            return consignorRemark;
        }

        public void setConsignorRemark(String consignorRemark) {
            this.consignorRemark = consignorRemark;
        }

        /**
         * Stored like the other amounts, with no check that it agrees with freight or amountPaid.
         */
        public int getStartingPrice() {
            return startingPrice;
        }

        public void setStartingPrice(int startingPrice) {
            this.startingPrice = startingPrice;
        }
    }
}
