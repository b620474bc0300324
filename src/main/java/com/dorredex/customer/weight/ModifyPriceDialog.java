/*
 * Shows a bottom-anchored, screen-wide sheet with an on-screen number pad for typing a
 * whole-number price, and reports that price only if it is not below a reference price. builder()
 * inflates the layout and creates the Dialog, so it must run before any other method. initData()
 * stores the reference price and wires the keypad, and setOnBtnClickListener() wires the submit
 * button. Key presses edit the text of tvPrice directly, and that text is the only store of the
 * typed value.
 */
package com.dorredex.customer.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorredex.customer.R;
import com.dorredex.customer.adapter.KeypadAdapter;
import com.dorredex.customer.util.StringUtils;

public class ModifyPriceDialog {

    private Context context;
    private Dialog dialog;
    private Display display;

    private ImageView btnClose;
    private TextView btnSubmit;
    private TextView tvPrice;
    private MyGridView myGridView;

    private String str;

    private KeypadAdapter adapter;

    /**
     * Reference price set by initData(). If initData() is never called it stays 0, and then any
     * non-negative typed price passes the submit check.
     */
    private int oldPrice;

    public interface OnBtnClickListener {
        public void onClick(int price,int PriceDiff);
    }

    @SuppressWarnings("deprecation")
    public ModifyPriceDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Creates every view reference and the Dialog itself. Calling show(), initData() or the
     * listener setters before this would dereference null fields.
     */
    public ModifyPriceDialog builder() {
        // 获取Dialog布局
        View view = View.inflate(context, R.layout.modify_price_dialog_view, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件

        btnClose =  view.findViewById(R.id.btn_close);
        tvPrice =  view.findViewById(R.id.tv_price);
        myGridView =  view.findViewById(R.id.keyboard_grid_view);
        btnSubmit =  view.findViewById(R.id.btn_submit);

        // 关闭事件
        btnClose.setOnClickListener((View v) -> {
            dialog.dismiss();
        });


        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // Clears the window's default background so that only the inflated layout is drawn.
        if (dialog.getWindow() != null){
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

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

    public ModifyPriceDialog initData(int price){
        oldPrice = price;
        adapter = new KeypadAdapter(context);
        myGridView.setAdapter(adapter);
        // Maps grid positions to keys: positions 0 to 8 type the digits 1 to 9, position 10 types
        // 0, position 11 deletes the last character, and position 9 does nothing.
        adapter.setOnItemClickListener((View convertView,int position)->{
            if (position == 11) {
                delNum();
            } else if (position == 10) {
                inputNum(0);
            } else if (position != 9) {
                inputNum(position + 1);
            }
        });

        return this;
    }

    public ModifyPriceDialog setOnBtnClickListener(final ModifyPriceDialog.OnBtnClickListener listener) {
        btnSubmit.setOnClickListener((View v)->{
            //转换成分
            int newPrice = StringUtils.parseIntOrZero(tvPrice.getText().toString()) * 100;
            if(newPrice >= oldPrice){
                // The second argument is the increase over the reference: 3500 typed against an
                // oldPrice of 3000 reports 500. The dialog stays open, so the caller must dismiss
                // it.
                listener.onClick(newPrice,(newPrice-oldPrice));
            }else {
                Toast.makeText(context,"修改价格不低于平台参考返程车价格",Toast.LENGTH_SHORT).show();
            }
        });

        return this;
    }

    // 输入数值
    private void inputNum(int i) {
        // Appends the digit arithmetically rather than by joining strings, so the text "12"
        // followed by key 5 gives 12 * 10 + 5 = 125.
        int j = StringUtils.parseIntOrZero(tvPrice.getText().toString());
        j = j * 10 + i;
        tvPrice.setText(StringUtils.toSafeString(j));
    }

    // 删除数值
    private void delNum() {
        // Empty or single-character text is cleared, and longer text loses its last character, so
        // "125" becomes "12".
        int length = tvPrice.getText().toString().length();
        if (length == 0 || (length == 1)) {
            tvPrice.setText("");
        } else {
            tvPrice.setText(tvPrice.getText().toString().substring(0, length - 1));
        }
    }

    public ModifyPriceDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ModifyPriceDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }
}
