/*
 * Shows a dialog with six tabs, highlights the one tapped last, and hands its number (1 to 6) to a
 * listener when confirm is tapped. The class itself is the click listener for all six tabs:
 * onClick maps the tapped view's id to a number in the shared selected field and then restyles
 * every tab from it. build() must run before the setters and show(), since they use the views and
 * the Dialog it creates. Tab listeners are attached in show().
 */
package com.dorredex.customer.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorredex.customer.R;

/**
 * 标签选择对话框
 */
public class SegmentSelectDialog implements View.OnClickListener  {

    private Context context;
    private Dialog dialog;

    private TextView tab1;
    private TextView tab2;
    private TextView tab3;
    private TextView tab4;
    private TextView tab5;
    private TextView tab6;
    private TextView confirmButton;

    /**
     * A value of 0 means no tab has been chosen yet, so no tab is highlighted and confirming
     * before any tap reports 0. show() does not reset this field, so a reopened dialog keeps the
     * last choice.
     */
    private int selected = 0;

    public SegmentSelectDialog(Context context) {
        this.context = context;
    }

    private void bindTabClicks() {
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        tab5.setOnClickListener(this);
        tab6.setOnClickListener(this);
    }

    /**
     * Repaints all six tabs on every call. Only the tab whose number equals selected gets the dark
     * background and the R.color.app text; the rest get the white background and the other colour.
     * When selected is 0, no tab matches.
     */
    private void updateTabStyles() {

        int greenColor = context.getResources().getColor(R.color.app);
        int greyColor = context.getResources().getColor(R.color.dhgate);

        int darkBackground = R.drawable.label_background_dark;
        int whiteBackground = R.drawable.label_background_white;

        tab1.setBackgroundResource(1 == selected? darkBackground: whiteBackground);
        tab2.setBackgroundResource(2 == selected? darkBackground: whiteBackground);
        tab3.setBackgroundResource(3 == selected? darkBackground: whiteBackground);
        tab4.setBackgroundResource(4 == selected? darkBackground: whiteBackground);
        tab5.setBackgroundResource(5 == selected? darkBackground: whiteBackground);
        tab6.setBackgroundResource(6 == selected? darkBackground: whiteBackground);

        tab1.setTextColor(1 == selected? greenColor: greyColor);
        tab2.setTextColor(2 == selected? greenColor: greyColor);
        tab3.setTextColor(3 == selected? greenColor: greyColor);
        tab4.setTextColor(4 == selected? greenColor: greyColor);
        tab5.setTextColor(5 == selected? greenColor: greyColor);
        tab6.setTextColor(6 == selected? greenColor: greyColor);

    }

    public SegmentSelectDialog build() {
        View dialogLayout = View.inflate(context, R.layout.dialog_time_picker, null);

        tab1 = (TextView) dialogLayout.findViewById(R.id.dialog_segment_select_time_tab_1);
        tab2 = (TextView) dialogLayout.findViewById(R.id.dialog_segment_select_time_tab_2);
        tab3 = (TextView) dialogLayout.findViewById(R.id.dialog_segment_select_time_tab_3);
        tab4 = (TextView) dialogLayout.findViewById(R.id.dialog_segment_select_time_tab_4);
        tab5 = (TextView) dialogLayout.findViewById(R.id.dialog_segment_select_time_tab_5);
        tab6 = (TextView) dialogLayout.findViewById(R.id.dialog_segment_select_time_tab_6);

        confirmButton = (TextView) dialogLayout.findViewById(R.id.dialog_time_picker_confirm);

        // This is a plain Dialog with the default theme and a transparent window background.
        // create() builds the dialog right away, before show() is called.
        dialog = new Dialog(context);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialog.setContentView(dialogLayout);
        dialog.create();

        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        bindTabClicks();
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // A view id that matches no tab leaves selected unchanged, but the tabs are still
        // restyled.
        switch (view.getId()) {
            case R.id.dialog_segment_select_time_tab_1:
                selected = 1;
                break;
            case R.id.dialog_segment_select_time_tab_2:
                selected = 2;
                break;
            case R.id.dialog_segment_select_time_tab_3:
                selected = 3;
                break;
            case R.id.dialog_segment_select_time_tab_4:
                selected = 4;
                break;
            case R.id.dialog_segment_select_time_tab_5:
                selected = 5;
                break;
            case R.id.dialog_segment_select_time_tab_6:
                selected = 6;
                break;
            default:
                break;
        }
        updateTabStyles();
    }

    public interface OnSegmentSelectListener {
        void onSegmentSelected(int segment);
    }

    public SegmentSelectDialog setCanceledOnTouchOutside(boolean cancel){
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Passes the current selected value, which is 0 if no tab was tapped. The dialog is not
     * dismissed here, so callers call dismiss().
     */
    public SegmentSelectDialog setOnConfirmListener(OnSegmentSelectListener listener) {
        confirmButton.setOnClickListener(view -> listener.onSegmentSelected(selected));
        return this;
    }

    public SegmentSelectDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

}
