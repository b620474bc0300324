/*
 * Shows a bottom-anchored, screen-wide sheet listing three payment rows, lets the user pick one,
 * and passes the picked row's code to a callback when the pay button is tapped. builder() inflates
 * the layout and creates the Dialog, and it must run before setTitle(), the cancel setters,
 * payClick() or show(). Each show() goes through setPayWayView(), which resets the selection and
 * reattaches the row listeners. Those listeners and the pay handler share the ClickPosition field,
 * which holds the code of the row chosen last.
 */
package com.dorredex.customer.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorredex.customer.R;

public class PayWayDialog {

    private Context context;
    private Dialog dialog;
    private Display display;

    private ImageView btn_back;
    private TextView btn_pay;
    private TextView tv_dialog_title;

    private LinearLayout btn_pay_ali;
    private LinearLayout btn_pay_wx;
    private LinearLayout btn_pay_ll;


    private ImageView iv_pay_ali;
    private ImageView iv_pay_wx;
    private ImageView iv_pay_ll;

    public interface OnPayWayClickListener {
        public void onClick(int which);
    }

    //阿里支付，微信，连连
    private int ClickPosition = 1;
    /**
     * Row-to-code table in row order: the first row reports 1, the second row 0 and the third row
     * 2. A reported code must therefore be read against this table, not treated as a position.
     */
    int[] selectPay = {1,0,2};

    private OnPayWayClickListener listener;

    @SuppressWarnings("deprecation")
    public PayWayDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public PayWayDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.pay_way_list_pop, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件
        btn_back =  view.findViewById(R.id.im_pop_back);
        btn_pay = view.findViewById(R.id.btn_pay);
        tv_dialog_title = view.findViewById(R.id.tv_pop_title);
        btn_pay_ali =view.findViewById(R.id.btn_pay_ali);
        btn_pay_wx = view.findViewById(R.id.btn_pay_wx);
        btn_pay_ll = view.findViewById(R.id.btn_pay_ll);
        iv_pay_ali = view.findViewById(R.id.iv_pay_ali);
        iv_pay_wx = view.findViewById(R.id.iv_pay_wx);
        iv_pay_ll = view.findViewById(R.id.iv_pay_ll);


        //返回事件
        btn_back.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity with zero x and y offsets pins the sheet flush to the bottom edge and
        // centres it horizontally.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }


    public PayWayDialog setTitle(String title){
       tv_dialog_title.setText(title);
       return this;
    }

    public PayWayDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public PayWayDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Reports the code current when pay is tapped, not the one current when this method is called,
     * and then closes the sheet. Tapping pay without touching a row reports selectPay[0], which is
     * 1.
     */
    public PayWayDialog payClick(final OnPayWayClickListener listener) {
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(ClickPosition);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        // Resets the reported code to the first row's code each time the sheet opens, and marks
        // the first row's icon as selected to match.
        setPayWayView();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }


    /**
     * Each row's click handler sets ClickPosition from the table and swaps the icons so that only
     * that row shows the selected image. On later shows setOnClickListener replaces the earlier
     * handlers instead of adding more.
     */
    private void setPayWayView() {
        ClickPosition = selectPay[0];
        iv_pay_ali.setImageResource(R.mipmap.icon_pay_select);
        iv_pay_wx.setImageResource(R.mipmap.icon_no_select);
        iv_pay_ll.setImageResource(R.mipmap.icon_no_select);

        btn_pay_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickPosition = selectPay[0];
                iv_pay_ali.setImageResource(R.mipmap.icon_pay_select);
                iv_pay_wx.setImageResource(R.mipmap.icon_no_select);
                iv_pay_ll.setImageResource(R.mipmap.icon_no_select);
            }
        });

        btn_pay_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Second row: reports code 0 from selectPay[1] and marks only the second icon.
                ClickPosition = selectPay[1];
                iv_pay_ali.setImageResource(R.mipmap.icon_no_select);
                iv_pay_wx.setImageResource(R.mipmap.icon_pay_select);
                iv_pay_ll.setImageResource(R.mipmap.icon_no_select);
            }
        });

        btn_pay_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickPosition = selectPay[2];
                iv_pay_ali.setImageResource(R.mipmap.icon_no_select);
                iv_pay_wx.setImageResource(R.mipmap.icon_no_select);
                iv_pay_ll.setImageResource(R.mipmap.icon_pay_select);
            }
        });
    }


}
