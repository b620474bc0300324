package com.zenbevio.secure.model;

import java.util.HashMap;

/**
 * The bank and form rules of a card-signing (binding) session, as the server answers them.
 */
public class SignCardMode {

    public String token;
    public String name_trader;
    public String bankcode;
    public String bankname;
    public String cardtype;
    /** Seven '0'/'1' flags: [1] name row, [4] phone help, [5] CVV row, [6] validity row. */
    public String bank_para;
    /** ID type code to label. */
    public HashMap<String, String> idtype_list = new HashMap<>();
    public String service_phone;
}
