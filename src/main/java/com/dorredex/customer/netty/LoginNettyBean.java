/*
 * Collects the login fields through setters and turns them into JSON text with toJson().
 */
package com.dorredex.customer.netty;

import com.google.gson.Gson;

/**
 * Body of the live link's login frame (module 1, action 1), sent as JSON.
 */
public class LoginNettyBean {

    private String id;
    private String mobile;
    private String name;
    private int terminalType;
    private String sign;

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String toJson() {
        // By default Gson leaves out fields that are still null. terminalType is a primitive, so
        // it is always written, as 0 if never set.
        return new Gson().toJson(this);
    }
}
