/*
 * Shows the account-balance entries of an InComeBean in a RecyclerView, one row per list element
 * with a title, a date and an amount. Every bind and the item count read through
 * bean.getData().getList(). New data therefore reaches the rows only by swapping the bean or by
 * appending another bean's list, and each of these is followed by a full refresh. Row clicks go
 * from each ViewHolder to the single optional listener, along with the clicked position.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.customer.R;
import com.dorredex.customer.bean.InComeBean;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.util.StringUtils;

/**
 * Description:账户余额
 */
public class BalanceListAdapter extends RecyclerView.Adapter<BalanceListAdapter.ViewHolder> {
    private static final int TYPE_ITEM = 0;  //普通Item View
    public InComeBean bean;
    private Context context;
    public OnItemClickListener itemClickListener;

    public BalanceListAdapter(Context context, InComeBean bean) {
        this.context = context;
        this.bean = bean;
    }

    public void upDateBean(InComeBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current bean's list in place, so that list must accept addAll; the passed
     * bean's own list is only read.
     */
    public void addList(InComeBean bean) {
        this.bean.getData().getList().addAll(bean.getData().getList());
        notifyDataSetChanged();
    }


    //创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType always returns TYPE_ITEM, so this branch is the one taken.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_balance_view, viewGroup, false);
            return new ViewHolder(view);
        }
        return null;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        int temTitle = bean.getData().getList().get(position).getAccountType();
        // Account type 0, negative types and types at or past the array's end all get the fallback
        // label; for example, type 2 shows titles[2] when titles has at least three entries.
        if (temTitle > 0 && temTitle < AppConfig.titles.length)
            viewHolder.tv_title.setText(AppConfig.titles[temTitle]);
        else {
            viewHolder.tv_title.setText("未知状态");
        }


        // Integer division drops the remainder; for example, 1500 becomes 1 before DateUtils
        // formats it.
        viewHolder.tv_time.setText(DateUtils.formatDate(bean.getData().getList().get(position).getCreateAt() / 1000L, "yyyy-MM-dd"));
        viewHolder.tv_num.setText(StringUtils.centsToYuan(bean.getData().getList().get(position).getAmount()));
    }

    //返回Item总条数
    @Override
    public int getItemCount() {
        return bean.getData().getList().size();
    }

    //点击事件
    public void setOnItemClickListener(OnItemClickListener listener)

    {
        this.itemClickListener = listener;
    }


    //点击事件接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    //ViewHolder用于缓存控件
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private boolean holderType = true;

        TextView tv_title;
        TextView tv_time;
        TextView tv_num;

        public ViewHolder(View view) {
            super(view);
            // The whole row is clickable; onClick passes the event on only after
            // setOnItemClickListener has supplied a listener.
            view.setOnClickListener(this);

            tv_title = view.findViewById(R.id.tv_title);
            tv_time = view.findViewById(R.id.tv_time);
            tv_num = view.findViewById(R.id.tv_num);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getPosition());
            }
        }
    }

    //列表项类型
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }
}
