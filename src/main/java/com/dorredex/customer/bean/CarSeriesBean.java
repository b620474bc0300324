package com.dorredex.customer.bean;

import java.util.List;

/**
 * Reply of series/getSeriesList: the series of one brand, each with the truck types that fit it
 * ("1,3": platformtruckType values joined by commas).
 */
public class CarSeriesBean {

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
        private String newName;
        private String fitPlatformtruckList;

        public int getId() {
            return id;
        }

        public String getNewName() {
            return newName;
        }

        public String getFitPlatformtruckList() {
            return fitPlatformtruckList;
        }
    }
}
