/*
 * Builds the SMS step of a payment from code as a vertical LinearLayout whose children are found
 * later through the ids in ViewIds. The public constructor adds an amount line on top and passes
 * to the package-private constructor. The rest comes from the static addSmsViews, which takes
 * every id as a parameter, so another layout can add the same block under other ids. Views are
 * created in display order, since a LinearLayout stacks its children in the order they are added.
 */
package com.zenbevio.secure.payform;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.AuthCodeEditView;
import com.zenbevio.secure.widget.ButtonBright;
import com.zenbevio.secure.widget.ButtonGray;

/**
 * The SMS step of a payment: the amount, where the code went, the code input, then either one
 * button that sends the code (VIEW_PAY_COMFIRM, hidden at first) or the row of resend
 * (VIEW_CARD_SWITCH) and confirm (VIEW_NEXT_STEP), and the agreement line.
 */
public class PayView extends LinearLayout {

    /**
     * Always shows the amount line.
     */
    public PayView(Context context) {
        this(context, true);
    }

    /**
     * Package-private, so only classes in this package, such as SignView, can leave out the
     * amount; showAmount false skips only that line and the SMS views stay the same.
     */
    PayView(Context context, boolean showAmount) {
        super(context);
        setOrientation(VERTICAL);
        int pad = CommonUtils.dp2px(context, 16);
        setPadding(pad, 0, pad, 0);

        if (showAmount) {
            TextView amount = new TextView(context);
            // No text is set here; the id is how code outside this class finds the line to fill in
            // the amount.
            amount.setId(ViewIds.VIEW_USER_PAY_AMT);
            amount.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
            amount.setTextSize(16);
            amount.setGravity(Gravity.CENTER);
            addView(amount, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // The tip is shown from the start here. All ids are plain ints, so swapping two of them
        // still compiles; their order must match the parameters tip, code, send, row, resend, next
        // and protocol.
        addSmsViews(this, ViewIds.VIEW_PAY_TIP, true, ViewIds.VIEW_AUTH_CODE, ViewIds.VIEW_PAY_COMFIRM,
                ViewIds.VIEW_SIGN_TIP, ViewIds.VIEW_CARD_SWITCH, ViewIds.VIEW_NEXT_STEP, ViewIds.VIEW_PAY_PROTOCOL);
    }

    /**
     * Adds the SMS step under the ids given: the tip (hidden at first unless tipShown), the code
     * input, the send button (hidden), the row of resend and confirm, and the agreement line.
     */
    static void addSmsViews(LinearLayout parent, int tipId, boolean tipShown, int codeId, int sendId, int rowId,
            int resendId, int nextId, int protocolId) {
        // The new views take the parent's Context, so they belong to the same screen as the layout
        // they join.
        Context context = parent.getContext();
        TextView tip = new TextView(context);
        tip.setId(tipId);
        tip.setTextColor(Color.parseColor("#666666"));
        tip.setTextSize(13);
        // GONE takes no space in the layout, unlike INVISIBLE, so a hidden tip leaves no gap.
        tip.setVisibility(tipShown ? View.VISIBLE : View.GONE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipParams.topMargin = CommonUtils.dp2px(context, 8);
        parent.addView(tip, tipParams);

        AuthCodeEditView code = new AuthCodeEditView(context);
        code.setId(codeId);
        LayoutParams codeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        codeParams.topMargin = CommonUtils.dp2px(context, 8);
        parent.addView(code, codeParams);

        Button send = new ButtonBright(context);
        send.setId(sendId);
        send.setText(UiStrings.GET_SMS_CODE);
        // With send hidden, only the row of resend and confirm is visible at first, and both
        // buttons carry the same SMS-code text.
        send.setVisibility(View.GONE);
        LayoutParams sendParams = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 44));
        sendParams.topMargin = CommonUtils.dp2px(context, 12);
        parent.addView(send, sendParams);

        LinearLayout row = new LinearLayout(context);
        row.setId(rowId);
        row.setOrientation(HORIZONTAL);
        Button resend = new ButtonGray(context);
        resend.setId(resendId);
        resend.setText(UiStrings.GET_SMS_CODE);
        // Width 0 with weight 1 on both buttons splits the row's width evenly after margins; for
        // example, a 300px row with a 24px left margin gives each button (300 - 24) / 2 = 138px.
        LayoutParams half = new LayoutParams(0, CommonUtils.dp2px(context, 44), 1);
        row.addView(resend, half);
        Button next = new ButtonBright(context);
        next.setId(nextId);
        next.setText(UiStrings.CONFIRM_PAYMENT);
        // Confirm starts disabled, and nothing in this class enables it.
        next.setEnabled(false);
        LayoutParams half2 = new LayoutParams(0, CommonUtils.dp2px(context, 44), 1);
        half2.leftMargin = CommonUtils.dp2px(context, 12);
        row.addView(next, half2);
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = CommonUtils.dp2px(context, 12);
        parent.addView(row, rowParams);

        // The agreement line gets no text or colour here; it is found by its id and filled
        // elsewhere.
        TextView protocol = new TextView(context);
        protocol.setId(protocolId);
        protocol.setTextSize(12);
        LayoutParams protocolParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        protocolParams.topMargin = CommonUtils.dp2px(context, 8);
        parent.addView(protocol, protocolParams);
    }
}
