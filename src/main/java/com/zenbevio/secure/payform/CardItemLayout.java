package com.zenbevio.secure.payform;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.CommonUtils;

/**
 * One row of the card sheet: the card's description (cardInfoText) and, on the right, its tag
 * such as 维护中 or 已过期 (cardTagText).
 */
public class CardItemLayout extends LinearLayout {

    public CardItemLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = CommonUtils.dp2px(context, 16);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(CommonUtils.dp2px(context, 52));

        TextView info = new TextView(context);
        info.setId(ViewIds.cardInfoText);
        info.setTextSize(15);
        info.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
        addView(info, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView tag = new TextView(context);
        tag.setId(ViewIds.cardTagText);
        tag.setTextSize(12);
        tag.setTextColor(Color.parseColor("#999999"));
        tag.setVisibility(GONE);
        addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
