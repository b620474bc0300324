package com.zenbevio.secure.util;

import com.zenbevio.secure.model.BankItem;

import java.util.List;

/**
 * Picks from the banks a card-number (BIN) look-up answered.
 */
public class BankListUtils {

    /** The first bank whose card numbers have the length of this number (spaces left out), or null. */
    public static BankItem findByCardNo(List banks, String cardNo) {
        if (banks == null || cardNo == null) {
            return null;
        }
        String length = String.valueOf(cardNo.replace(" ", "").length());
        for (Object bank : banks) {
            if (length.equals(((BankItem) bank).cardLength)) {
                return (BankItem) bank;
            }
        }
        return null;
    }

    /** All entries are of one bank. */
    public static boolean isSameBank(List banks) {
        for (Object bank : banks) {
            if (!String.valueOf(((BankItem) bank).bankCode).equals(((BankItem) banks.get(0)).bankCode)) {
                return false;
            }
        }
        return true;
    }

    /** All entries are of one card type. */
    public static boolean isSameCardType(List banks) {
        for (Object bank : banks) {
            if (!String.valueOf(((BankItem) bank).cardType).equals(((BankItem) banks.get(0)).cardType)) {
                return false;
            }
        }
        return true;
    }
}
