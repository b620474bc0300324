/*
 * Feeds a fixed grid of six premium tiles. Each tile shows its bean's sum plus a price derived
 * from its position, with colors and background that follow the bean's selected flag. Colors and
 * drawables are resolved once in the constructor, and setBeanList swaps the data and redraws.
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

public class PremiumListAdapter extends BaseAdapter {
    private List<PremiumBean> beanList;
    private Context context;
    int normalTextColor;
    int selectedTextColor;
    int tipTextColor;

    int normalBackground;
    int selectedBackground;

    public PremiumListAdapter(Context context, List<PremiumBean> beanList) {
        this.context = context;
        this.beanList = beanList;

        // Resource colors and drawable IDs are resolved once here, so getView only has to apply
        // them.
        normalTextColor = context.getResources().getColor(R.color.font_green);
        selectedTextColor = context.getResources().getColor(R.color.font_btn_white);
        tipTextColor = context.getResources().getColor(R.color.font_tip);

        selectedBackground =  R.drawable.round_green2_bg;
        normalBackground =  R.drawable.btn_bg_border_green_line;
    }

    public void setBeanList(List<PremiumBean> beanList){
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is fixed at six whatever the list size, so beanList needs at least six entries
        // or the lookup in getView fails for the later positions.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Only a missing view is inflated. A recycled one is reused and fully rewritten below.
            view = View.inflate(context, R.layout.item_premium_view, null);
        }
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_price2 = view.findViewById(R.id.tv_price2);
        RelativeLayout rl = view.findViewById(R.id.rl);

        String s1 = beanList.get(position).getSum()+"";
        // The second price comes from the position, not the bean: position 0 gives ￥200, and
        // position 5 gives ￥1200.
        String s2 ="￥"+((position+1)*200)+"";

        tv_price.setText(s1);
        tv_price2.setText(s2);

        boolean isSelect = beanList.get(position).isSelect();
        // Selected tiles use selectedTextColor and selectedBackground, unselected ones use
        // normalTextColor and normalBackground. Both are set every call for recycled views.
        tv_price.setTextColor(isSelect ? selectedTextColor : normalTextColor);
        tv_price2.setTextColor(isSelect ? selectedTextColor : normalTextColor);

        rl.setBackgroundResource(isSelect ? selectedBackground :normalBackground);


        return view;
    }



}
