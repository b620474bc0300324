// Stand-in for the ICBC pay SDK's Constants (not served by any registry here): only the members this app calls.
package com.icbc.paysdk.constants;

public class Constants {

    public static String PAY_LIST_IP;
    public static String Start_B2C_IP;
}
