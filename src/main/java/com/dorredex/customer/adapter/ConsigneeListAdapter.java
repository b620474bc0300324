/*
 * Fills a RecyclerView with exactly ten rows inflated from list_item_carrier, the same row layout
 * the carrier list uses, and binds nothing into them; the constructor keeps neither its context
 * nor its bean. The only behaviour is a whole-row tap, which each holder forwards with its
 * position to the optional ConsigneeListItemClickListener.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.customer.R;
import com.dorredex.customer.bean.ConsigneeListBean;

public class ConsigneeListAdapter extends RecyclerView.Adapter<ConsigneeListAdapter.ConsigneeListViewHolder> {

    public ConsigneeListItemClickListener onItemClickListener;

    public ConsigneeListAdapter(Context context, ConsigneeListBean carBean) {
    }

    public void setOnItemClickListener(ConsigneeListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        return type;
    }

    @NonNull
    @Override
    public ConsigneeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = 0;

        if (viewType == 0) {
            layoutId = R.layout.list_item_carrier;
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            ConsigneeListViewHolder viewHolder = new ConsigneeListViewHolder(view);
            return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ConsigneeListViewHolder holder, final int position) {

    }

    // 固定显示10项
    @Override
    public int getItemCount() {
        // The count is a constant, so the bean passed in has no effect on how many rows appear.
        return 10;
    }

    /**
     * Callback for whole-row taps, given the tapped view and its adapter position.
     */
    public interface ConsigneeListItemClickListener {
        void onItemClick(View view, int position);
    }


    public class ConsigneeListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ConsigneeListViewHolder(View view) {
            super(view);
            // Each holder is its own click listener; onClick reads the position when tapped.
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getPosition());
            }
        }
    }
}
