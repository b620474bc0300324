// Stand-in for the ICBC pay SDK's PayResultHandler (not served by any registry here): only the members this app
// calls, under their minified names. Nothing here answers a payment, so both stay null unless set.
package com.icbc.pay;

import com.icbc.paysdk.model.PayResp;
import com.icbc.paysdk.model.ReqErr;

public class PayResultHandler {

    /** The last payment response. */
    public static PayResp b;
    /** The last request error. */
    public static ReqErr c;
}
