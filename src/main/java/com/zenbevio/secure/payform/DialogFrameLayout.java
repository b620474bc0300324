package com.zenbevio.secure.payform;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.CommonUtils;

/**
 * The frame of ActionDialog: a title row (icon buttons left and right, both hidden at first), the
 * message area and a bottom button bar that stays hidden until buttons are laid out.
 */
public class DialogFrameLayout extends LinearLayout {

    public DialogFrameLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(CommonUtils.dp2px(context, 6));
        setBackground(background);

        RelativeLayout titleArea = new RelativeLayout(context);
        titleArea.setId(ViewIds.titleArea);
        int titleHeight = CommonUtils.dp2px(context, 48);

        ImageView leftButton = new ImageView(context);
        leftButton.setId(ViewIds.leftButton);
        leftButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(titleHeight, titleHeight);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        titleArea.addView(leftButton, leftParams);

        TextView titleText = new TextView(context);
        titleText.setId(ViewIds.titleText);
        titleText.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
        titleText.setTextSize(17);
        titleText.setGravity(Gravity.CENTER);
        titleText.setCompoundDrawablePadding(CommonUtils.dp2px(context, 6));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, titleHeight);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleArea.addView(titleText, titleParams);

        ImageView rightButton = new ImageView(context);
        rightButton.setId(ViewIds.rightButton);
        rightButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(titleHeight, titleHeight);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightButton.setScaleType(ImageView.ScaleType.CENTER);
        titleArea.addView(rightButton, rightParams);

        addView(titleArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        FrameLayout messageContainer = new FrameLayout(context);
        messageContainer.setId(ViewIds.messageContainer);
        messageContainer.setPadding(0, CommonUtils.dp2px(context, 8), 0, CommonUtils.dp2px(context, 8));
        addView(messageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setId(ViewIds.buttonBar);
        buttonBar.setOrientation(HORIZONTAL);
        buttonBar.setVisibility(View.GONE);
        addView(buttonBar, new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 48)));
    }
}
