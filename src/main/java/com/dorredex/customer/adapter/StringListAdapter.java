/*
 * Shows a list of strings in an AdapterView, one per row, each in the simple_item_string_list
 * layout. The list given to the constructor is kept by reference, so the count and text follow
 * whatever that list holds at the time each row is drawn. Each row's item is its string and its id
 * is its position.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorredex.customer.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;

    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items are inserted or removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused; only the text is reset for the new position.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.simple_item_string_list, null);
        }

        TextView tv = convertView.findViewById(R.id.tv);
        tv.setText(items.get(position));

        return convertView;
    }


}
