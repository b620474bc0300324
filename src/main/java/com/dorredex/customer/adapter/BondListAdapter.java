package com.dorredex.customer.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.customer.R;
import com.dorredex.customer.bean.BondListBean;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.util.StringUtils;

/**
 * BondListAdapter类是用于显示保证金记录列表的适配器。
 * 作用：
 * 1. 展示每条记录的基本信息，包括订单号、状态、日期和金额。
 * 2. 支持点击事件，传递给外部监听器。
 */
public class BondListAdapter extends RecyclerView.Adapter<BondListAdapter.BondListViewHolder> {

    // 数据容器，存储BondListBean对象
    public BondListBean bondData;

    // 点击事件监听器
    public BondListItemClickListener onItemClickListener;

    // 上下文，用于获取资源
    private Context context;

    // 状态名称数组
    String[] statusNames = {"", "已冻结", "已退回"};

    /**
     * 构造方法。
     *
     * @param context Context对象，用于获取资源。
     * @param object 包含记录的BondListBean对象。
     */
    public BondListAdapter(Context context, BondListBean object) {
        // The context is kept so status colors can be looked up while binding.
        this.context = context;
        bondData = object;
    }

    /**
     * 设置新数据。
     *
     * @param carBean 新的BondListBean对象，包含更新的记录。
     */
    public void setData(BondListBean carBean) {
        bondData = carBean;
        notifyDataSetChanged();
    }

    /**
     * 获取数据项数量。
     *
     * @return 数据项数量。
     */
    @Override
    public int getItemCount() {
        // getData() and getList() must be non-null while the adapter is attached.
        return bondData.getData().getList().size();
    }

    /**
     * 获取数据项类型。
     *
     * @param position 数据项的位置。
     * @return 数据项类型。
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        return type;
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
    public BondListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so this branch always inflates list_item_bond.
        int layoutId = 0; // 布局ID

        if (viewType == 0) {
            // 设置默认布局
            layoutId = R.layout.list_item_bond;
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            BondListViewHolder viewHolder = new BondListViewHolder(view);
            return viewHolder;
        }
        return null;
    }

    /**
     * 绑定ViewHolder。
     *
     * @param holder BondListViewHolder对象，包含要绑定的视图。
     * @param position 数据项的位置。
     */
    @Override
    public void onBindViewHolder(BondListViewHolder holder, final int position) {
        // 设置订单号
        holder.orderNo.setText("订单号：" + bondData.getData().getList().get(position).getOrderNo());

        // 将时间戳转换为日期，并设置到日期视图
        String data = DateUtils.formatDate(bondData.getData().getList().get(position).getCreateAt() / 1000L, "yyyy-MM-dd HH:mm");

        holder.date.setText(data);

        // 将金额转换为人民币，并设置到金额视图
        holder.amount.setText(StringUtils.centsToYuan(bondData.getData().getList().get(position).getAmount()));

        // 设置状态
        int accountType = bondData.getData().getList().get(position).getAccountType();
        // Only types 1 and 2 are shown by name, which match indices 1 and 2 of statusNames. Index
        // 0 is never read.
        if (accountType > 0 && accountType < 3) {
            // Type 1 uses colorChallenge and type 2 uses colorAccent.
            if (accountType == 1) {
                // 已冻结的文字颜色
                holder.status.setTextColor(context.getResources().getColor(R.color.colorChallenge));
            } else {
                // 已退回的文字颜色
                holder.status.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
            // In the unknown branch below the text color is set back to the layout's default, so a
            // recycled row does not keep the color from the item it last showed.
            holder.status.setText(statusNames[accountType]);
        } else {
            // 设置未知状态
            holder.status.setTextColor(holder.defaultStatusColors);
            holder.status.setText("未知状态");
        }
    }

    /**
     * 添加数据。
     *
     * @param carBean 新的BondListBean对象，包含更多的记录。
     */
    public void addData(BondListBean carBean) {
        // New rows are appended to the list of the bean held now, and every row is redrawn.
        bondData.getData().getList().addAll(carBean.getData().getList());
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件监听器。
     *
     * @param onItemClickListener 点击事件监听器。
     */
    public void setOnItemClickListener(BondListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * BondListViewHolder是ViewHolder类，用于绑定和管理每个列表项的视图。
     * 作用：
     * 1. 绑定每个列表项的视图组件。
     * 2. 处理点击事件，传递给外部监听器。
     */
    public class BondListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView orderNo; // 订单号视图
        private TextView status; // 状态视图
        private TextView date; // 日期视图
        private TextView amount; // 金额视图
        private ImageView statusIcon; // 图标视图
        private ColorStateList defaultStatusColors; // 状态视图的默认文字颜色

        /**
         * 构造方法。
         *
         * @param view 数据项视图，包含数据项的布局。
         */
        public BondListViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);

            // 初始化视图组件
            orderNo = view.findViewById(R.id.type);
            status = view.findViewById(R.id.status);
            defaultStatusColors = status.getTextColors();
            date = view.findViewById(R.id.date);
            amount = view.findViewById(R.id.amount);
            statusIcon = view.findViewById(R.id.icon);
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
     * BondListItemClickListener接口用于定义点击事件的回调方法。
     * 作用：
     * 1. 定义点击事件的回调方法。
     * 2. 调用者可以通过实现该接口来处理点击事件。
     */
    public interface BondListItemClickListener {
        /**
         * 点击事件回调方法。
         *
         * @param view 被点击的视图。
         * @param position 数据项的位置。
         */
        void onItemClick(View view, int position);
    }
}
