// Stand-in for Android-PickerView's OptionsPickerView, called under its minified name b_2 (not served by any
// registry here): only the members this app calls.
// A bottom dialog: a title bar with 取消 / title / 确定 over up to three wheels; 确定 hands the indexes to the listener.
package com.bigkoo.pickerview.f;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class b_2<T> {

    private final Dialog dialog;
    private final WheelView[] wheels = new WheelView[3];

    public b_2(Context context, OnOptionsSelectListener listener, String title, int submitColor, int cancelColor,
               int titleBgColor, int titleColor) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(cancelColor);
        cancel.setTextSize(16);
        cancel.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setTextColor(submitColor);
        submit.setTextSize(16);
        submit.setPadding(pad, pad, pad, pad);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(titleBgColor);
        titleBar.addView(cancel);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);

        LinearLayout wheelRow = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(context);
            wheels[i].setCyclic(false);
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(titleBar);
        root.addView(wheelRow);

        // The library by default overlays its picker on the activity's decor view, while this stub
        // always shows a separate Dialog docked at the bottom.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            listener.onOptionsSelect(selected(0), selected(1), selected(2), v);
            dialog.dismiss();
        });
    }

    /** setNPicker: three independent lists; a null list leaves its wheel out. */
    public void a(List<T> options1, List<T> options2, List<T> options3) {
        List<?>[] lists = {options1, options2, options3};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
            if (lists[i] != null) {
                wheels[i].setAdapter(new ArrayWheelAdapter<>(lists[i]));
            }
        }
    }

    /** setSelectOptions */
    public void a(int option1, int option2, int option3) {
        // Call this after a(List, List, List): before that each wheel's range is only 0 and
        // NumberPicker clamps the index to it, whereas the library keeps the selection for a later
        // setPicker.
        wheels[0].setCurrentItem(option1);
        wheels[1].setCurrentItem(option2);
        wheels[2].setCurrentItem(option3);
    }

    /** show */
    public void j() {
        dialog.show();
    }

    private int selected(int wheel) {
        return wheels[wheel].getVisibility() == View.VISIBLE ? wheels[wheel].getCurrentItem() : 0;
    }
}
