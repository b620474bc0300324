/*
 * Shows a table of string pairs as single-line text rows in a list. setItems swaps in the whole
 * array and asks the list to redraw. getView then builds or reuses one TextView per position and
 * picks which of the pair to show. The array is kept by reference, so later changes to it show on
 * the next redraw.
 */
package com.zenbevio.secure.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevio.secure.payform.Colors;
import com.zenbevio.secure.util.CommonUtils;

/**
 * The rows of BankListDialog: each item is a String[] of value [0] and label [1]; the label is
 * shown.
 */
public class BankListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Null until setItems runs; getCount then reports 0, so the list asks for no rows or items.
     */
    private String[][] items;

    public BankListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(String[][] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever setItems brings a new array.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its style as built below; only the text is set again for each
        // position.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            int pad = CommonUtils.dp2px(context, 16);
            row.setPadding(pad, 0, pad, 0);
            row.setTextSize(15);
            row.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    CommonUtils.dp2px(context, 48)));
        }
        String[] item = items[position];
        // A one-element item shows its value instead, e.g. {"01"} shows 01 while {"01", "Bank A"}
        // shows Bank A.
        row.setText(item.length > 1 ? item[1] : item[0]);
        return row;
    }
}
