package com.zenbevio.secure.util;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;

import java.util.Calendar;
import java.util.List;

/**
 * Whether bound cards can be paid with. A card is supported when the server sent form flags for
 * its bank and card type (BasicInfo.bankMasks); a credit card is unavailable once its expiry
 * (YYMM) has passed.
 */
public class CardUtils {

    public static boolean isUnsupported(BasicInfo info, BankCard card) {
        return info == null || info.bankMasks == null || !info.bankMasks.containsKey(card.bankCode + card.cardType);
    }

    public static boolean isUnavailable(BankCard card) {
        if ("0".equals(card.cardType) || card.validDate == null || card.validDate.length() != 4) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int current = (now.get(Calendar.YEAR) % 100) * 100 + now.get(Calendar.MONTH) + 1;
        try {
            return Integer.parseInt(card.validDate) < current;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** At least one card's bank is supported. */
    public static boolean hasSupportedCard(BasicInfo info, List<BankCard> cards) {
        if (cards != null) {
            for (BankCard card : cards) {
                if (!isUnsupported(info, card)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** At least one card is supported and not expired. */
    public static boolean hasValidCard(BasicInfo info, List<BankCard> cards) {
        if (cards != null) {
            for (BankCard card : cards) {
                if (!isUnsupported(info, card) && !isUnavailable(card)) {
                    return true;
                }
            }
        }
        return false;
    }
}
