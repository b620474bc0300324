/*
 * Shows a dialog at the bottom of the screen with a numeric keypad for entering a new price,
 * checks the entry against a floor of 90% of the old price, and reports the new price and its
 * difference from the old one. build() creates the views and the Dialog. setOldPrice() then
 * computes the floor and the hint and attaches the keypad adapter, whose taps edit the price text
 * through appendDigit and deleteLastDigit. The confirm handler reads that text when tapped and
 * relies on minPrice and tipMessage from setOldPrice, so the order is build, setOldPrice,
 * setOnConfirmListener, show.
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
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;

/**
 * 修改价格对话框
 */
public class PriceInputDialog {

    private Context context;
    private Dialog dialog;
    private ImageView closeButton;
    private TextView priceText;
    private TextView hintText;
    private MyGridView keypad;
    private TextView confirmButton;
    private Display display;
    private KeypadAdapter keypadAdapter;
    /**
     * Holds the price in the caller's units. minPrice is that amount divided by 100.
     */
    private int oldPrice;
    private String tipMessage;
    private BigDecimal minPrice;

    public PriceInputDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Drops the last character, and empties the text when it has one character or none. For
     * example, "125" becomes "12" and "5" becomes "".
     */
    private void deleteLastDigit() {
        int i = priceText.getText().toString().length();
        if(i != 0 && i != 1) {
            priceText.setText(priceText.getText().toString().substring(0, i-1));
        } else {
            priceText.setText("");
        }
    }

    public PriceInputDialog build() {
        View dialogLayout = View.inflate(context, R.layout.dialog_input_price, null);
        dialogLayout.setMinimumWidth(display.getWidth());

        closeButton = (ImageView) dialogLayout.findViewById(R.id.price_dialog_close);
        priceText = (TextView) dialogLayout.findViewById(R.id.price_dialog_text);
        hintText = (TextView) dialogLayout.findViewById(R.id.price_dialog_hint);
        keypad = (MyGridView) dialogLayout.findViewById(R.id.price_dialog_keypad);
        confirmButton = (TextView) dialogLayout.findViewById(R.id.price_dialog_confirm);

        closeButton.setOnClickListener(v -> dialog.dismiss());

        dialog = new Dialog(context, R.style.DialogStyle);

        // A transparent window background lets only the inflated layout's own background show.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialog.setContentView(dialogLayout);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Without a decimal point, the text is treated as an integer and rebuilt as k*10+i, which
     * drops leading zeros: "0" plus 5 gives "5", and "12" plus 3 gives "123". Text that already
     * holds a point just gets the digit appended.
     */
    private void appendDigit(int i) {
        String s = priceText.getText().toString();
        if(s.contains(".")) {
            priceText.setText(s+i);
        } else {
            int k = StringUtils.parseIntOrZero(s);
            k = k*10+i;
            priceText.setText(StringUtils.toSafeString(k));
        }

    }

    public PriceInputDialog setOldPrice(int price) {
        this.oldPrice = price;
        // The floor is oldPrice times 0.9, divided by 100 at scale 0 with rounding mode 0
        // (ROUND_UP, away from zero). For oldPrice 1234, 1110.6 / 100 = 11.106, which rounds up to
        // 12, and the hint shows 12.
        minPrice = new BigDecimal(""+oldPrice).multiply(new BigDecimal("0.9")).divide(new BigDecimal("100"), 0, 0);
        String minPriceStr = minPrice.toString();
        Logger.i("oldPrice=" + oldPrice + ", minPrice=" + minPrice);
        tipMessage = "修改价格不能低于" + minPriceStr;
        hintText.setText(tipMessage);
        keypadAdapter = new KeypadAdapter(this.context);
        keypad.setAdapter(keypadAdapter);
        // Keypad positions 0 to 8 enter the digits 1 to 9, position 10 enters 0 and position 11
        // deletes. Position 9 does nothing here.
        keypadAdapter.setOnItemClickListener((view, position) -> {
            if (position == 11) {
                //删除按钮
                deleteLastDigit();
            } else if (position == 10) {
                //数字0
                appendDigit(0);
            } else if (position != 9) {
                //数字1到9
                appendDigit(position + 1);
            }
        });
        return this;
    }

    public interface OnPriceConfirmListener {
        void onConfirm(int newPrice, int priceDiff);
    }

    public PriceInputDialog setOnConfirmListener(OnPriceConfirmListener listener) {
        confirmButton.setOnClickListener(view -> {
            String input = priceText.getText().toString();
            if (input.isEmpty()) {
                Toast.makeText(context, tipMessage, Toast.LENGTH_SHORT).show();
                return;
            }
            // The input is scaled by 100 back to oldPrice's units before the check. For example,
            // "15" gives 1500, which passes a floor of 12 (1200), and the listener gets 1500 and
            // 1500 minus oldPrice. The dialog stays open, so callers close it with dismiss().
            BigDecimal bigDecimal = new BigDecimal(input);
            int newPrice = (int) bigDecimal
                    .multiply(new BigDecimal("100")).doubleValue();
            if (newPrice < minPrice.multiply(new BigDecimal("100")).doubleValue()) {
                Toast.makeText(context, tipMessage, Toast.LENGTH_SHORT).show();
                return;
            }
            listener.onConfirm(newPrice, newPrice - oldPrice);
        });
        return this;
    }

    public PriceInputDialog setCanceledOnTouchOutside(boolean cancel){
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }
}
