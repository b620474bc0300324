package com.dorredex.customer.bean;

import java.util.List;

/**
 * Referrals page: {code, msg, data: {total, pageSize, pageIndex, actuaCount, list}}.
 */
public class RecommendBean {

    private PageDataBean data;

    public PageDataBean getData() {
        return data;
    }

    /**
     * One page of records.
     */
    public static class PageDataBean {

        private int total;
        private List<DataBean> list;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getList() {
            return list;
        }
    }

    /**
     * One invited friend.
     */
    public static class DataBean {

        private String invitationTimeStr;
        private String friendPhoneNum;

        public String getInvitationTimeStr() {
            return invitationTimeStr;
        }

        public String getFriendPhoneNum() {
            return friendPhoneNum;
        }
    }
}
