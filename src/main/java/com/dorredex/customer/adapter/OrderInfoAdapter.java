/*
 * Shows key/value rows of order information in a ListView and styles the final two rows
 * differently. getView fills key and value from the OrderInfoBean at the position, then styles the
 * row by whether it is among the last two and by fitStart; setData swaps the list and refreshes.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorredex.customer.R;
import com.dorredex.customer.bean.OrderInfoBean;

import java.util.List;

public class OrderInfoAdapter extends BaseAdapter {
    private List<OrderInfoBean> orderInfos;
    private Context context;
    /**
     * When true the icon is hidden on every row; when false it shows only on the last two rows.
     * Either way those two rows get orange value text.
     */
    private boolean fitStart;

    public OrderInfoAdapter(Context context,List<OrderInfoBean> orderInfos) {
        this.context = context;
        this.orderInfos = orderInfos;
        fitStart = false;
    }

    public OrderInfoAdapter(Context context,List<OrderInfoBean> orderInfos,boolean fitStart) {
        this.context = context;
        this.orderInfos = orderInfos;
        this.fitStart = fitStart;
    }

    public void setData(List<OrderInfoBean> orderInfos) {
        this.orderInfos = orderInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orderInfos.size();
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
            convertView = View.inflate(context,R.layout.item_order_info,null);
        }
        TextView keyText = (TextView) convertView.findViewById(R.id.tv_order_key);
        TextView valueText = (TextView) convertView.findViewById(R.id.tv_order_value);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_item_order_info);
        keyText.setText(orderInfos.get(position).getKey());
        valueText.setText(orderInfos.get(position).getValue());
        if (fitStart) {
            icon.setVisibility(View.GONE);
            // With five rows, positions 3 and 4 are orange and 0 to 2 gray. With one row, position
            // 0 equals getCount() - 1 and is orange.
            if (position == getCount() - 1 || position == getCount() - 2) {
                valueText.setTextColor(context.getResources().getColor(R.color.orange));
            } else {
                valueText.setTextColor(context.getResources().getColor(R.color.gray_light));
            }
        } else {
            // Both branches set icon visibility and text color, so a recycled row never keeps the
            // style of its previous position.
            if (position!= getCount() - 1 && position != getCount() - 2) {
                icon.setVisibility(View.GONE);
                valueText.setTextColor(context.getResources().getColor(R.color.gray_light));
            } else {
                icon.setVisibility(View.VISIBLE);
                valueText.setTextColor(context.getResources().getColor(R.color.orange));
            }
        }

        return convertView;
    }
}
