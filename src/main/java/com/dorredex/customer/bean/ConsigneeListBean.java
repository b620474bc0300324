/*
 * Holds the receiver address reply: a code, a message and two lists of the same row type, one
 * ordered by last use and one by last update. Each row carries the address, landmark, contact
 * name, a main and a spare phone, a city id and map coordinates. The field names must stay as they
 * are spelled here.
 */
package com.dorredex.customer.bean;

import java.util.List;

/**
 * Reply of /customer/showReceiverNew: the receiver addresses by last use and by last update. The
 * "receriver" keys are spelled as the server sends them.
 */
public class ConsigneeListBean {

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
            /**
             * The one key here with the usual spelling; the name, city and coordinate fields use
             * the other spelling, so a rename in either direction breaks the match.
             */
            private String receiverAddress;
            private String receriverName;
            private String contactway;
            /**
             * A second phone beside contactway; it may be null when only one is given.
             */
            private String spareContactway;
            private String receriverCityId;
            /**
             * Primitive doubles, so an unset position reads as 0.0 rather than null.
             */
            private double receriverLatitude;
            private double receriverLongitude;

            public int getId() {
                return id;
            }

            public String getLandmark() {
                return landmark;
            }

            public String getReceiverAddress() {
                return receiverAddress;
            }

            public String getReceriverName() {
                return receriverName;
            }

            public String getContactway() {
                return contactway;
            }

            public String getSpareContactway() {
                return spareContactway;
            }

            public String getReceriverCityId() {
                return receriverCityId;
            }

            public double getReceriverLatitude() {
                return receriverLatitude;
            }

            public double getReceriverLongitude() {
                return receriverLongitude;
            }
        }
    }
}
