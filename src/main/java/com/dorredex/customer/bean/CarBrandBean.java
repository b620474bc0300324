/*
 * Holds the car brand list reply: a code, a message and a read-only list of brands, each with an
 * id, a name and a logo string.
 */
package com.dorredex.customer.bean;

import java.util.List;

/**
 * Reply of brand/getBrandList: every car brand with its logo.
 */
public class CarBrandBean {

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
        private String name;
        /**
         * A string for the logo image; fetching and showing it is left to the caller.
         */
        private String brandLogo;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBrandLogo() {
            return brandLogo;
        }
    }
}
