/*
 * Lists address search results. Each row shows address and phone on one line, a second address
 * line, and one of two icons chosen by whether the entry is a POI result. The list field is
 * public: updateList swaps it, and AddList appends one entry.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorredex.customer.R;
import com.dorredex.customer.bean.PoiResultBean;

import java.util.List;

public class SelectAddressAdapter extends BaseAdapter {
    private Context context;
    public List<PoiResultBean> bean;

    public SelectAddressAdapter(Context context, List<PoiResultBean> bean) {
        this.bean = bean;
        this.context = context;
    }

    /**
     * Replaces the list by reference, so later changes the caller makes to that list appear after
     * the next refresh.
     */
    public void updateList(List<PoiResultBean> bean) {
        this.bean = bean;
        notifyDataSetChanged();

    }

    public void AddList(PoiResultBean bean) {
        // Appends to whichever list is current, so that list must accept additions.
        this.bean.add(bean);
        this.notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so callers read entries from the public bean list by position.
        return null;
    }

    /**
     * @param position item的position
     */
    @Override
    public long getItemId(int position) {
        // Returns the position itself as the ID.
        return position;
    }

    /**
     * @param position    item的position
     * @param convertView 重用的view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_select_address, null);
        }
        TextView tv_ad = (TextView) convertView.findViewById(R.id.tv_address);
        TextView tv_info = (TextView) convertView.findViewById(R.id.tv_info);
        ImageView iv_old = (ImageView) convertView.findViewById(R.id.tv_old);
        ImageView iv_poi = (ImageView) convertView.findViewById(R.id.tv_poi);
        // Address and phone are joined by two full-width spaces. A null phone would appear as the
        // text null.
        String ads = bean.get(position).getAddress() + "　　" + bean.get(position).getPhone();
        tv_ad.setText(ads);
        tv_info.setText(bean.get(position).getAddress2());
        // Exactly one icon is visible per row: the POI icon for search results and the other icon
        // otherwise. Both are set on every call because views are reused.
        if (bean.get(position).isPoiResult()) {
            iv_old.setVisibility(View.GONE);
            iv_poi.setVisibility(View.VISIBLE);
        } else {
            iv_old.setVisibility(View.VISIBLE);
            iv_poi.setVisibility(View.GONE);
        }
        return convertView;
    }
}
