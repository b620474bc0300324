package com.dorredex.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.customer.R;
import com.dorredex.customer.bean.InComeBean;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.util.StringUtils;

/**
 * Wallet log list. The bean, its data and its list must be non-null, because getItemCount reads
 * them without checks.
 */
public class InComeAdapter extends RecyclerView.Adapter<InComeAdapter.IncomeViewHolder> {
    public InComeBean incomeBean;

    public InComeAdapter(Context context, InComeBean incomeBean) {
        this.incomeBean = incomeBean;
    }

    /**
     * Appends the next page onto the current list and rebinds all rows. setIncomeBean replaces the
     * list instead.
     */
    public void appendIncomes(InComeBean response) {
        incomeBean.getData().getList().addAll(response.getData().getList());
        notifyDataSetChanged();
    }

    public void setIncomeBean(InComeBean response) {
        this.incomeBean = response;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return incomeBean.getData().getList().size();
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
    public IncomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income,
                    parent, false);
            return new IncomeViewHolder(v);
        }

        return null;

    }


    @Override
    public void onBindViewHolder(@NonNull final IncomeViewHolder holder, final int position) {

        int logType = incomeBean.getData().getList().get(position).getAccountType();
        // Index 0 and anything past the end of walletLogTypes show the unknown label, so valid
        // types run from 1 to length - 1.
        if(logType<=0 || logType>= AppConfig.walletLogTypes.length){
            holder.statusView.setText("未知状态");
        }else{
            holder.statusView.setText(AppConfig.walletLogTypes[logType]);
        }

        long l = incomeBean.getData().getList().get(position).getCreateAt();
        // createAt is divided by 1000 before formatSeconds, so it is read as milliseconds. For
        // example, 1700000000000 becomes 1700000000.
        holder.dateView.setText(DateUtils.formatSeconds(l / 1000, "yyyy-MM-dd"));

        int num = incomeBean.getData().getList().get(position).getAmount();
        holder.amountView.setText(StringUtils.centsToYuan(num));

    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    public class IncomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView statusView;
        TextView dateView;
        TextView amountView;

        public IncomeViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);


            statusView = itemView.findViewById(R.id.income_tv3);
            dateView = itemView.findViewById(R.id.income_tv2);
            amountView = itemView.findViewById(R.id.income_tv1);

        }

        @Override
        public void onClick(View view) {

            // Row taps are ignored while no listener is set.
            if (listener != null) {
                listener.onItemClick(view, getPosition());
            }

        }
    }

}
