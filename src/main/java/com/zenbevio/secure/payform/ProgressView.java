/*
 * Builds the extra card-details form as a vertical LinearLayout: a card line on top, then four
 * label-and-field rows made by inputRow. Three of those rows wrap EditTexts made by input, and one
 * wraps a focusable TextView for the expiry. Every row starts GONE, so by default only the card
 * line shows, and other code must find the rows and fields by their ViewIds ids to show them and
 * read their values.
 */
package com.zenbevio.secure.payform;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.CommonUtils;

/**
 * The extra card details form of CardInfoDialog: the card line, then the holder-name, ID-number,
 * CVV and expiry rows, all hidden until the server's flags ask for them.
 */
public class ProgressView extends LinearLayout {

    public ProgressView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Sets its own layout params, so it fills the width even when a parent adds it without
        // any.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int pad = CommonUtils.dp2px(context, 16);
        setPadding(pad, 0, pad, 0);

        TextView cardInfo = new TextView(context);
        cardInfo.setId(ViewIds.CARD_INFO_TEXT);
        cardInfo.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
        cardInfo.setTextSize(14);
        addView(cardInfo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(inputRow(context, ViewIds.HOLDER_NAME_LAYOUT, UiStrings.NAME,
                input(context, ViewIds.HOLDER_NAME_INPUT, UiStrings.HINT_CARDHOLDER_NAME, InputType.TYPE_CLASS_TEXT)));
        addView(inputRow(context, ViewIds.ID_NUMBER_LAYOUT, UiStrings.ID_NUMBER,
                input(context, ViewIds.ID_NUMBER_INPUT, UiStrings.HINT_CARDHOLDER_ID_NUMBER, InputType.TYPE_CLASS_TEXT)));
        addView(inputRow(context, ViewIds.CVV_LAYOUT, UiStrings.CVV2,
                input(context, ViewIds.CVV_INPUT, UiStrings.HINT_CVV2, InputType.TYPE_CLASS_NUMBER)));

        TextView expiry = new TextView(context);
        expiry.setId(ViewIds.EXPIRY_TEXT);
        // The expiry is a TextView rather than an EditText, so setFocusable lets it take focus
        // like the other fields.
        expiry.setFocusable(true);
        expiry.setTextSize(15);
        expiry.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
        addView(inputRow(context, ViewIds.EXPIRY_LAYOUT, UiStrings.VALIDITY, expiry));
    }

    private static EditText input(Context context, int id, String hint, int inputType) {
        EditText edit = new EditText(context);
        edit.setId(id);
        edit.setHint(hint);
        edit.setSingleLine(true);
        // TYPE_CLASS_NUMBER, used for the CVV, brings up a numeric keyboard; the name and ID
        // fields take text.
        edit.setInputType(inputType);
        edit.setTextSize(15);
        return edit;
    }

    private static LinearLayout inputRow(Context context, int id, String label, View field) {
        LinearLayout row = new LinearLayout(context);
        row.setId(id);
        row.setOrientation(HORIZONTAL);
        // Each row starts hidden, so it takes no space until it is shown.
        row.setVisibility(View.GONE);
        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setTextSize(15);
        labelView.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
        // The fixed 80dp label width lines the fields up across rows, and the field's width 0 with
        // weight 1 takes the rest of the row.
        row.addView(labelView, new LayoutParams(CommonUtils.dp2px(context, 80), LayoutParams.WRAP_CONTENT));
        row.addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The params are set on the row itself, so the constructor's addView(row) keeps the 48dp
        // height without passing params.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 48));
        row.setLayoutParams(params);
        return row;
    }
}
