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
 */
public class IncomeAdapter extends RecyclerView.Adapter<IncomeAdapter.IncomeViewHolder> {

    // 数据容器，存储InComeBean对象
    public InComeBean incomeData;

    // 点击事件监听器
    public IncomeItemClickListener onItemClickListener;

    /**
     * 构造方法。
     *
     * @param context Context对象。
     * @param object 包含收入交易记录的InComeBean对象。
     */
    public IncomeAdapter(Context context, InComeBean object) {
        // The bean is kept by reference. getData() and getList() must be non-null while the
        // adapter is attached.
        incomeData = object;
    }

    /**
     * 设置新数据。
     *
     * @param incomeBean 新的InComeBean对象，包含更新的收入交易记录。
     */
    public void setData(InComeBean incomeBean) {
        incomeData = incomeBean;
        notifyDataSetChanged();
    }

    /**
     * 获取数据项数量。
     *
     * @return 数据项数量。
     */
    @Override
    public int getItemCount() {
        // The count is the size of the nested list inside the bean.
        return incomeData.getData().getList().size();
    }

    /**
     * 获取数据项类型。
     *
     * @param position 数据项的位置。
     * @return 数据项类型。
     */
    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so the type-0 branch in onCreateViewHolder is always used.
        return 0;
    }

    /**
     * 创建ViewHolder。
     *
     * @param parent ViewGroup对象，用于创建ViewHolder的父视图。
     * @param viewType 数据项类型。
     * @return ViewHolder对象。
     */
    @Override
    @NonNull
    public IncomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = 0; // 布局ID

        if (viewType == 0) {
            // 设置默认布局
            layoutId = R.layout.list_item_income;
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new IncomeViewHolder(view);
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
    public void onBindViewHolder(IncomeViewHolder holder, final int position) {
        int accountType = incomeData.getData().getList().get(position).getAccountType();
        // Only indices from 1 to length minus 1 are shown. Index 0 and anything out of range show
        // "未知状态". For example, with 5 entries, types 1 to 4 have names.
        if (accountType > 0 && accountType < AppConfig.walletLogTypes.length) {
            // 设置有效的交易类型
            holder.type.setText(AppConfig.walletLogTypes[accountType]);
        } else {
            // 设置未知状态
            holder.type.setText("未知状态");
        }

        // 将时间戳转换为日期，并设置到日期视图
        String data = DateUtils.formatDate(incomeData.getData().getList().get(position).getCreateAt() / 1000L, "yyyy-MM-dd");

        // The createAt value is divided by 1000 with integer division before formatting, so only
        // the day part remains visible in yyyy-MM-dd.
        holder.date.setText(data);

        // 将金额转换为人民币，并设置到金额视图
        holder.amount.setText(StringUtils.centsToYuan(incomeData.getData().getList().get(position).getAmount()));
    }

    /**
     * 添加数据。
     *
     * @param carBean 新的InComeBean对象，包含更多的收入交易记录。
     */
    public void addData(InComeBean carBean) {
        // The new bean's rows are copied into the list of the bean held now, and the new bean
        // itself is not kept.
        incomeData.getData().getList().addAll(carBean.getData().getList());
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件监听器。
     *
     * @param onItemClickListener 点击事件监听器。
     */
    public void setOnItemClickListener(IncomeItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * IncomeViewHolder是ViewHolder类，用于绑定和管理每个列表项的视图。
     * 作用：
     * 1. 绑定每个列表项的视图组件。
     * 2. 处理点击事件，传递给外部监听器。
     */
    public class IncomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView type; // 交易类型视图
        TextView date; // 日期视图
        TextView amount; // 金额视图

        /**
         * 构造方法。
         *
         * @param itemView 数据项视图，包含数据项的布局。
         */
        public IncomeViewHolder(View itemView) {
            super(itemView);
            // The whole row is clickable, and a tap reports the position current at that moment.
            itemView.setOnClickListener(this);
            type = itemView.findViewById(R.id.type);
            date = itemView.findViewById(R.id.date);
            amount = itemView.findViewById(R.id.amount);
        }

        /**
         * 点击事件处理方法。
         *
         * @param view 被点击的视图。
         */
        @Override
        public void onClick(View view) {
            // Row taps are ignored while no listener is set.
            if (onItemClickListener != null) {
                // 调用点击事件监听器的onItemClick方法
                onItemClickListener.onItemClick(view, getPosition());
            }
        }
    }

    /**
     * IncomeItemClickListener接口用于定义点击事件的回调方法。
     * 作用：
     * 1. 定义点击事件的回调方法。
     * 2. 调用者可以通过实现该接口来处理点击事件。
     */
    public interface IncomeItemClickListener {
        /**
         * 点击事件回调方法。
         *
         * @param itemView 点击的数据项视图。
         * @param position 数据项的位置。
         */
        void onItemClick(View itemView, int position);
    }
}
