/*
 * Builds the gesture-code screen as a white vertical column centred horizontally. From the top, it
 * holds a title bar, a square indicator, a centred prompt text, the pattern grid and a link text.
 * Each of the four views below the title gets its ViewIds id, which is how they are told apart.
 * The link's colour is read by name through getColorOrDefault, with "#028ad7" passed as the
 * default.
 */
package com.zenbevio.secure.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.LockIndicator;
import com.zenbevio.secure.widget.LockPatternView;
import com.zenbevio.secure.widget.TitleView;

/**
 * The gesture-code page (PatternVerifyPage): the prompt, the preview of the first drawing, the
 * 3 x 3 grid and the "forgot" link.
 */
public class PatternLayout extends LinearLayout {

    public PatternLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        addView(new TitleView(context));

        LockIndicator indicator = new LockIndicator(context);
        indicator.setId(ViewIds.indicatorId);
        // The same value is used for width and height, so the indicator is square.
        int size = CommonUtils.dp2px(context, 48);
        LayoutParams indicatorParams = new LayoutParams(size, size);
        indicatorParams.topMargin = CommonUtils.dp2px(context, 24);
        addView(indicator, indicatorParams);

        // Created without text; nothing in this layout fills it.
        TextView title = new TextView(context);
        title.setId(ViewIds.titleViewId);
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = CommonUtils.dp2px(context, 16);
        addView(title, titleParams);

        LockPatternView pattern = new LockPatternView(context);
        pattern.setId(ViewIds.patternViewId);
        // One value serves as the grid's left, top and right margins and as the link's padding on
        // all four sides; the grid has no bottom margin, so the link sits straight below it.
        int margin = CommonUtils.dp2px(context, 32);
        LayoutParams patternParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        patternParams.setMargins(margin, margin, margin, 0);
        addView(pattern, patternParams);

        TextView action = new TextView(context);
        action.setId(ViewIds.actionViewId);
        action.setText(UiStrings.FORGOT_GESTURE_PASSWORD);
        action.setTextColor(CommonUtils.getColorOrDefault(context, "ll_stand_blue_color", "#028ad7"));
        // Padding rather than margin, so the link's touch area grows by the same amount on each
        // side.
        action.setPadding(margin, margin, margin, margin);
        addView(action, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
