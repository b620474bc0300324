/*
 * Holds one paged coupon-list reply: an outer code/msg/data object, a PageDataBean with paging
 * counters and the page's items, and a DataBean for each coupon. Data flows from getData() to
 * getList() to each DataBean's getters. Only getList adds any logic: it never returns null, but
 * its fallback is not stored. Everything else is a plain field read or write, with no check that
 * the counters agree with the list or with each other.
 */
package com.dorredex.customer.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * getData returns null until setData is called, so callers must check it before asking for the
 * list.
 */
public class ShopCouponBean {

    private String code;
    private PageDataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public PageDataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(PageDataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * pageSize, total, actuaCount and pageIndex are stored as given. Nothing checks that the list
     * length matches pageSize or actuaCount, or that pageIndex lies within total.
     */
    public static class PageDataBean {

        private int pageSize;
        private int total;
        private int actuaCount;
        private int pageIndex;
        private List<DataBean> list;

        public int getPageSize() {
            return pageSize;
        }

        public int getTotal() {
            return total;
        }

        public int getActuaCount() {
            return actuaCount;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        /**
         * When list is null, a new empty ArrayList is made on every call and never saved. For
         * example, after setList(null), getList().add(x) followed by getList().size() gives 0, and
         * two calls return different objects. Once a list is set, that same object is returned, so
         * changes a caller makes to it change this bean.
         */
        public List<DataBean> getList() {
            if (list == null) return new ArrayList<>();
            return list;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setActuaCount(int actuaCount) {
            this.actuaCount = actuaCount;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setList(List<DataBean> list) {
            this.list = list;
        }
    }

    /**
     * id and couponId are separate ints that can differ, and nothing here ties one to the other;
     * pick the one the calling code expects.
     */
    public static class DataBean {

        private int effectiveDays;
        private String creater;
        private int toAmount;
        private int faceValue;
        private boolean isPutaway;
        private int visibleType;
        private boolean isDiscount;
        private int couponId;
        /**
         * Both timestamps are long and read 0 when never set.
         */
        private long updateAt;
        private String editor;
        private int id;
        private int discountIntegral;
        private long createAt;
        private int integral;

        public int getEffectiveDays() {
            return effectiveDays;
        }

        public String getCreater() {
            return creater;
        }

        public int getToAmount() {
            return toAmount;
        }

        public int getFaceValue() {
            return faceValue;
        }

        /**
         * isPutaway/setPutaway form the property "putaway", and isDiscount/setDiscount form
         * "discount", while the fields keep their "is" prefix.
         */
        public boolean isPutaway() {
            return isPutaway;
        }

        public int getVisibleType() {
            return visibleType;
        }

        public boolean isDiscount() {
            return isDiscount;
        }

        public int getCouponId() {
            return couponId;
        }

        public long getUpdateAt() {
            return updateAt;
        }

        public String getEditor() {
            return editor;
        }

        public int getId() {
            return id;
        }

        public int getDiscountIntegral() {
            return discountIntegral;
        }

        public long getCreateAt() {
            return createAt;
        }

        public int getIntegral() {
            return integral;
        }

        public void setEffectiveDays(int effectiveDays) {
            this.effectiveDays = effectiveDays;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public void setToAmount(int toAmount) {
            this.toAmount = toAmount;
        }

        public void setFaceValue(int faceValue) {
            this.faceValue = faceValue;
        }

        public void setPutaway(boolean putaway) {
            isPutaway = putaway;
        }

        public void setVisibleType(int visibleType) {
            this.visibleType = visibleType;
        }

        public void setDiscount(boolean discount) {
            isDiscount = discount;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public void setUpdateAt(long updateAt) {
            this.updateAt = updateAt;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setDiscountIntegral(int discountIntegral) {
            this.discountIntegral = discountIntegral;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }
    }
}
