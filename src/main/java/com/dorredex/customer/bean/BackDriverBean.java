/*
 * Holds the drivers' quotes for a return-trip order as read-only rows, each giving the quote, the
 * total, the route's start and end city, and the driver's name, plate and experience. The top
 * level adds the reply's code and message.
 */
package com.dorredex.customer.bean;

import java.util.List;

/**
 * Reply of orderNegotiatePriceReadOnlyContrller/getOrderNegotiate: the drivers' mark-up quotes
 * for a return-trip order. Money in cents.
 */
public class BackDriverBean {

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

        private int id;
        /**
         * The driver's mark-up, kept apart from totalPrices; neither is derived from the other
         * here.
         */
        private int negotiatePrice;
        private int totalPrices;
        /**
         * A plain int, so a missing value reads as 0.
         */
        private int driving_experience;
        private String startCity;
        private String endCity;
        private String diver_nickname;
        private String plate_number;
        /**
         * A string rather than a millisecond number, so any formatting is left to the caller.
         */
        private String time;
        private String plate_type;

        public int getId() {
            return id;
        }

        public int getNegotiatePrice() {
            return negotiatePrice;
        }

        public int getTotalPrices() {
            return totalPrices;
        }

        public int getDriving_experience() {
            return driving_experience;
        }

        public String getStartCity() {
            return startCity;
        }

        public String getEndCity() {
            return endCity;
        }

        public String getDiver_nickname() {
            return diver_nickname;
        }

        public String getPlate_number() {
            return plate_number;
        }

        public String getTime() {
            return time;
        }

        public String getPlate_type() {
            return plate_type;
        }
    }
}
