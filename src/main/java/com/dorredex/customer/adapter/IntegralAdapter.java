/*
 * Binds the list of integral records inside one IntegralBean to RecyclerView rows that show a
 * date, a reason and a value. Every count and bind reads integralBean.getData().getList().
 * setIntegralBean swaps in a new bean, appendIntegrals adds a further page to the current list,
 * and both redraw the whole list. A tap on a row goes through IntegralViewHolder to the optional
 * listener with the tapped position.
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
import com.dorredex.customer.bean.IntegralBean;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.util.StringUtils;

public class IntegralAdapter extends RecyclerView.Adapter<IntegralAdapter.IntegralViewHolder> {
    /**
     * Must hold non-null data with a non-null list before the RecyclerView asks for its count,
     * since getItemCount dereferences both without checks.
     */
    public IntegralBean integralBean;

    /**
     * The context argument is not kept; rows are inflated from the parent's context instead.
     */
    public IntegralAdapter(Context context, IntegralBean incomeBean) {
        this.integralBean = incomeBean;
    }

    /**
     * Changes the list inside the current bean in place and adds the response's items after the
     * existing ones, so rows already shown keep their positions.
     */
    public void appendIntegrals(IntegralBean response) {
        integralBean.getData().getList().addAll(response.getData().getList());
        notifyDataSetChanged();
    }

    public void setIntegralBean(IntegralBean response) {
        this.integralBean = response;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return integralBean.getData().getList().size();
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
    public IntegralViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns 0 for every position, so this branch is the one taken for each
        // row.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral,
                    parent, false);
            return new IntegralViewHolder(v);
        }

        return null;

    }


    @Override
    public void onBindViewHolder(@NonNull final IntegralViewHolder holder, final int position) {

        IntegralBean.DataBean item = integralBean.getData().getList().get(position);

        long l = item.getCreateAt();
        // createAt is divided by 1000 before formatting, so a stored value of 86400000 reaches
        // DateUtils.formatDate as 86400.
        holder.dateView.setText(DateUtils.formatDate(l / 1000, "yyyy-MM-dd"));

        // The integral goes through StringUtils.zeroIfEmpty to become an int, which is then
        // printed with String.valueOf.
        int num = StringUtils.zeroIfEmpty(item.getIntegral());
        holder.reasonView.setText(StringUtils.toSafeString(item.getIntegralUpdateReason()));
        holder.valueView.setText(String.valueOf(num));




    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    public class IntegralViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView reasonView;
        TextView dateView;
        TextView valueView;

        public IntegralViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);


            // The ids don't follow the field order: income_tv3 holds the reason, income_tv2 the
            // date and income_tv1 the value.
            reasonView = itemView.findViewById(R.id.income_tv3);
            dateView = itemView.findViewById(R.id.income_tv2);
            valueView = itemView.findViewById(R.id.income_tv1);

        }

        @Override
        public void onClick(View view) {

            // The listener is optional, so a tap before setOnItemClickListener has been called
            // does nothing.
            if (listener != null) {
                listener.onItemClick(view, getPosition());
            }

        }
    }

}
