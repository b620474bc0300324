/*
 * Shows the coupons in a ShopCouponBean as RecyclerView rows with a spending threshold, face
 * value, integral price, an optional discounted price and an optional validity period. The adapter
 * keeps one bean: setCouponBean replaces it, appendCoupons adds a further page to its list, and
 * both redraw every row. A tap on a row passes its layout position to the optional listener.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.customer.R;
import com.dorredex.customer.bean.ShopCouponBean;
import com.dorredex.customer.util.StringUtils;

public class ShopCouponAdapter extends RecyclerView.Adapter<ShopCouponAdapter.CouponViewHolder> {
    /**
     * Counts and binds read getData().getList() from this bean, so it needs non-null data and a
     * non-null list.
     */
    public ShopCouponBean couponBean;

    public ShopCouponAdapter(Context context, ShopCouponBean couponBean) {
        this.couponBean = couponBean;
    }

    /**
     * Adds the response's coupons to the current list in place, after the existing ones.
     */
    public void appendCoupons(ShopCouponBean response) {

        couponBean.getData().getList().addAll(response.getData().getList());
        notifyDataSetChanged();
    }

    public void setCouponBean(ShopCouponBean response) {
        this.couponBean = response;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return couponBean.getData().getList().size();
    }


    //自定义的item点击监听器
    public interface OnItemClickListener {
        void onItemClick(View view, int i);  //参数为 view:触发哪个view就是哪个view  i为点击哪条数据
    }

    //item的点击监听器
    public OnItemClickListener listener;


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // Each position reports view type 0, so this branch builds every row.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_coupon,
                    parent,
                    false);
            return new CouponViewHolder(v);
        }

        return null;

    }


    @Override
    public void onBindViewHolder(@NonNull final CouponViewHolder holder, final int position) {

        ShopCouponBean.DataBean item = couponBean.getData().getList().get(position);

        //满xx可用
        int toAmount = item.getToAmount();
        // A threshold of 0 or below shows the no-threshold label; a positive one is converted with
        // StringUtils.wholeYuan and placed inside the usable-when-spending label.
        if (toAmount > 0) {
            String str = StringUtils.wholeYuan(toAmount);
            holder.thresholdView.setText("满" + str + "可用");
        } else {
            holder.thresholdView.setText("无门槛");
        }

        //面额
        String val = StringUtils.wholeYuan(item.getFaceValue());
        holder.faceValueView.setText(val);


        //积分/折后积分
        TextView top1 = holder.integralView;
        TextView top2 = holder.discountView;
        // The integral price is always shown; what changes per row is whether it is struck
        // through.
        int integral = item.getIntegral();
        top1.setText(integral + "积分");

        //折后积分
        int discountIntegral = item.getDiscountIntegral();
        // The discount shows only when 0 < discount < integral: with integral 100, a discount of
        // 80 is shown and 100 is struck through, while 0, 100 or 120 hides it. Clearing the strike
        // takes discountView's paint flags without the strike bit and applies them to
        // integralView.
        if (discountIntegral <= 0 || discountIntegral >= integral) {
            top2.setVisibility(View.GONE);
            //上面的原有积分不显示删除线
            top1.setPaintFlags(top2.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        } else {
            // Setting the flags here replaces all of integralView's paint flags with
            // strike-through plus anti-aliasing.
            top2.setText(discountIntegral + "积分");
            top2.setVisibility(View.VISIBLE);
            //上面的原有积分加删除线
            top1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }


        //有效期
        TextView tview = holder.validityView;
        int effectiveDays = item.getEffectiveDays();
        // Both branches set the visibility, since a recycled row may still show the validity
        // period of the coupon it held before.
        if (effectiveDays > 0) {
            tview.setVisibility(View.VISIBLE);
            tview.setText("有效期" + effectiveDays + "天");
        } else {
            tview.setVisibility(View.GONE);
        }


    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    public class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView integralView;
        TextView discountView;
        TextView thresholdView;
        TextView faceValueView;
        TextView validityView;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            // The ids don't follow the field names: tv01 holds the integral, tv4 the discount,
            // tv02 the threshold, tv1 the face value and tv3 the validity.
            integralView = itemView.findViewById(R.id.tv01);
            discountView = itemView.findViewById(R.id.tv4);
            thresholdView = itemView.findViewById(R.id.tv02);
            faceValueView = itemView.findViewById(R.id.tv1);
            validityView = itemView.findViewById(R.id.tv3);

        }

        @Override
        public void onClick(View view) {

            // getLayoutPosition is reported, which is the position as currently laid out on
            // screen.
            if (listener != null) {
                listener.onItemClick(view, getLayoutPosition());
            }

        }
    }

}
