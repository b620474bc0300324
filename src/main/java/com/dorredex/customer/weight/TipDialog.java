/*
 * Lets the user pick one of six preset tip options or type an amount, then reports the choice and
 * a validity flag to a confirm listener. optionViews holds the options in index order, matching
 * amountLabels and thresholds, and selectedIndex marks the highlighted option. show attaches the
 * click and text listeners after first recoloring the options against currentAmount, so all
 * setters must run before show. Clicking an option copies its label into the input, while typing
 * grays the options that are still open.
 */
package com.dorredex.customer.weight;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorredex.customer.R;
import com.dorredex.customer.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Six preset tip options plus a typed amount. Call initView, setOptionLabels, setThresholds,
 * setCurrentAmount and setAmountRange, then show. Labels and thresholds need at least six
 * entries. Options below reachedIndex cannot be picked; -1 means none are locked.
 */
public class TipDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private TextView tipOption1;
    private TextView tipOption2;
    private TextView tipOption3;
    private TextView tipOption4;
    private TextView tipOption5;
    private TextView tipOption6;

    private EditText amountInput;
    private ImageView closeButton;
    private int selectedIndex = 0;
    private int reachedIndex = -1;
    private TextView placeholderText;
    private List<String> amountLabels;
    private List<Integer> thresholds;
    /**
     * Both stay 0 until setAmountRange is called; without that call the confirm handler replaces
     * any positive typed value with 0 and reports it as valid.
     */
    private int minAmount = 0;
    private int maxAmount = 0;
    private int currentAmount = 0;
    private TextView confirmButton;
    /**
     * Kept from the previous confirm whenever the typed value is 0, because that branch leaves it
     * unchanged.
     */
    private boolean validAmount = false;
    private List<TextView> optionViews;


    public TipDialog(Context context) {
        this.context = context;
    }

    /**
     * Each option whose threshold is below currentAmount is painted as passed and pushes both
     * indexes one past it, an exact match sets them to that option, and larger thresholds are
     * grayed. With thresholds 5,10,15,20,25,30, an amount of 12 leaves both at 2, 10 leaves them
     * at 1, and 40 gives 6, which updateDisplay's range check then skips.
     */
    private void highlightOptions() {
        // A zero amount keeps the text, the colors and both indexes as the caller set them.
        if (currentAmount == 0) {
            return;
        }

        // This runs before bindListeners adds the text watcher, so setting the text here does not
        // trigger resetOptionHighlight.
        amountInput.setText("" + currentAmount);
        placeholderText.setVisibility(View.VISIBLE);

        for (int i = 0; i < optionViews.size(); i++) {
            if (thresholds.get(i) < currentAmount) {
                selectedIndex = i + 1;
                reachedIndex = i + 1;
                optionViews.get(i).setTextColor(context.getResources().getColor(R.color.tag_bg_tip));
                optionViews.get(i).setBackgroundResource(R.drawable.tip_ic_bg_selected);
            } else if (thresholds.get(i) == currentAmount) {
                selectedIndex = i;
                reachedIndex = i;
                optionViews.get(i).setBackgroundResource(R.drawable.tip_ic_bg);
                optionViews.get(i).setTextColor(context.getResources().getColor(R.color.theme_text));
            } else {
                optionViews.get(i).setBackgroundResource(R.drawable.tip_ic_bg_gray1);
                optionViews.get(i).setTextColor(context.getResources().getColor(R.color.tag_bg_gray));
            }
        }

        if (thresholds.get(5) < currentAmount) {
            selectedIndex = 6;
            reachedIndex = 6;
        }
    }

    private void bindListeners() {
        tipOption1.setOnClickListener(this);
        tipOption2.setOnClickListener(this);
        tipOption3.setOnClickListener(this);
        tipOption4.setOnClickListener(this);
        tipOption5.setOnClickListener(this);
        tipOption6.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        highlightOptions();

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Empty text hides the placeholder. Any other text keeps the cursor at the end and
                // grays the options that are still open, since a typed value no longer matches a
                // preset.
                if (text.isEmpty()) {
                    placeholderText.setVisibility(View.GONE);
                } else {
                    amountInput.setSelection(text.length());
                    placeholderText.setVisibility(View.VISIBLE);
                    resetOptionHighlight();
                }
            }
        });
    }

    private void resetOptionHighlight() {
        // With reachedIndex 2, options 2 to 5 are grayed and 0 and 1 keep their colors; with -1
        // every option is grayed.
        int start = reachedIndex == -1 ? 0 : reachedIndex;
        for (int i = start; i < optionViews.size(); i++) {
            optionViews.get(i).setBackgroundResource(R.drawable.tip_ic_bg_gray1);
            optionViews.get(i).setTextColor(context.getResources().getColor(R.color.tag_bg_gray));
        }
    }

    /**
     * Options below reachedIndex keep the passed text color even when they are not selected. A
     * selectedIndex outside 0..5, such as 6, leaves the input text untouched.
     */
    private void updateDisplay() {
        if (selectedIndex >= 0 && selectedIndex < 6) {
            String amountWithSuffix = amountLabels.get(selectedIndex);
            // Drops the label's last character, so the input gets the label without its
            // one-character suffix.
            String amount = amountWithSuffix.substring(0, amountWithSuffix.length() - 1);
            // Setting the text fires the watcher, which grays options; the loop below runs
            // afterwards and repaints them, so this order matters.
            amountInput.setText(amount);
        }

        for (int i = 0; i < optionViews.size(); i++) {
            optionViews.get(i).setBackgroundResource(
                    selectedIndex == i ? R.drawable.tip_ic_bg : R.drawable.tip_ic_bg_gray1);

            if (i < reachedIndex) {
                optionViews.get(i).setTextColor(context.getResources().getColor(R.color.tag_bg_tip));
            } else {
                optionViews.get(i).setTextColor(selectedIndex == i ?
                        context.getResources().getColor(R.color.theme_text) :
                        context.getResources().getColor(R.color.tag_bg_gray));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tip_option_1:
                // With reachedIndex 3, tapping any of the first three options does nothing; with
                // -1 or 0 every option responds.
                if (reachedIndex <= 0) {
                    selectedIndex = 0;
                    updateDisplay();
                }
                break;
            case R.id.tip_option_2:
                if (reachedIndex <= 1) {
                    selectedIndex = 1;
                    updateDisplay();
                }
                break;
            case R.id.tip_option_3:
                if (reachedIndex <= 2) {
                    selectedIndex = 2;
                    updateDisplay();
                }
                break;
            case R.id.tip_option_4:
                if (reachedIndex <= 3) {
                    selectedIndex = 3;
                    updateDisplay();
                }
                break;
            case R.id.tip_option_5:
                if (reachedIndex <= 4) {
                    selectedIndex = 4;
                    updateDisplay();
                }
                break;
            case R.id.tip_option_6:
                if (reachedIndex <= 5) {
                    selectedIndex = 5;
                    updateDisplay();
                }
                break;
            case R.id.close_button:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Must run before setOptionLabels, setOnAmountConfirmListener and show, which use the views
     * and dialog created here.
     */
    public TipDialog initView() {
        View view = View.inflate(context, R.layout.dialog_tip, null);
        closeButton = view.findViewById(R.id.close_button);
        confirmButton = view.findViewById(R.id.right_button);
        tipOption1 = view.findViewById(R.id.tip_option_1);
        tipOption2 = view.findViewById(R.id.tip_option_2);
        tipOption3 = view.findViewById(R.id.tip_option_3);
        tipOption4 = view.findViewById(R.id.tip_option_4);
        tipOption5 = view.findViewById(R.id.tip_option_5);
        tipOption6 = view.findViewById(R.id.tip_option_6);
        amountInput = view.findViewById(R.id.amount_input);
        placeholderText = view.findViewById(R.id.placeholder_text);
        optionViews = new ArrayList<>();
        optionViews.add(tipOption1);
        optionViews.add(tipOption2);
        optionViews.add(tipOption3);
        optionViews.add(tipOption4);
        optionViews.add(tipOption5);
        optionViews.add(tipOption6);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.create();
        return this;
    }

    public TipDialog setOptionLabels(List<String> labels) {
        this.amountLabels = labels;
        tipOption1.setText(labels.get(0));
        tipOption2.setText(labels.get(1));
        tipOption3.setText(labels.get(2));
        tipOption4.setText(labels.get(3));
        tipOption5.setText(labels.get(4));
        tipOption6.setText(labels.get(5));
        return this;
    }

    public void show() {
        bindListeners();
        dialog.show();
    }

    public TipDialog setCurrentAmount(int amount) {
        this.currentAmount = amount;
        return this;
    }

    /**
     * Sets both indexes, so the given option also becomes the lowest one that can be clicked; a
     * nonzero currentAmount overrides both when show runs.
     */
    public TipDialog setSelectedIndex(int index) {
        this.selectedIndex = index;
        this.reachedIndex = index;
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnAmountConfirmListener {
        void onAmountConfirmed(int amount, String amountStr, boolean isValidAmount);
    }

    public TipDialog setOnAmountConfirmListener(OnAmountConfirmListener listener) {
        // A parsed 0 clears the field. Below minAmount the field becomes the minimum, the result
        // is invalid and index 0 is chosen; above maxAmount it becomes the maximum, valid, with
        // index 5. With min 2 and max 50, typing 80 reports 5, "50" and true. The dialog stays
        // open after confirming.
        confirmButton.setOnClickListener(v -> {
            int amountValue = StringUtils.parseIntOrZero(amountInput.getText().toString());

            if (amountValue == 0) {
                amountInput.setText("");
            } else if (amountValue < minAmount) {
                amountInput.setText(String.valueOf(minAmount));
                validAmount = false;
                Toast.makeText(context, "小费最低为：" + minAmount + "元，添加失败", Toast.LENGTH_SHORT).show();
                selectedIndex = 0;
            } else if (amountValue > maxAmount) {
                amountInput.setText(String.valueOf(maxAmount));
                Toast.makeText(context, "已为你选择最高小费：" + maxAmount + "元", Toast.LENGTH_SHORT).show();
                validAmount = true;
                selectedIndex = 5;
            } else {
                validAmount = true;
            }

            // The first argument receives selectedIndex and the second the field's text after any
            // clamping.
            listener.onAmountConfirmed(selectedIndex, amountInput.getText().toString(), validAmount);
        });
        return this;
    }

    public TipDialog setReachedIndex(int index) {
        this.reachedIndex = index;
        return this;
    }

    /**
     * The flag is only the starting value of validAmount; it is still reported when a zero amount
     * is confirmed.
     */
    public TipDialog setAmountRange(int min, int max, boolean valid) {
        this.minAmount = min;
        this.maxAmount = max;
        this.validAmount = valid;
        return this;
    }

    public TipDialog setThresholds(List<Integer> thresholds) {
        this.thresholds = thresholds;
        return this;
    }
}
