// Stand-in for the ICBC pay SDK's ReqErr (not served by any registry here): only the members this app calls.
package com.icbc.paysdk.model;

public class ReqErr {
}
