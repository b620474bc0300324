// Stand-in for the ICBC pay SDK's ICBCPAPIFactory (not served by any registry here): only the members this app calls.
package com.icbc.icbcfactory;

import android.app.Activity;

import com.icbc.paysdk.ICBCAPI;

public class ICBCPAPIFactory {

    public ICBCAPI createICBCAPI(Activity activity) {
        return new ICBCAPI();
    }

    public void releaseICBCAPI(Activity activity) {
    }
}
