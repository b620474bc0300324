// Stand-in for the ICBC pay SDK's PayResp (not served by any registry here): only the members this app calls.
package com.icbc.paysdk.model;

public class PayResp {

    private String tranCode;

    public String getTranCode() {
        return tranCode;
    }
}
