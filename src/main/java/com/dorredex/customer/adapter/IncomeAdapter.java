/*
 * Shows wallet log entries from an InComeBean as item_income rows with a status label, a date and
 * an amount. incomeBean is the one shared source: setIncomeBean replaces it, appendIncomes adds
 * the next page's entries into its list in place, and getItemCount and onBindViewHolder read it.
 * Each bind maps the entry's account type through AppConfig.walletLogTypes, formats its creation
 * time with DateUtils and its amount with StringUtils.centsToYuan. A tap on a row goes to the
 * optional OnItemClickListener with the holder's position.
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
import com.dorredex.customer.bean.InComeBean;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.util.StringUtils;

/**
 * IncomeAdapter类是用于显示收入交易记录的列表适配器。
 * 作用：
 * 1. 展示每条收入记录的基本信息，包括交易类型、日期和金额。
 * 2. 支持点击事件，传递给外部监听器。
 * Wallet log list (balance list and income detail). The bean, its data and its list must be
 * non-null, because getItemCount reads them without checks.
 */
public class IncomeAdapter extends RecyclerView.Adapter<IncomeAdapter.IncomeViewHolder> {
    public InComeBean incomeBean;

    /**
     * 构造方法。
     *
     * @param context Context对象。
     * @param incomeBean 包含收入交易记录的InComeBean对象。
     */
    public IncomeAdapter(Context context, InComeBean incomeBean) {
        this.incomeBean = incomeBean;
    }

    public void appendIncomes(InComeBean response) {
        // Mutates the current bean's list rather than replacing it, then redraws all rows;
        // response and its data list must be non-null too.
        incomeBean.getData().getList().addAll(response.getData().getList());
        notifyDataSetChanged();
    }

    /**
     * 设置新数据。
     *
     * @param response 新的InComeBean对象，包含更新的收入交易记录。
     */
    public void setIncomeBean(InComeBean response) {
        this.incomeBean = response;
        notifyDataSetChanged();
    }

    /**
     * 获取数据项数量。
     *
     * @return 数据项数量。
     */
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


    /**
     * 设置点击事件监听器。
     *
     * @param listener 点击事件监听器。
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * 创建ViewHolder。
     *
     * @param parent ViewGroup对象，用于创建ViewHolder的父视图。
     * @param viewType 数据项类型。
     * @return ViewHolder对象。
     */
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


    /**
     * 绑定ViewHolder。
     *
     * @param holder IncomeViewHolder对象，包含要绑定的视图。
     * @param position 数据项的位置。
     */
    @Override
    public void onBindViewHolder(@NonNull final IncomeViewHolder holder, final int position) {

        int logType = incomeBean.getData().getList().get(position).getAccountType();
        // Index 0 and anything at or past the table length count as unknown; e.g. if
        // walletLogTypes had 5 entries, types 1 to 4 get a label while 0, -1 or 5 show 未知状态.
        if(logType<=0 || logType>= AppConfig.walletLogTypes.length){
            holder.statusView.setText("未知状态");
        }else{
            holder.statusView.setText(AppConfig.walletLogTypes[logType]);
        }

        long l = incomeBean.getData().getList().get(position).getCreateAt();
        // createAt is divided by 1000 with long integer division before DateUtils.formatDate, so
        // 123456789 becomes 123456; only the day part is shown.
        holder.dateView.setText(DateUtils.formatDate(l / 1000, "yyyy-MM-dd"));

        int num = incomeBean.getData().getList().get(position).getAmount();
        holder.amountView.setText(StringUtils.centsToYuan(num));

    }


    /**
     * 获取数据项类型。
     *
     * @param position 数据项的位置。
     * @return 数据项类型。
     */
    @Override
    public int getItemViewType(int position) {
        // Always 0, the only type onCreateViewHolder inflates; any other type would reach the null
        // return there.
        return 0;
    }


    /**
     * IncomeViewHolder是ViewHolder类，用于绑定和管理每个列表项的视图。
     * 作用：
     * 1. 绑定每个列表项的视图组件。
     * 2. 处理点击事件，传递给外部监听器。
     */
    public class IncomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView statusView;
        TextView dateView;
        TextView amountView;

        public IncomeViewHolder(@NonNull View itemView) {
            super(itemView);

            // The row itself is the click target; onClick forwards its position to the adapter's
            // listener field.
            itemView.setOnClickListener(this);


            statusView = itemView.findViewById(R.id.income_tv3);
            dateView = itemView.findViewById(R.id.income_tv2);
            amountView = itemView.findViewById(R.id.income_tv1);

        }

        /**
         * 点击事件处理方法。
         *
         * @param view 被点击的视图。
         */
        @Override
        public void onClick(View view) {

            // With no listener set the tap is dropped.
            if (listener != null) {
                listener.onItemClick(view, getPosition());
            }

        }
    }

}
