package com.zenbevio.secure.util;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayOrder2;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

    /** The seven form flags the server sent for the bank's card type, or null. */
    public static String getBankMask(BasicInfo info, BankItem bank) {
        return info == null || info.bankMasks == null || bank == null ? null : info.bankMasks.get(bank.getBankKey());
    }

    /** How many banks the current session's server answer supports (one count per bank code). */
    public static int getSupportBankNumber(Context context, String oidPartner) {
        PayOrder2 order = PaySessionHolder.get(PaySessionHolder.currentKey());
        BasicInfo info = order == null ? null : order.getBasicInfo();
        Set<String> banks = new HashSet<>();
        if (info != null && info.bankMasks != null) {
            for (String key : info.bankMasks.keySet()) {
                // the key is the bank code followed by the one-character card type
                banks.add(key.substring(0, Math.max(0, key.length() - 1)));
            }
        }
        return banks.size();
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
