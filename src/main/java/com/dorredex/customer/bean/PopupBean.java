/*
 * Holds the parsed popup-list reply: a status code and a message, plus a data object whose list
 * items each carry one content string.
 */
package com.dorredex.customer.bean;

import java.util.List;

/**
 * Reply of /announcement/getCustomerPopupList; each item's content is an image URL.
 */
public class PopupBean {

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
        private List<ListBean> list;

        /**
         * Stays null when the reply carries no list, so callers check it before iterating.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
