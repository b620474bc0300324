package com.zenbevio.secure.payform;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevio.secure.util.CommonUtils;

/**
 * The card sheet of BankCardDialog: a white panel at the bottom of the window with a title and
 * the card list (cardList); the space above it belongs to the root, whose click closes the sheet.
 */
public class CardListLayout extends LinearLayout {

    public CardListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);

        TextView title = new TextView(context);
        title.setText(UiStrings.SELECT_BANK_CARD);
        title.setTextSize(17);
        title.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
        title.setGravity(Gravity.CENTER);
        panel.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 48)));

        View addCard = new View(context);
        addCard.setId(ViewIds.addCardButton);
        addCard.setVisibility(View.GONE);
        panel.addView(addCard, new LayoutParams(0, 0));

        ListView list = new ListView(context);
        list.setId(ViewIds.cardList);
        panel.addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
