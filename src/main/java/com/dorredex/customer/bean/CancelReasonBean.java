/*
 * Holds one cancel reason's text and whether its row is ticked; both fields have setters, so rows
 * are built and toggled on the client.
 */
package com.dorredex.customer.bean;

/**
 * One row of a cancel-reason list.
 */
public class CancelReasonBean {

    private String reason;
    private boolean select;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
