/*
 * Holds the consignor address reply: a code, a message and two lists of the same row type, one
 * ordered by last use and one by last update. The shared ListBean type lets one row layout serve
 * both lists. Each row carries the address, landmark, contact name and phone, a city id and map
 * coordinates.
 */
package com.dorredex.customer.bean;

import java.util.List;

/**
 * Reply of /customer/showConsignorNew: the consignor addresses by last use and by last update.
 */
public class CarrierListBean {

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
         * Either list may be null when the reply leaves it out, so read both with a null check.
         */
        private List<ListBean> useTime;
        private List<ListBean> updateAt;

        public List<ListBean> getUseTime() {
            return useTime;
        }

        public List<ListBean> getUpdateAt() {
            return updateAt;
        }

        public static class ListBean {
            private int id;
            private String landmark;
            private String consignorAddress;
            private String consignorName;
            private String contactway;
            /**
             * A string, so an id with leading zeros keeps them.
             */
            private String consignorCityId;
            /**
             * Primitive doubles, so an unset position reads as 0.0, 0.0 rather than null.
             */
            private double consignorLatitude;
            private double consignorLongitude;

            public int getId() {
                return id;
            }

            public String getLandmark() {
                return landmark;
            }

            public String getConsignorAddress() {
                return consignorAddress;
            }

            public String getConsignorName() {
                return consignorName;
            }

            public String getContactway() {
                return contactway;
            }

            public String getConsignorCityId() {
                return consignorCityId;
            }

            public double getConsignorLatitude() {
                return consignorLatitude;
            }

            public double getConsignorLongitude() {
                return consignorLongitude;
            }
        }
    }
}
