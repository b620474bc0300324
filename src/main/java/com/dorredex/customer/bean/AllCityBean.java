/*
 * Holds the city list reply: a code, a message and a list of cities, each given as a name and a
 * code string.
 */
package com.dorredex.customer.bean;

import java.util.List;

/**
 * Reply of /district/getAllCityList.
 */
public class AllCityBean {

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

    /**
     * Read-only; no setters, so a city cannot be changed after it is filled.
     */
    public static class DataBean {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
