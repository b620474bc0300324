/*
 * Renders the coupons of a CouponListBean as list_item_coupon rows showing a type label, face
 * value, spending condition and validity range. couponData is shared by getItemCount,
 * onBindViewHolder, setData and addData, so its data list must be non-null; addData appends into
 * it in place and setData swaps the bean. All text is derived at bind time: the coupon type
 * indexes typeNames, money fields go through StringUtils, and both timestamps go through the local
 * formatDate. A tap on a row goes to the optional CouponListItemClickListener with the holder's
 * position.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.customer.R;
import com.dorredex.customer.bean.CouponListBean;
import com.dorredex.customer.util.ObjectUtils;
import com.dorredex.customer.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.CouponListViewHolder> {

    public CouponListBean couponData;

    public CouponListItemClickListener onItemClickListener;

    /**
     * Indexed directly by the coupon type starting at 0, so type 3 shows 全部通用; types outside 0 to
     * 6 show 未知.
     */
    String[] typeNames = {"新用户专享","跨城(顺路)专享","同城(顺路)专享","全部通用","跨城(直发)","同城(直发)","违约金补贴券"};

    public CouponListAdapter(Context context, CouponListBean carBean) {
        couponData = carBean;
    }

    public void setOnItemClickListener(CouponListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        return type;
    }

    @NonNull
    @Override
    public CouponListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = 0;

        if (viewType == 0) {
            layoutId = R.layout.list_item_coupon;
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            CouponListViewHolder viewHolder = new CouponListViewHolder(view);
            return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(CouponListViewHolder holder, final int position) {
        String faceValue =  "￥" + StringUtils.centsToYuan(couponData.getData().get(position).getFaceValue());
        String typeName = "未知";

        // A failing or out-of-range type lookup is swallowed, leaving the 未知 default.
        try {
            typeName = typeNames[couponData.getData().get(position).getCouponType()];
        }catch (Exception e){

        }
        // The threshold is divided by 100.0 as a double, so 5000 gives 满50.0可用; a result of 0
        // gives 无限制.
        double toAmount = StringUtils.zeroIfEmpty(couponData.getData().get(position).getToAmount())/100.0;
        String condition = toAmount==0?"无限制":"满" + (toAmount) + "可用";

        // Timestamps are passed as-is and read by new Date as milliseconds, not divided by 1000.
        String beginTime = formatDate(couponData.getData().get(position).getStartDatetime(),"yyyy.MM.dd");
        String endTime = formatDate(couponData.getData().get(position).getEndDatetime(),"yyyy.MM.dd");

        String validity = "有效期：" + beginTime + " - " + endTime;

        holder.typeName.setText(typeName);
        holder.faceValue.setText(faceValue);
        holder.condition.setText(condition);
        holder.validity.setText(validity);

    }

    // 时间戳为0时视为无期限
    private String formatDate(long timestamp, String pattern) {
        // The != 0 test sends a zero timestamp to the 无期限 branch.
        if (ObjectUtils.isNotEmpty(timestamp)&& timestamp!=0){
            // A new SimpleDateFormat per call, using the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date date = new Date(timestamp);
            return sdf.format(date);
        }else {
            return "无期限";
        }

    }


    public void addData(CouponListBean carBean) {
        // Both beans' data lists must be non-null; the new page is added at the end.
        couponData.getData().addAll(carBean.getData());
        notifyDataSetChanged();
    }

    public void setData(CouponListBean carBean) {
        couponData = carBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return couponData.getData().size();
    }

    public interface CouponListItemClickListener {
        void onItemClick(View view, int position);
    }


    public class CouponListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView typeName;
        TextView faceValue;
        TextView condition;
        TextView validity;

        public CouponListViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            typeName = view.findViewById(R.id.type_name);
            faceValue = view.findViewById(R.id.face_value);
            condition = view.findViewById(R.id.condition);
            validity = view.findViewById(R.id.validity);

        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getPosition());
            }
        }
    }
}
