/*
 * Shows the values of a string map as rows of city names in a list view. The map's keys are kept
 * in a public list at matching indexes, so callers can find the key that belongs to a row's
 * position.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorredex.customer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BackCitySelectAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    public List<String> listKey;
    private Map<String, String> map;

    public BackCitySelectAdapter(Context context, final Map<String, String> map) {
        this.context = context;
        this.map = map;
        list = new ArrayList<String>(map.values());
        listKey = new ArrayList<String>(map.keySet());

    }

    /**
     * Rebuilds both lists from the new map, then asks the view to redraw; values and keys are each
     * copied in the map's own iteration order.
     */
    public void updateMap(Map<String, String> map) {
        this.map = map;
        list = new ArrayList<String>(map.values());
        listKey = new ArrayList<String>(map.keySet());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        Log.e("TAG", " list.size:" + list.size());
        return list.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position itself, not the row's text.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        View temView = convertView;
        // Reuses a recycled row when one is given and inflates a new one only otherwise.
        if (temView == null) {
            temView = View.inflate(context, R.layout.item_back_city_head_view, null);
        }

        TextView tv_city_name = (TextView) temView.findViewById(R.id.tv_city1);
        tv_city_name.setText(list.get(position));

        return temView;
    }


}
