/*
 * Holds the version-check reply: a status code, a message, and a data object with two flags and
 * two strings about the newest version.
 */
package com.dorredex.customer.bean;

/**
 * Reply of /terminalVersion/getNewVersion.
 */
public class UpdateMsgBean {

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
        /**
         * Both flags are primitives, so a key missing from the reply reads as false rather than
         * null.
         */
        private boolean reform;
        private boolean forceUpdate;
        private String newVersion;
        private String updatePoint;

        public boolean isReform() {
            return reform;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }

        public String getNewVersion() {
            return newVersion;
        }

        public String getUpdatePoint() {
            return updatePoint;
        }
    }
}
