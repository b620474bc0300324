package com.zenbevio.secure.util;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.widget.dialog.AgreementChooserDialog;

import java.util.List;

/**
 * Opens the SDK's pages that are not a step of the payment: the agreements, and keeps the bound
 * cards of the current session in step with a changed card.
 */
public class PageLauncher {

    /** Lets the user pick one of the agreements (AgreementItem) and opens it. */
    public static void launch(Context context, PayOrder2 order, List agreements) {
        new AgreementChooserDialog(context, agreements, order).showDialog();
    }

    /** The current session's bound card with the same agreement takes the card's new phone. */
    public static void updateCard(Context context, BankCard card) {
        PayOrder2 order = PaySessionHolder.get(PaySessionHolder.currentKey());
        BasicInfo info = order == null ? null : order.getBasicInfo();
        if (info == null || info.cards == null || card == null) {
            return;
        }
        for (BankCard bound : info.cards) {
            if (bound.agreeNo != null && bound.agreeNo.equals(card.agreeNo)) {
                bound.mobile = card.mobile;
            }
        }
    }
}
