package com.zenbevio.secure.payform;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.CommonUtils;

/**
 * The body of the one-tap card pay dialog: the goods and amount line, then the row of the card to
 * pay with (GOODS_INFO, CARD_ROW holding CARD_INFO), which opens the card sheet.
 */
public class LoadingDialogView extends LinearLayout {

    public LoadingDialogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = CommonUtils.dp2px(context, 16);
        setPadding(pad, 0, pad, 0);

        TextView goods = new TextView(context);
        goods.setId(ViewIds.GOODS_INFO);
        goods.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
        goods.setTextSize(15);
        goods.setGravity(Gravity.CENTER);
        addView(goods, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout cardRow = new LinearLayout(context);
        cardRow.setId(ViewIds.CARD_ROW);
        cardRow.setOrientation(HORIZONTAL);
        cardRow.setGravity(Gravity.CENTER_VERTICAL);
        cardRow.setClickable(true);
        TextView cardInfo = new TextView(context);
        cardInfo.setId(ViewIds.CARD_INFO);
        cardInfo.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
        cardInfo.setTextSize(15);
        cardRow.addView(cardInfo, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView arrow = new TextView(context);
        arrow.setText(">");
        arrow.setTextColor(Color.parseColor("#999999"));
        cardRow.addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 48));
        rowParams.topMargin = CommonUtils.dp2px(context, 8);
        addView(cardRow, rowParams);
    }
}
