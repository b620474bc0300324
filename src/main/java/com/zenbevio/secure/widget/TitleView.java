/*
 * A white title bar 48 dp high, built in code. It has a square back button on the left that calls
 * the activity's onBackPressed, a centred title, and an empty square slot on the right. Each child
 * gets an id from ViewIds, so pages can find the title and the right slot to set their text and
 * actions.
 */
package com.zenbevio.secure.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbevio.secure.payform.Colors;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.util.CommonUtils;

/**
 * The title bar of the SDK's pages: back on the left (TITLE_LEFT, it goes back as the back key
 * does), the title (TITLE) in the middle and an action on the right (TITLE_RIGHT).
 */
public class TitleView extends RelativeLayout {

    public TitleView(Context context) {
        // Without a title, the bar shows the text of the string resource named ll_title.
        this(context, CommonUtils.getString(context, "ll_title"));
    }

    public TitleView(Context context, String title) {
        super(context);
        int height = CommonUtils.dp2px(context, 48);
        // The layout params are LinearLayout ones, so the bar is laid out correctly only as a
        // child of a LinearLayout.
        setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        setBackgroundColor(Color.WHITE);

        TextView back = new TextView(context);
        back.setId(ViewIds.TITLE_LEFT);
        back.setText("<");
        back.setTextSize(20);
        back.setGravity(Gravity.CENTER);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button works only when the view was made with an Activity as its
                // context; with any other context a tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        // The square back area uses the bar's height for both sides, 48 dp by 48 dp.
        LayoutParams backParams = new LayoutParams(height, height);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(back, backParams);

        TextView titleText = new TextView(context);
        titleText.setId(ViewIds.TITLE);
        titleText.setText(title);
        titleText.setTextSize(17);
        titleText.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
        titleText.setGravity(Gravity.CENTER);
        // CENTER_IN_PARENT centres the title on the whole bar, not on the space between the two
        // buttons, so a long title can run under them.
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        // The right slot has no text or listener here; it stays empty until a page fills it
        // through TITLE_RIGHT.
        TextView right = new TextView(context);
        right.setId(ViewIds.TITLE_RIGHT);
        right.setTextSize(15);
        right.setGravity(Gravity.CENTER);
        LayoutParams rightParams = new LayoutParams(height, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(right, rightParams);
    }
}
