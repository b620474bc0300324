/*
 * Holds the coupon pop-up reply: a code, a message, an activity title and the coupons to show.
 * Each coupon gives its face value, type, threshold and validity window. All fields are read-only.
 */
package com.dorredex.customer.bean;

import java.util.List;

/**
 * Reply of /customer/findPopCoupon: the activity title and the coupons to pop up.
 */
public class CouponDialogBean {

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
        private String activityTitle;
        private List<CouponListBean> couponList;

        public String getActivityTitle() {
            return activityTitle;
        }

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        /**
         * Shares its simple name with the top-level CouponListBean of this package; inside this
         * file the name means this nested type, so the other must be named in full.
         */
        public static class CouponListBean {
            private int faceValue;
            private int couponType;
            /**
             * Named startTime and endTime here but startDatetime and endDatetime in the coupon
             * list reply, so the two coupon types cannot be read in place of each other.
             */
            private long startTime;
            private long endTime;
            private int toAmount;

            public int getFaceValue() {
                return faceValue;
            }

            public int getCouponType() {
                return couponType;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getToAmount() {
                return toAmount;
            }
        }
    }
}
