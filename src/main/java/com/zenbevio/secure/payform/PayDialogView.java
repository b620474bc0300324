package com.zenbevio.secure.payform;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.AuthCodeEditView;
import com.zenbevio.secure.widget.ButtonBright;
import com.zenbevio.secure.widget.ButtonGray;

/**
 * The body of the SMS-code pay dialog: the goods and card rows, where the code went (SMS_HINT,
 * hidden until sent), the code input, then either the single send button (ACTION_BUTTON, hidden at
 * first) or the row of get-code (CANCEL_BUTTON) and confirm (CONFIRM_BUTTON), and the agreement.
 */
public class PayDialogView extends LoadingDialogView {

    public PayDialogView(Context context) {
        super(context);

        TextView hint = new TextView(context);
        hint.setId(ViewIds.SMS_HINT);
        hint.setTextColor(Color.parseColor("#666666"));
        hint.setTextSize(13);
        hint.setVisibility(View.GONE);
        LayoutParams hintParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        hintParams.topMargin = CommonUtils.dp2px(context, 8);
        addView(hint, hintParams);

        AuthCodeEditView code = new AuthCodeEditView(context);
        code.setId(ViewIds.AUTH_CODE_INPUT);
        LayoutParams codeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        codeParams.topMargin = CommonUtils.dp2px(context, 8);
        addView(code, codeParams);

        Button action = new ButtonBright(context);
        action.setId(ViewIds.ACTION_BUTTON);
        action.setText(UiStrings.GET_SMS_CODE);
        action.setVisibility(View.GONE);
        LayoutParams actionParams = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 44));
        actionParams.topMargin = CommonUtils.dp2px(context, 12);
        addView(action, actionParams);

        LinearLayout group = new LinearLayout(context);
        group.setId(ViewIds.BUTTON_GROUP);
        group.setOrientation(HORIZONTAL);
        Button getCode = new ButtonGray(context);
        getCode.setId(ViewIds.CANCEL_BUTTON);
        getCode.setText(UiStrings.GET_SMS_CODE);
        group.addView(getCode, new LayoutParams(0, CommonUtils.dp2px(context, 44), 1));
        Button confirm = new ButtonBright(context);
        confirm.setId(ViewIds.CONFIRM_BUTTON);
        confirm.setText(UiStrings.CONFIRM_PAYMENT);
        confirm.setEnabled(false);
        LayoutParams confirmParams = new LayoutParams(0, CommonUtils.dp2px(context, 44), 1);
        confirmParams.leftMargin = CommonUtils.dp2px(context, 12);
        group.addView(confirm, confirmParams);
        LayoutParams groupParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        groupParams.topMargin = CommonUtils.dp2px(context, 12);
        addView(group, groupParams);

        TextView agreement = new TextView(context);
        agreement.setId(ViewIds.AGREEMENT);
        agreement.setTextSize(12);
        LayoutParams agreementParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        agreementParams.topMargin = CommonUtils.dp2px(context, 8);
        addView(agreement, agreementParams);
    }
}
