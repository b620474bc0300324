/*
 * Lists recharge amounts in a ListView, each row a single TextView whose text color and background
 * reflect whether its RechargeMoneyBean is selected. Colors are resolved once in the constructor;
 * setData swaps the list and refreshes.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorredex.customer.R;
import com.dorredex.customer.bean.RechargeMoneyBean;

import java.util.List;

public class RechargeMoneyAdapter extends BaseAdapter {
    private Context context;
    private List<RechargeMoneyBean> rechargeMoneys;

    /**
     * The text colors are resolved color ints, while the two backgrounds are color resource IDs
     * that are later passed to setBackgroundResource.
     */
    int normalColor;
    int selectedColor;
    int normalBackground;
    int selectedBackground;

    public RechargeMoneyAdapter(Context context, List<RechargeMoneyBean> rechargeMoneys) {
        this.context = context;
        this.rechargeMoneys = rechargeMoneys;
        this.normalColor = context.getResources().getColor(R.color.gray_mine);
        this.selectedColor = context.getResources().getColor(R.color.orange_focused);
        this.normalBackground = R.color.orange_focused;
        this.selectedBackground = R.color.cp_blue_text;
    }

    public void setData(List<RechargeMoneyBean> rechargeMoneys) {
        this.rechargeMoneys = rechargeMoneys;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return  rechargeMoneys.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, unlike the other adapters here that return null or the
        // position.
        return rechargeMoneys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context,R.layout.item_recharge_money,null);
        }
        TextView moneyText = (TextView) convertView.findViewById(R.id.tv_item_premium_sum);
        moneyText.setText(rechargeMoneys.get(position).getMoney());
        // index holds the selected flag; true picks selectedColor and selectedBackground.
        boolean index = rechargeMoneys.get(position).isSelect();
        moneyText.setTextColor(index?selectedColor:normalColor);
        // Color and background are both set on each call, so recycled rows do not keep an earlier
        // state.
        moneyText.setBackgroundResource(index?selectedBackground:normalBackground);
        return convertView;
    }
}
