/*
 * Wraps an Android Dialog that shows a title, content text and two buttons, built through chained
 * calls. builder() must run first, since it inflates the layout, finds the four text views and
 * creates the dialog; every setter and show() uses those fields. Each button runs its listener and
 * then dismisses the dialog.
 */
package com.dorredex.customer.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dorredex.customer.R;

/**
 * 自定义的取消对话框
 */
public class AppCancelDialog {

    private Dialog dialog;
    private TextView tv_cancel;
    private TextView tv_sure;
    private TextView tv_dialog_title;
    private TextView tv_dialog_content;
    private Context context;
    private OnBtnClickListener listener;

    public AppCancelDialog(Context context) {
        this.context = context;
    }

    /**
     * Inflates the layout and creates the Dialog; later calls on this object depend on the views
     * and dialog it sets up.
     */
    public AppCancelDialog builder() {
        // 获取Dialog布局
        View v = View.inflate(context, R.layout.cancel_dialog_view3, null);

        tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_sure =  (TextView) v.findViewById(R.id.tv_sure);
        tv_dialog_title = v.findViewById(R.id.tv_dialog_title);
        tv_dialog_content = v.findViewById(R.id.tv_dialog_content);

        // 定义Dialog布局和参数
        dialog = new Dialog(context);
        dialog.setContentView(v);
        dialog.create();
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Sets the left button label; on click the given listener runs first, then the dialog closes.
     */
    public AppCancelDialog LeftBtnClick(String text, final OnBtnClickListener  listener){
        tv_cancel.setText(text);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
                dialog.dismiss();
            }
        });
        return this;
    }
    /**
     * Same as the left button but for the right one.
     */
    public AppCancelDialog RightBtnClick(String text, final OnBtnClickListener  listener){
        tv_sure.setText(text);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
                dialog.dismiss();
            }
        });
        return this;
    }



    public AppCancelDialog setTitle(String title){
        tv_dialog_title.setText(title);
        return  this;
    }
    /**
     * Sets the body text of the dialog.
     */
    public AppCancelDialog setContext(String context){
        tv_dialog_content.setText(context);
        return this;
    }
    /**
     * Puts the given text between a fixed prefix and suffix and colours only that text red.
     */
    public AppCancelDialog setSpannableContext(String context){
        String start=  "取消将赔付";
        String end ="元";
        String mFulltext = start +  context + end;
        SpannableStringBuilder ssb = new SpannableStringBuilder(mFulltext);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        // The span starts after the prefix and covers exactly the inserted text; with a
        // five-character prefix and "12.5", it spans characters 5 to 9.
        int start_mileage =  start.length();
        int end_mileage =  context.length() + start_mileage ;
        ssb.setSpan(redSpan, start_mileage, end_mileage, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_dialog_content.setText(ssb);
        return this;
    }

    /**
     * Controls whether the back key can close the dialog.
     */
    public  AppCancelDialog setCancelable(boolean b){
        dialog.setCancelable(b);
        return this;
    }
    public  AppCancelDialog setCanceledOnTouchOutside(boolean b){
        dialog.setCanceledOnTouchOutside(b);
        return this;
    }



    public interface OnBtnClickListener{
        void onClick();
    }

}
