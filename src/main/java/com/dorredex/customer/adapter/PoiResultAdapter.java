/*
 * Lists place-search results in a ListView; each row shows a name line, an address line and one of
 * two icons. getView reads the PoiResultBean at the position from the public poiResults list, and
 * getCount follows that list's size.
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

public class PoiResultAdapter extends BaseAdapter {
    private Context context;
    public List<PoiResultBean> poiResults;

    public PoiResultAdapter(Context context,List<PoiResultBean> poiResults) {
        this.poiResults = poiResults;
        this.context = context;
    }

    @Override
    public int getCount() {
        return poiResults.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context,R.layout.item_poi_result,null);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.tv_item_poi_result_name);
        TextView addressText = (TextView) convertView.findViewById(R.id.tv_item_poi_result_address);
        ImageView poiIcon = (ImageView) convertView.findViewById(R.id.iv_item_poi_result_icon);
        ImageView selectIcon = (ImageView) convertView.findViewById(R.id.iv_poi_result_select);

        // The first line joins getAddress() and getPhone() with two full-width spaces, so address
        // A and phone B show as A, the two spaces, then B.
        nameText.setText(poiResults.get(position).getAddress()+"　　"+poiResults.get(position).getPhone());
        addressText.setText(poiResults.get(position).getAddress2());
        // Rows flagged by isPoiResult show the selection icon instead of the place icon; exactly
        // one of the two is visible on each row.
        if (poiResults.get(position).isPoiResult()) {
            poiIcon.setVisibility(View.GONE);
            selectIcon.setVisibility(View.VISIBLE);
        } else {
            poiIcon.setVisibility(View.VISIBLE);
            selectIcon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
