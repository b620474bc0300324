/*
 * Holds one page of customer messages: a code, a message, a total count and the page's rows, each
 * with a title, content and time.
 */
package com.dorredex.customer.bean;

import java.util.List;

/**
 * Reply of /customermessage/getMessageList: {code, msg, data:{total, list:[{messageTitle, messageContent, createAt}]}}.
 */
public class MsgListBean {

    private String code;
    private String msg;
    private PageDataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PageDataBean getData() {
        return data;
    }

    public static class PageDataBean {

        /**
         * A long, unlike the int totals of the other paged replies, so a caller storing it as an
         * int must narrow it.
         */
        private long total;
        /**
         * Only the rows of this page; total counts rows across all pages.
         */
        private List<DataBean> list;

        public long getTotal() {
            return total;
        }

        public List<DataBean> getList() {
            return list;
        }
    }

    public static class DataBean {

        private String messageTitle;
        private String messageContent;
        /** Milliseconds. */
        private long createAt;

        public String getMessageTitle() {
            return messageTitle;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public long getCreateAt() {
            return createAt;
        }
    }
}
