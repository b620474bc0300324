/*
 * Shows the messages in a MsgListBean as RecyclerView rows with a title, content and date. The
 * adapter keeps one bean: setMsgListBean replaces it, appendMessages copies a further page into
 * its list, and both redraw every row. A tap on a row is passed through MsgViewHolder to the
 * optional listener with that row's position.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.customer.R;
import com.dorredex.customer.bean.MsgListBean;
import com.dorredex.customer.util.DateUtils;

public class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.MsgViewHolder> {
    /**
     * getItemCount and onBindViewHolder both read getData().getList() from this bean, so it needs
     * non-null data and a non-null list.
     */
    public MsgListBean msgListBean;

    /**
     * The context is not kept; inflation uses the parent's context.
     */
    public MsgListAdapter(Context context, MsgListBean msgListBean) {
        this.msgListBean = msgListBean;
    }

    /**
     * Copies the incoming items one at a time onto the end of the current list, in their order; an
     * empty page adds nothing but still triggers a full redraw.
     */
    public void appendMessages(MsgListBean msgListBean) {
        for (int i = 0; i < msgListBean.getData().getList().size(); i++) {
            this.msgListBean.getData().getList().add(msgListBean.getData().getList().get(i));
        }
        notifyDataSetChanged();
    }

    public void setMsgListBean(MsgListBean msgListBean) {
        this.msgListBean = msgListBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return msgListBean.getData().getList().size();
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
    public MsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every position reports view type 0, so this branch builds each row.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_list,
                    parent,
                    false);
            return new MsgViewHolder(v);
        }

        return null;

    }


    @Override
    public void onBindViewHolder(@NonNull final MsgViewHolder holder, final int position) {


        // Each field is read again with get(position) from the current bean, so a bind always
        // reflects the list as it stands at that moment.
        holder.titleView.setText(msgListBean.getData().getList().get(position).getMessageTitle());

        holder.contentView.setText(msgListBean.getData().getList().get(position).getMessageContent());

        String format = "yyyy-MM-dd";
        // createAt is divided by 1000 before formatting, so 172800000 is passed as 172800 with the
        // year-month-day pattern.
        String str = DateUtils.formatDate(msgListBean.getData().getList().get(position).getCreateAt() / 1000,
                format);

        holder.dateView.setText(str);

    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    public class MsgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private TextView contentView;
        private TextView dateView;

        public MsgViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            // A row layout must provide title, content and date views, or the matching setText
            // call in onBindViewHolder fails.
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.content);
            dateView = itemView.findViewById(R.id.date);
            ImageView iconView = itemView.findViewById(R.id.icon);

        }

        @Override
        public void onClick(View view) {
            // Taps are dropped while no listener is set.
            if (listener != null) {
                listener.onItemClick(view, getPosition());
            }
        }

    }

}
