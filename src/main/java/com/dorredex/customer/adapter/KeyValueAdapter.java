/*
 * Lists the values of a string map in a ListView, one TextView row per value. The constructor and
 * updateData both copy the map's values and keys into two lists in the map's own iteration order,
 * so row i shows the i-th value the map yields; updateData then refreshes the list.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorredex.customer.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KeyValueAdapter extends BaseAdapter {
    /**
     * Filled in the same pass as values, so keys.get(i) is the key of the row at position i.
     */
    public List<String> keys;
    private List<String> values;
    private Context context;

    public KeyValueAdapter(Context c, Map<String,String> receiverMap) {
        this.context = c;
        values = new ArrayList<>(receiverMap.values());
        keys = new ArrayList<>(receiverMap.keySet());
    }

    public void updateData(Map<String,String> receiverMap) {
        values = new ArrayList<>(receiverMap.values());
        keys = new ArrayList<>(receiverMap.keySet());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Logs the row count through Logger each time the ListView asks for it.
        Logger.e(" list.size:"+ values.size());
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row's value.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A fresh layout is inflated only when the ListView supplies no view to recycle.
            convertView = View.inflate(context,R.layout.item_kay_value_layout,null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.key_value_tv);
        tv.setText(values.get(position));
        return convertView;
    }
}
