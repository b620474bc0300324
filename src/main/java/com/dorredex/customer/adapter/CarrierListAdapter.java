/*
 * Fills a RecyclerView with exactly ten list_item_carrier rows and binds nothing into them, since
 * onBindViewHolder is empty and the constructor keeps neither its context nor its bean. The only
 * behaviour is a whole-row tap, which each holder forwards with its position to the optional
 * CarrierListItemClickListener.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.customer.R;
import com.dorredex.customer.bean.CarrierListBean;

public class CarrierListAdapter extends RecyclerView.Adapter<CarrierListAdapter.CarrierListViewHolder> {

    public CarrierListItemClickListener onItemClickListener;

    public CarrierListAdapter(Context context, CarrierListBean carBean) {
    }

    public void setOnItemClickListener(CarrierListItemClickListener onItemClickListener) {
        // Holders read this field at tap time; while it is null, taps do nothing.
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        return type;
    }

    @NonNull
    @Override
    public CarrierListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = 0;

        if (viewType == 0) {
            layoutId = R.layout.list_item_carrier;
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            CarrierListViewHolder viewHolder = new CarrierListViewHolder(view);
            return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(CarrierListViewHolder holder, final int position) {

    }

    // 固定显示10项
    @Override
    public int getItemCount() {
        // The count is a constant, so the bean passed in has no effect on how many rows appear.
        return 10;
    }

    public interface CarrierListItemClickListener {
        void onItemClick(View view, int position);
    }


    public class CarrierListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CarrierListViewHolder(View view) {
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
