package com.zenbevio.secure.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A bank entry from the card-number (BIN) look-up: which bank and card type a number belongs to
 * and which form rows it needs (bankPara, seven '0'/'1' flags).
 */
public class BankItem implements Serializable {

    public String bankCode;
    public String bankName;
    public String bankNo;
    public String bankTitle;
    public String bankPara;
    public String cardType;
    /** The length of the bank's card numbers, as text. */
    public String cardLength;
    public String acctName;
    public String idNo;
    public String idType;
    /** ID type code to label. */
    public HashMap<String, String> idTypes = new HashMap<>();
    public HashMap<String, String> extras = new HashMap<>();

    public String getCode() {
        return bankCode;
    }

    /** Bank code and card type: the key of BasicInfo.bankMasks. */
    public String getBankKey() {
        return bankCode + cardType;
    }

    public String getCardTypeName() {
        return "0".equals(cardType) ? "借记卡" : "信用卡";
    }
}
