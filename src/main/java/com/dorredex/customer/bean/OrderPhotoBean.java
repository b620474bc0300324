/*
 * Holds the order photo reply: the car photos and the check photos as two lists of the same Photo
 * type, plus the VIN with its image and the driver's remark. All fields are read-only.
 */
package com.dorredex.customer.bean;

import java.util.List;

/**
 * Reply of customer/orderPhotos: the car photos and check photos the driver took, and the VIN.
 */
public class OrderPhotoBean {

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

        private List<Photo> list;
        /**
         * Uses the same Photo type as list, so one display path can show both sets.
         */
        private List<Photo> checkPhotoList;
        /**
         * The VIN comes twice: vinUrl for its image, vin as text.
         */
        private String vinUrl;
        private String vin;
        private String driverRemark;

        public List<Photo> getList() {
            return list;
        }

        public List<Photo> getCheckPhotoList() {
            return checkPhotoList;
        }

        public String getVinUrl() {
            return vinUrl;
        }

        public String getVin() {
            return vin;
        }

        public String getDriverRemark() {
            return driverRemark;
        }
    }

    /**
     * One photo: the image address and its caption.
     */
    public static class Photo {

        private String photoUrl;
        private String photoTitle;

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getPhotoTitle() {
            return photoTitle;
        }
    }
}
