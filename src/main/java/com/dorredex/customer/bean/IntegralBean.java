/*
 * Wraps a code and msg string around one PageDataBean, which carries paging counters and a list of
 * DataBean entries. Each DataBean is one points record with a timestamp, driver id, amount, type
 * and text reasons. Callers reach entries through getData().getList(), which never returns null
 * once data itself is set.
 */
package com.dorredex.customer.bean;

import java.util.ArrayList;
import java.util.List;

public class IntegralBean {

    private String code;
    private String msg;
    /**
     * Typed as PageDataBean, not DataBean; DataBean appears only as the element type of the page's
     * list.
     */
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(PageDataBean data) {
        this.data = data;
    }

    
    public static class DataBean {

        /**
         * Held as long, unlike the int fields beside it, so values beyond the int range fit.
         */
        private long createAt;
        private int driverId;
        private int id;
        private int integral;
        private String integralUpdateReason;
        /**
         * A raw int, with no constants defined here to name its values.
         */
        private int integralUpdateType;
        private String remark;

        public long getCreateAt() {
            return createAt;
        }

        public int getDriverId() {
            return driverId;
        }

        public int getId() {
            return id;
        }

        public int getIntegral() {
            return integral;
        }

        public String getIntegralUpdateReason() {
            return integralUpdateReason;
        }

        public int getIntegralUpdateType() {
            return integralUpdateType;
        }

        public String getRemark() {
            return remark;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public void setDriverId(int driverId) {
            this.driverId = driverId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public void setIntegralUpdateReason(String integralUpdateReason) {
            this.integralUpdateReason = integralUpdateReason;
        }

        public void setIntegralUpdateType(int integralUpdateType) {
            this.integralUpdateType = integralUpdateType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    public static class PageDataBean {

        /**
         * The four counters are stored independently; nothing checks them against each other or
         * against the list's size.
         */
        private int total;
        private int pageSize;
        private int pageIndex;
        private int actuaCount;
        private List<DataBean> list;

        public int getTotal() {
            return total;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getActuaCount() {
            return actuaCount;
        }

        public List<DataBean> getList() {
            // A missing list yields a new empty ArrayList on each call without storing it. Items
            // added to that returned list are therefore lost, and the next call sees another empty
            // list.
            if (list == null) {
                return new ArrayList<>();
            }
            return list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setActuaCount(int actuaCount) {
            this.actuaCount = actuaCount;
        }

        public void setList(List<DataBean> list) {
            this.list = list;
        }
    }
}
