/*
 * Holds the reply for a return-trip order in three parts: the order's details, a driver count and
 * the matching driver routes. OrderDetailsBean describes the order by city names, while each
 * MatchingPathListBean row names its cities by id. Most fields are read-only; only a route row's
 * invite flag can be changed on the client.
 */
package com.dorredex.customer.bean;

import java.util.List;

/**
 * Reply of ReturnTheCarPathAlikeController/insertOrderNegotiate: the return-trip order, how many
 * drivers quoted for it, and one page of the drivers' return routes that match it. Times in ms,
 * money in cents.
 */
public class BackWaitOrderBean {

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

        /**
         * A primitive int, so it reads 0 when nothing was filled in.
         */
        private int driversize;
        private OrderDetailsBean orderDetails;
        private List<MatchingPathListBean> matchingPathList;

        public int getDriversize() {
            return driversize;
        }

        public OrderDetailsBean getOrderDetails() {
            return orderDetails;
        }

        public List<MatchingPathListBean> getMatchingPathList() {
            return matchingPathList;
        }

        public static class OrderDetailsBean {

            private int fee;
            private String startCityName;
            private String endCityName;
            private String orderNo;
            /**
             * Start and end of the order's time window, both in milliseconds; no check here that
             * the end follows the start.
             */
            private long consignorTimestamp;
            private long consignorEndTimestamp;

            public int getFee() {
                return fee;
            }

            public String getStartCityName() {
                return startCityName;
            }

            public String getEndCityName() {
                return endCityName;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public long getConsignorTimestamp() {
                return consignorTimestamp;
            }

            public long getConsignorEndTimestamp() {
                return consignorEndTimestamp;
            }
        }

        /**
         * One driver's return route; its window fields match the order's in name, so the two can
         * be compared field by field.
         */
        public static class MatchingPathListBean {

            private int id;
            private int driverId;
            private int platformtruckType;
            /**
             * City ids, not the names OrderDetailsBean carries, so showing them needs a lookup
             * elsewhere.
             */
            private String startCityId;
            private String endCityId;
            private long consignorTimestamp;
            private long consignorEndTimestamp;
            /**
             * The only mutable field in this reply, so the invite state of a row can change
             * without refetching the list.
             */
            private boolean isInvite;

            public int getId() {
                return id;
            }

            public int getDriverId() {
                return driverId;
            }

            public int getPlatformtruckType() {
                return platformtruckType;
            }

            public String getStartCityId() {
                return startCityId;
            }

            public String getEndCityId() {
                return endCityId;
            }

            public long getConsignorTimestamp() {
                return consignorTimestamp;
            }

            public long getConsignorEndTimestamp() {
                return consignorEndTimestamp;
            }

            public boolean isIsInvite() {
                return isInvite;
            }

            public void setIsInvite(boolean isInvite) {
                this.isInvite = isInvite;
            }
        }
    }
}
