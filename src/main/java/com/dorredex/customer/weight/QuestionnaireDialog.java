/*
 * Shows a plain dialog with six single-choice option buttons and a commit button that reports the
 * number of the chosen option. builder() inflates the layout and creates the Dialog. show() then
 * makes this object the click listener of the six options and displays the dialog. Clicking an
 * option sets select and repaints all six buttons through setView(), and the commit handler reads
 * select at the moment it is tapped.
 */
package com.dorredex.customer.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorredex.customer.R;

public class QuestionnaireDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;

    //问卷选项
    private TextView btn1;
    private TextView btn2;
    private TextView btn3;
    private TextView btn4;
    private TextView btn5;
    private TextView btn6;

    /**
     * Chosen option, 1 to 6, where 0 means nothing has been chosen yet. It is not reset between
     * shows, so a reopened dialog keeps the earlier choice and its highlight.
     */
    private int select = 0;

    private TextView btn_commit;

    public interface OnBtnClickListener{
        void onClick(int select);
    }

    public QuestionnaireDialog(Context context){
        this.context = context;
    }

    public QuestionnaireDialog builder(){
        // 获取Dialog布局
        View view = View.inflate(context, R.layout.dialog_quest_view, null);
        // 获取自定义Dialog布局中的控件
        btn1 =  view.findViewById(R.id.btn1);
        btn2 =  view.findViewById(R.id.btn2);
        btn3 =  view.findViewById(R.id.btn3);
        btn4 =  view.findViewById(R.id.btn4);
        btn5 =  view.findViewById(R.id.btn5);
        btn6 =  view.findViewById(R.id.btn6);
        btn_commit = view.findViewById(R.id.btn_commit);

        // 定义Dialog布局和参数
        dialog = new Dialog(context);
        if (dialog.getWindow() != null){
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(view);
        // create() builds the dialog's window and content ahead of the first show().
        dialog.create();
        return this;
    }

    public void show(){
        initView();
        dialog.show();
    }


    /**
     * Runs on every show(). Setting the same listener again replaces the old one, so repeated
     * shows do not stack listeners.
     */
    private void initView(){
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
    }


    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View view) {
        // An id outside the six cases leaves select unchanged, and setView() then repaints with
        // the old value.
        switch (view.getId()){
            case R.id.btn1:
                select = 1;
                break;
            case R.id.btn2:
                select = 2;
                break;
            case R.id.btn3:
                select = 3;
                break;
            case R.id.btn4:
                select = 4;
                break;
            case R.id.btn5:
                select = 5;
                break;
            case R.id.btn6:
                select = 6;
                break;
        }
        setView();
    }

    /**
     * Repaints all six buttons from select: the chosen button gets the btn_bg_green10 background
     * and the write colour, and the rest get the bordered background and the green colour. With
     * select at 0, no button is highlighted.
     */
    private void setView(){
        int write = context.getResources().getColor(R.color.color_white);
        int green = context.getResources().getColor(R.color.font_tip);
        btn1.setBackgroundResource(1 == select ? R.drawable.btn_bg_green10 : R.drawable.dialog_bg_border_line);
        btn2.setBackgroundResource(2 == select ? R.drawable.btn_bg_green10 : R.drawable.dialog_bg_border_line);
        btn3.setBackgroundResource(3 == select ? R.drawable.btn_bg_green10 : R.drawable.dialog_bg_border_line);
        btn4.setBackgroundResource(4 == select ? R.drawable.btn_bg_green10 : R.drawable.dialog_bg_border_line);
        btn5.setBackgroundResource(5 == select ? R.drawable.btn_bg_green10 : R.drawable.dialog_bg_border_line);
        btn6.setBackgroundResource(6 == select ? R.drawable.btn_bg_green10 : R.drawable.dialog_bg_border_line);

        btn1.setTextColor(1 == select ? write : green);
        btn2.setTextColor(2 == select ? write : green);
        btn3.setTextColor(3 == select ? write : green);
        btn4.setTextColor(4 == select ? write : green);
        btn5.setTextColor(5 == select ? write : green);
        btn6.setTextColor(6 == select ? write : green);
    }

    public QuestionnaireDialog setOnBtnCommitClickListener(final OnBtnClickListener listener) {
        btn_commit.setOnClickListener((View v)->{
            // Reports 0 if commit is tapped before any option is chosen. The dialog is not
            // dismissed here.
            listener.onClick(select);
        });
        return this;
    }

    public QuestionnaireDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public QuestionnaireDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

}
