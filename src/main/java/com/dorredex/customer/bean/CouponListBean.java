/*
 * Holds the customer's coupon list reply as read-only rows, each with an id, a face value, a type,
 * a threshold and a validity window.
 */
package com.dorredex.customer.bean;

import java.util.List;

/**
 * Reply of /customer/findCouponList: {code, msg, data:[{id, faceValue, couponType, toAmount, startDatetime, endDatetime}]}.
 * Amounts are in cents, times in milliseconds (0 = no limit).
 */
public class CouponListBean {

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

        /**
         * Only this coupon type carries an id; the pop-up coupon has none.
         */
        private int id;
        private int faceValue;
        private int couponType;
        /**
         * The spend threshold, in cents like faceValue.
         */
        private int toAmount;
        /**
         * Both ends are plain longs, so a missing value reads as 0, the same as the no-limit case.
         */
        private long startDatetime;
        private long endDatetime;

        public int getId() {
            return id;
        }

        public int getFaceValue() {
            return faceValue;
        }

        public int getCouponType() {
            return couponType;
        }

        public int getToAmount() {
            return toAmount;
        }

        public long getStartDatetime() {
            return startDatetime;
        }

        public long getEndDatetime() {
            return endDatetime;
        }
    }
}
