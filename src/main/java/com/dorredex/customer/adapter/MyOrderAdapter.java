/*
 * Shows a paged list of customer orders in a RecyclerView, one card per entry in order.getData().
 * onBindViewHolder fills each card from the entry at its position: truck-mode label and badge,
 * order number, addresses, freight, time, driver rating, and either contact controls or an
 * evaluate button. Taps on the icon and on the action text go out as EventBus messages carrying
 * the order ID. The evaluate button opens OrderEvaActivity directly, and a tap elsewhere on the
 * card reaches the registered OrderItemClickListener. replaceData swaps in a new page and
 * appendData adds a page's entries to the current list.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.customer.R;
import com.dorredex.customer.activity.order.OrderEvaActivity;
import com.dorredex.customer.bean.MyOrderBean;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.ObjectUtils;
import com.dorredex.customer.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.OrderViewHolder> {
    public MyOrderBean order;
    private Context context;
    /**
     * Indexed by the order's truck mode number, so only modes 0 to 3 have names here.
     */
    private String[] truckModeNames = {"直发","顺路","预约直发","返程车"};
    public OrderItemClickListener listener;

    public MyOrderAdapter(Context c, MyOrderBean order) {
        String[] status = new String[]{
            "",
            "未支付保证金",
            "待接单",
            "已接单",
            "装车未完成",
            "确认出发",
            "待发车",
            "到达目的地",
            "待评价",
            "已完成",
            "司机已接单"};
        this.context = c;
        this.order = order;
    }

    @Override
    @NonNull
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns 0, so this branch always inflates item_order.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
            OrderViewHolder orderViewHolder = new OrderViewHolder(view);
            return orderViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, final int position) {
        try {
            // A mode outside 0 to 3 throws an index exception that the catch turns into the
            // fallback label; for example mode 5 lands in the catch and shows "未知类型".
            holder.modeText.setText(truckModeNames[order.getData().get(position).getTruckMode()]);
        } catch(Exception e) {
            e.printStackTrace();
            holder.modeText.setText("未知类型");
        }

        // Backgrounds follow the same 0–3 mode numbers as truckModeNames. Other modes clear the
        // background here.
        if (order.getData().get(position).getTruckMode()==0) { //直发
            holder.modeText.setBackgroundResource(R.drawable.bg_mode_red);
        } else if( order.getData().get(position).getTruckMode()==1) {  //1 顺路
            holder.modeText.setBackgroundResource(R.drawable.bg_mode_orange);
        } else if (order.getData().get(position).getTruckMode()==2) { //预约直发
            holder.modeText.setBackgroundResource(R.drawable.bg_mode_purple);
        } else if (order.getData().get(position).getTruckMode()==3) { //返程车
            holder.modeText.setBackgroundResource(R.drawable.bg_mode_orange);
        } else {
            holder.modeText.setBackgroundResource(0);
        }

        holder.orderNoText.setText(StringUtils.toSafeString(order.getData().get(position).getOrderNo()));
        holder.consignorText.setText(order.getData().get(position).getConsignorAddress());
        holder.receiverText.setText(order.getData().get(position).getReceiverAddress());
        // Freight goes through StringUtils.centsToYuan and is prefixed with the yuan sign.
        holder.freightText.setText("￥"+StringUtils.centsToYuan(order.getData().get(position).getFreight()));
        // The timestamp is divided by 1000 before formatting, so 12,345,000 is passed on as
        // 12,345.
        holder.timeText.setText(DateUtils.formatDate(order.getData().get(position).getConsignorTimestamp()/1000,"MM月dd日 HH:mm"));
        // status holds getCustomerOrderSource(); the value 8 switches the card to its evaluate
        // layout below.
        int status = order.getData().get(position).getCustomerOrderSource();
        // These views are reset on every bind because holders are recycled and a previous order
        // may have changed them.
        holder.hiddenText.setVisibility(View.GONE);
        holder.icon.setVisibility(View.VISIBLE);
        holder.detailLayout.setVisibility(View.VISIBLE);
        // The rating is set only when the score is not empty.
        if (!ObjectUtils.isEmpty(order.getData().get(position).getDriverScore()))
            holder.ratingBar.setRating((float) order.getData().get(position).getDriverScore()); //评分！
        holder.extraLayout.setVisibility(View.GONE);
        // Source 8 hides the contact text and rating bar and shows the evaluate button; every
        // other value shows the reverse.
        if (status == 8) {
            holder.contactText.setVisibility(View.GONE);
            holder.ratingBar.setVisibility(View.GONE);
            holder.evaluateText.setVisibility(View.VISIBLE);
        } else {
            holder.contactText.setVisibility(View.VISIBLE);
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.evaluateText.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, so each one captures this bind's position and
        // reads the order at that index when tapped.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putInt("ID",order.getData().get(position).getId());
                data.putInt("payPosition",position);
                // The bundle carries the order ID under "ID" and its list position under
                // "payPosition"; EventBus subscribers receive it as message 29707.
                EventBus.getDefault().post(new EventMessage(29707,data));
            }
        });
        holder.evaluateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putInt("ID", order.getData().get(position).getId());
                ActivityNavigator.startActivity(context,OrderEvaActivity.class,data);
            }
        });
        holder.actionText.setOnClickListener(v -> {
            Bundle data = new Bundle();
            data.putInt("ID",order.getData().get(position).getId());
            // Posts message 29719 with only the order ID.
            EventBus.getDefault().post(new EventMessage(29719, data));
        });
    }

    /**
     * Replaces the whole data object, so getItemCount then counts only the new page.
     */
    public void replaceData(MyOrderBean data) {
        this.order = data;
        notifyDataSetChanged();
    }

    /**
     * Adds each entry of data's list to the current list in place, keeping earlier entries, then
     * refreshes all items.
     */
    public void appendData(MyOrderBean data) {
        for(int i = 0; i < data.getData().size(); i++) {
            order.getData().add(data.getData().get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Assumes order and its data list are non-null.
        return order.getData().size();
    }

    public void setOnItemClickListener(final OrderItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the card's views once per holder; the holder itself is the click listener for the
     * whole card.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView modeText;
        private TextView timeText;
        private TextView hiddenText;
        private TextView orderNoText;
        private TextView consignorText;
        private TextView receiverText;
        private TextView freightText;
        private ImageView icon;
        private LinearLayout detailLayout;
        private RatingBar ratingBar;
        private TextView evaluateText;
        private TextView contactText;
        private LinearLayout extraLayout;
        private TextView actionText;

        public OrderViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            modeText = (TextView) itemView.findViewById(R.id.tv_order_mode);
            timeText = (TextView) itemView.findViewById(R.id.tv_order_time);
            hiddenText = (TextView) itemView.findViewById(R.id.tv_order_hidden);
            consignorText = (TextView) itemView.findViewById(R.id.tv_consignor);
            receiverText = (TextView) itemView.findViewById(R.id.tv_receiver);
            freightText = (TextView) itemView.findViewById(R.id.tv_order_freight);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            ratingBar = itemView.findViewById(R.id.rb_line);
            evaluateText = itemView.findViewById(R.id.tv_evaluate);
            TextView extraText = itemView.findViewById(R.id.tv_item_order_advert);
            TextView extraButton = itemView.findViewById(R.id.btn_item_order_advert);
            ImageView extraIcon = itemView.findViewById(R.id.iv_item_order_advert);
            contactText = itemView.findViewById(R.id.tv_contact_driver);
            detailLayout = itemView.findViewById(R.id.ll_item_order_detail);
            extraLayout = itemView.findViewById(R.id.ll_order_advert);

            orderNoText = (TextView) itemView.findViewById(R.id.tv_order_no);
            actionText = (TextView) itemView.findViewById(R.id.tv_my_order_contact_driver);
        }

        @Override
        public void onClick(View v) {
            if (null != listener) {
                // Reports the holder's position only when a listener has been set; otherwise the
                // tap does nothing.
                listener.onItemClick(v,getPosition());
            }
        }
    }

    public interface OrderItemClickListener{
        void onItemClick(View view,int postion);
    }
    @Override
    public int getItemViewType(int position) {
        // Only one view type exists.
        return 0;
    }
}
