package com.dorredex.customer.bean;

/**
 * One fee row of an order: a label and its shown value.
 */
public class OrderInfoBean {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
