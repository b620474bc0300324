/*
 * Shows a paged list of invitation records in a RecyclerView, each card holding the invitation
 * time string and the friend's phone number. Data lives in recommend.getData().getList();
 * appendData grows that list in place while replaceData swaps the whole object, and both refresh
 * every item. A tap on a card is forwarded with its position to the RecommendItemClickListener if
 * one is set.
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
import com.dorredex.customer.bean.RecommendBean;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {
    public RecommendBean recommend;
    public RecommendItemClickListener listener;

    /**
     * The context argument is not kept; layouts are inflated from the parent's context.
     */
    public RecommendAdapter(Context context, RecommendBean recommend) {
        this.recommend = recommend;
    }

    public void appendData(RecommendBean data) {
        // addAll changes the current list itself, so later appends keep growing that same list.
        recommend.getData().getList().addAll(data.getData().getList());
        notifyDataSetChanged();
    }

    public void replaceData(RecommendBean data) {
        this.recommend = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Requires recommend, its data and its list to be non-null.
        return recommend.getData().getList().size();
    }

    public void setOnItemClickListener(final RecommendItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type only; onCreateViewHolder ignores viewType.
        return 0;
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend,parent,false);
        RecommendViewHolder viewHolder = new RecommendViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder viewHolder, int position) {
        // Binding only sets text on both views, so recycled cards need nothing else reset.
        viewHolder.timeText.setText(recommend.getData().getList().get(position).getInvitationTimeStr());
        viewHolder.phoneText.setText(recommend.getData().getList().get(position).getFriendPhoneNum());
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView timeText;
        TextView phoneText;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            timeText = itemView.findViewById(R.id.tv_item_recommend_time);
            phoneText = itemView.findViewById(R.id.tv_item_recommend_phone);
        }

        @Override
        public void onClick(View v) {
            // Without a listener the tap is ignored; with one, it receives the clicked view and
            // getPosition().
            if (null != listener) {
                listener.onItemClick(v, getPosition());
            }
        }
    }

    public interface RecommendItemClickListener{
        void onItemClick(View view,int postion);
    }
}
