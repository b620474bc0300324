package com.zenbevio.secure.payform;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.ButtonBright;
import com.zenbevio.secure.widget.ButtonGray;

/**
 * The failure page: a title bar (back on the left, an unused action on the right), the failure
 * message and its description, then the retry, back and call-service buttons.
 */
public class PayFailLayout extends LinearLayout {

    public PayFailLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F5F5F5"));
        int titleHeight = CommonUtils.dp2px(context, 48);

        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setBackgroundColor(Color.WHITE);
        TextView back = new TextView(context);
        back.setId(ViewIds.TITLE_LEFT);
        back.setText("<");
        back.setTextSize(20);
        back.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(titleHeight, titleHeight);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleBar.addView(back, backParams);
        TextView title = new TextView(context);
        title.setText(UiStrings.PAY_TYPE_BANK_CARD);
        title.setTextSize(17);
        title.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
        title.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, titleHeight);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(title, titleParams);
        TextView right = new TextView(context);
        right.setId(ViewIds.TITLE_RIGHT);
        right.setTextSize(15);
        right.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(titleHeight, titleHeight);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addView(right, rightParams);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight));

        int pad = CommonUtils.dp2px(context, 24);
        TextView failTitle = new TextView(context);
        failTitle.setId(ViewIds.FAIL_TITLE);
        failTitle.setTextSize(18);
        failTitle.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
        failTitle.setGravity(Gravity.CENTER);
        failTitle.setPadding(pad, pad, pad, 0);
        addView(failTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView failDesc = new TextView(context);
        failDesc.setId(ViewIds.FAIL_DESC);
        failDesc.setText(UiStrings.PAYMENT_FAILED);
        failDesc.setTextSize(14);
        failDesc.setTextColor(Color.parseColor("#666666"));
        failDesc.setGravity(Gravity.CENTER);
        failDesc.setCompoundDrawablePadding(CommonUtils.dp2px(context, 6));
        failDesc.setPadding(pad, CommonUtils.dp2px(context, 8), pad, pad);
        addView(failDesc, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(button(context, new ButtonBright(context), ViewIds.RETRY_BUTTON, UiStrings.PAY_AGAIN));
        addView(button(context, new ButtonGray(context), ViewIds.BACK_BUTTON, "返回"));
        addView(button(context, new ButtonGray(context), ViewIds.DIAL_BUTTON, UiStrings.CALL_SERVICE_HOTLINE));
    }

    private static Button button(Context context, Button button, int id, String text) {
        button.setId(id);
        button.setText(text);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 44));
        int margin = CommonUtils.dp2px(context, 16);
        params.setMargins(margin, CommonUtils.dp2px(context, 12), margin, 0);
        button.setLayoutParams(params);
        return button;
    }
}
