// Stand-in for the ICBC pay SDK's ICBCLaunchAppServices (not served by any registry here): only the members this
// app calls. No ICBC app is installed here, so there is no package to pay with.
package com.icbc.paysdk.services;

import android.content.Context;

public class ICBCLaunchAppServices {

    public String getPayPackageName(Context context) throws Exception {
        return null;
    }
}
