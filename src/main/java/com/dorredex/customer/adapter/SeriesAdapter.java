/*
 * Feeds a list view one row per series entry, showing each entry's new name in a recycled row
 * layout.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorredex.customer.R;
import com.dorredex.customer.bean.CarSeriesBean;

/**
 * The series of one car brand, one name a row; positions index seriesBean.getData().
 */
public class SeriesAdapter extends BaseAdapter {
    private Context context;
    private CarSeriesBean seriesBean;

    public SeriesAdapter(Context context, CarSeriesBean seriesBean) {
        this.context = context;
        this.seriesBean = seriesBean;
    }

    @Override
    public int getCount() {
        // A null data list counts as empty, so the list never asks getItem or getView for a
        // position.
        return seriesBean.getData() == null ? 0 : seriesBean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        // No null guard: valid only for positions below getCount.
        return seriesBean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no recycled view is offered; a reused row just gets its text
        // replaced.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_car_series, null);
        }
        TextView name = convertView.findViewById(R.id.tv_series_name);
        name.setText(seriesBean.getData().get(position).getNewName());
        return convertView;
    }
}
