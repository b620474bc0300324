/*
 * Shows premium options as rows of a sum and a price, each styled as selected or normal from its
 * PremiumBean. Text colors and backgrounds are resolved once in the constructor and chosen per row
 * in getView; setData swaps the list and refreshes.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorredex.customer.R;
import com.dorredex.customer.bean.PremiumBean;

import java.util.List;

public class PremiumAdapter extends BaseAdapter {
    private Context context;
    private List<PremiumBean> premiums;

    /**
     * Backgrounds are drawable resource IDs and text colors are resolved color ints; isSelect()
     * picks between each pair.
     */
    int normalBackground;
    int selectedBackground;
    int normalTextColor;
    int selectedTextColor;

    public PremiumAdapter(Context context, List<PremiumBean> premiums) {
        this.context = context;
        this.premiums = premiums;
        this.normalTextColor = context.getResources().getColor(R.color.gray_nameselect);
        this.selectedTextColor = context.getResources().getColor(R.color.orange_focused);
        context.getResources().getColor(R.color.gray_light);
        this.selectedBackground = R.drawable.bg_mode_orange;
        this.normalBackground = R.drawable.bg_corner_4_gray;
    }

    public void setData(List<PremiumBean> premiums) {
        this.premiums = premiums;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always six rows, whatever the list's size, so premiums must hold at least six entries or
        // getView throws IndexOutOfBoundsException.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context,R.layout.item_premium,null);
        }
        TextView sumText = (TextView) convertView.findViewById(R.id.tv_item_premium_sum);
        TextView amountText = (TextView) convertView.findViewById(R.id.tv_item_premium_amount);
        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.rl_item_premium);
        // Appending "" turns the sum into a string for setText.
        String sum = premiums.get(position).getSum()+"";
        // The price comes from the position, not the bean: position 0 shows ￥200, position 2 shows
        // ￥600, position 5 shows ￥1200.
        String amount = "￥"+(position+1)*200;
        sumText.setText(sum);
        amountText.setText(amount);
        boolean isSelect = premiums.get(position).isSelect();
        // Both texts and the background follow the same flag, so a recycled row is fully restyled.
        sumText.setTextColor(isSelect?selectedTextColor:normalTextColor);
        amountText.setTextColor(isSelect?selectedTextColor:normalTextColor);
        layout.setBackgroundResource(isSelect?selectedBackground:normalBackground);
        return convertView;
    }
}
