// Stand-in for the ABC (Agricultural Bank of China) pay SDK's BankABCCaller (not served by any registry here):
// only the members this app calls. No ABC app is installed here.
package com.example.caller;

import android.app.Activity;

public class BankABCCaller {

    public static boolean isBankABCAvaiable(Activity activity) {
        return false;
    }

    public static void startBankABC(Activity activity, String packageName, String returnClass, String method,
                                    String token) {
    }
}
