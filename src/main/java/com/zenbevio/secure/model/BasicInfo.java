package com.zenbevio.secure.model;

import java.util.HashMap;
import java.util.List;

/**
 * What the payment server knows of the paying user: the session token, how payments are verified,
 * the bound cards and the service phone.
 */
public class BasicInfo {

    /** The user's session token at the payment server; the first parameter of the card tasks. */
    public String token;
    /** How a payment is verified: "1" pay directly, "2"/"5" with the gesture code, "4" with an SMS code. */
    public String verifyType;
    /** The bound cards. */
    public List<BankCard> cards;
    public BankCard defaultCard;
    public String agreeNo;
    public String traderName;
    public String servicePhone;
    public String mobile;
    /** "true" when the user still has to set a gesture code. */
    public String signFlag;
    public String cellMode;
    /** Bank code to add_pay_para. */
    public HashMap<String, String> addPayParams = new HashMap<>();
    /** BankItem.getBankKey() to its seven form flags. */
    public HashMap<String, String> bankMasks = new HashMap<>();
}
