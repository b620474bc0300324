package com.zenbevio.secure.payform;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenbevio.secure.util.CommonUtils;

/**
 * The bank chooser: debit / credit tabs (cardTypeGroup with debitRadio and creditRadio) over the
 * list of banks (bankList).
 */
public class ChooserLayout extends LinearLayout {

    public ChooserLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);

        RadioGroup group = new RadioGroup(context);
        group.setId(ViewIds.cardTypeGroup);
        group.setOrientation(HORIZONTAL);
        RadioButton debit = new RadioButton(context);
        debit.setId(ViewIds.debitRadio);
        debit.setText(UiStrings.DEBIT_CARD);
        group.addView(debit, new RadioGroup.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        RadioButton credit = new RadioButton(context);
        credit.setId(ViewIds.creditRadio);
        credit.setText(UiStrings.CREDIT_CARD);
        group.addView(credit, new RadioGroup.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(group, new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 44)));

        ListView list = new ListView(context);
        list.setId(ViewIds.bankList);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 300)));
    }
}
