/*
 * Builds a bottom-anchored, full-width sheet. builder() inflates the layout and creates the
 * dialog, each addSheetItem call appends a text row to the content column, and show() displays it.
 * Rows keep the order they were added in. The dialog field stays null until builder() runs, so
 * every other call depends on it.
 */
package com.dorredex.customer.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorredex.customer.R;

/**
 * A sheet of choices at the bottom of the screen with a cancel row. builder() must run first;
 * a tapped item closes the sheet and calls its listener with the item's 1-based index.
 */
public class ActionSheetDialog {

    private final Context context;
    private Dialog dialog;
    private LinearLayout llContent;
    /**
     * Counts the rows added so far; each row's 1-based index comes from it.
     */
    private int itemCount = 0;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = View.inflate(context, R.layout.view_action_sheet, null);
        // Setting the screen width as the minimum keeps the sheet from shrinking to its content.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        llContent = view.findViewById(R.id.ll_sheet_content);
        TextView tvCancel = view.findViewById(R.id.tv_sheet_cancel);
        // Cancel only dismisses; no item listener is called.
        tvCancel.setOnClickListener(v -> dialog.dismiss());

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Anchored to the bottom-left with zero offsets and full width, so the sheet spans the
            // bottom edge.
            window.setGravity(Gravity.START | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Pre-increment makes the first item 1: after two items the third gets index 3, and that
        // value is captured for its listener.
        final int index = ++itemCount;
        // A 1-pixel divider goes between rows only, never above the first.
        if (index > 1) {
            View line = new View(context);
            line.setBackgroundColor(context.getResources().getColor(R.color.sheet_line));
            llContent.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        item.setGravity(Gravity.CENTER);
        // A null color falls back to Blue, #037BFF.
        item.setTextColor(Color.parseColor(color == null ? SheetItemColor.Blue.getName() : color.getName()));
        // Converts 50 dp to pixels, for example 150 px on a screen with density 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        item.setOnClickListener(v -> {
            // The sheet closes first, even when no listener was given.
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(index);
            }
        });
        llContent.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
