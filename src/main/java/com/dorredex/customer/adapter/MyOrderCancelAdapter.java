/*
 * Renders order rows from a MyOrderBean into a RecyclerView. Each row shows a mode label and badge
 * colour, the order number, both addresses, the price, the time and the cancel reason. The bean is
 * either replaced by upDateBean or extended by AddList, and both then refresh the whole list;
 * getItemCount and every bind read the same data list. Delete and reorder taps are not handled
 * here: they post an EventMessage with a Bundle holding the order id to the default EventBus. Taps
 * on the row itself go through the ViewHolder to an optional OnItemClickListener.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorredex.customer.R;
import com.dorredex.customer.bean.MyOrderBean;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.util.EmptyUtil;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class MyOrderCancelAdapter extends RecyclerView.Adapter<MyOrderCancelAdapter.ViewHolder> {
    private static final int TYPE_ITEM = 0;

    private Context context;
    /**
     * Shared by every bind and by getItemCount, and mutated in place by AddList, so it must be
     * non-null before the list is laid out.
     */
    public MyOrderBean bean;
    /**
     * Indexed directly by getTruckMode() in onBindViewHolder, so only modes 0 to 3 get a label.
     */
    private String[] truck_mode = {"直发","顺路","预约直发","返程车"};
    String[] orderStatus = {"","未支付保证金","待接单","已接单","装车未完成","确认出发","待发车","到达目的地","待评价","已完成","司机已接单"};
    String[] cancelType = {"","司机取消","客户取消","客服取消"};
    /**
     * Swaps in a new bean rather than copying rows, then refreshes every row.
     */
    public void upDateBean(MyOrderBean bean){
        this.bean=bean;
        notifyDataSetChanged();
    }
    /**
     * Appends the incoming bean's rows to the current list in order. For example, 10 rows plus 5
     * incoming gives 15 rows. The current bean and its list must already exist and accept add.
     */
    public void AddList(MyOrderBean bean){
        for (int j=0;j<bean.getData().size(); j++){
            this.bean.getData().add(bean.getData().get(j));
        }
        notifyDataSetChanged();
    }

    public MyOrderCancelAdapter(Context context, MyOrderBean bean){
        this.context=context;
        this.bean=bean;
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, so onCreateViewHolder always takes the inflate branch.
        return TYPE_ITEM;
    }

    @Override
    public MyOrderCancelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Uses attachToRoot false because RecyclerView adds the row view to the parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order_view, parent, false);
            return new ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final MyOrderCancelAdapter.ViewHolder holder, final int position) {
            // A mode outside 0 to 3 throws on the array index. For example, mode 4 indexes past
            // the four labels, which is caught here so the fallback label is shown instead of
            // crashing the bind.
            try {holder.tv_order_type.setText(truck_mode[bean.getData().get(position).getTruckMode()]);
            } catch (Exception e) {
                e.printStackTrace();
                holder.tv_order_type.setText("未知类型");
            }
            // Modes 1 and 3 share the green background. Other modes clear the background.
            if (bean.getData().get(position).getTruckMode() == 0) {
                holder.tv_order_type.setBackgroundResource(R.drawable.round_orange_bg);
            } else if (bean.getData().get(position).getTruckMode() == 1) {
                holder.tv_order_type.setBackgroundResource(R.drawable.round_green2_bg);
            } else if (bean.getData().get(position).getTruckMode() == 2) {
                holder.tv_order_type.setBackgroundResource(R.drawable.round_orange2_bg);
            } else if (bean.getData().get(position).getTruckMode() == 3) {
                holder.tv_order_type.setBackgroundResource(R.drawable.round_green2_bg);
            } else {
                holder.tv_order_type.setBackgroundResource(0);
            }
            holder.tv_order_no.setText(StringUtils.toSafeString(bean.getData().get(position).getOrderNo()));
            holder.tv_c_address.setText(bean.getData().get(position).getConsignorAddress());
            holder.tv_r_address.setText(bean.getData().get(position).getReceiverAddress());
            // The freight goes through StringUtils.centsToYuan and is prefixed with the yuan sign.
            holder.tv_order_price.setText("￥" + StringUtils.centsToYuan(bean.getData().get(position).getFreight()));
            // The consignor timestamp is divided by 1000 before formatting (for example, 1500000
            // becomes 1500), so formatDate receives the reduced value.
            holder.tv_order_time.setText(DateUtils.formatDate(bean.getData().get(position).getConsignorTimestamp() / 1000, "MM月dd日 HH:mm"));
            // Row views are recycled, so each visibility is set on every bind. Otherwise a reused
            // holder would keep whatever state it was last given.
            holder.tv_order_status.setVisibility(View.GONE);
            holder.btn_del.setVisibility(View.VISIBLE);
            holder.ll_order_fun.setVisibility(View.VISIBLE);
            holder.btn_function.setVisibility(View.GONE);
            holder.iv_function.setVisibility(View.VISIBLE);
            holder.tv_function.setVisibility(View.VISIBLE);
            holder.btn_again.setText("重新下单");
            holder.tv_function.setText(StringUtils.toSafeString( bean.getData().get(position).getCancelReason()));
            EmptyUtil.isEmpty(bean.getData().get(position).getCancelType());
            // The lambda captures the position as it was when this row was bound. The bundle
            // carries that position as payPosition alongside the order id, so a subscriber can
            // locate the row.
            holder.btn_del.setOnClickListener((v) -> {
                Bundle bundle = new Bundle();
                bundle.putInt("ID", bean.getData().get(position).getId());
                bundle.putInt("payPosition", position);
                // event code: delete order
                EventBus.getDefault().post(new EventMessage(29706, bundle));
            });
            // Unlike delete, this passes only the order id, with no row position.
            holder.btn_again.setOnClickListener((v) -> {
                Bundle bundle = new Bundle();
                bundle.putInt("ID", bean.getData().get(position).getId());
                // event code: order again
                EventBus.getDefault().post(new EventMessage(29719, bundle));
            });


    }


    @Override
    public int getItemCount() {
        // The row count is the size of the bean's data list, so a null bean or list fails here.
        return bean.getData().size();
    }

    // 点击 监听
    public MyOrderCancelAdapter.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }


    /**
     * Declared as an inner class, not a static one, so onClick can read the adapter's
     * itemClickListener directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private ImageView btn_del;
        private RatingBar rating_bar;
        private TextView btn_eva;
        private TextView btn_function;
        private ImageView iv_function;
        private boolean holderType = true;
        private TextView tv_eva_status;
        private LinearLayout ll_order_eva;
        private TextView tv_order_no;
        private TextView tv_order_price;
        private TextView tv_order_type;
        private TextView tv_c_address;
        private TextView tv_order_time;
        private TextView tv_order_status;
        private TextView tv_r_address;
        private LinearLayout ll_order_fun;
        private TextView btn_again;
        private TextView  tv_function;

        public ViewHolder(View itemView) {
            super(itemView);


            // Makes the whole row clickable, sending taps to onClick below.
            itemView.setOnClickListener(this);
            tv_order_type = (TextView) itemView.findViewById(R.id.tv_order_type);
            tv_order_time = (TextView) itemView.findViewById(R.id.tv_order_time);
            tv_order_status = (TextView) itemView.findViewById(R.id.tv_order_status);
            tv_c_address = (TextView) itemView.findViewById(R.id.tv_c_address);
            tv_r_address = (TextView) itemView.findViewById(R.id.tv_r_address);
            tv_order_price = (TextView) itemView.findViewById(R.id.tv_order_price);

            btn_del = (ImageView) itemView.findViewById(R.id.btn_del);
            rating_bar = (RatingBar) itemView.findViewById(R.id.rating_bar);
            btn_eva = (TextView) itemView.findViewById(R.id.btn_eva);
            tv_function = (TextView) itemView.findViewById(R.id.tv_function);
            btn_function = (TextView) itemView.findViewById(R.id.btn_function);
            iv_function = (ImageView) itemView.findViewById(R.id.iv_function);
            tv_eva_status = (TextView) itemView.findViewById(R.id.tv_eva_status);
            ll_order_eva = (LinearLayout) itemView.findViewById(R.id.ll_order_eva);
            ll_order_fun = (LinearLayout) itemView.findViewById(R.id.ll_order_fun);
            tv_order_no = (TextView) itemView.findViewById(R.id.tv_order_no);
            // btn_again is bound to the btn_order_again2 id, not an id named after the field.
            btn_again = (TextView) itemView.findViewById(R.id.btn_order_again2);

        }

        @Override
        public void onClick(View v) {
            // Without a listener, row taps are ignored. With one, it receives the tapped view and
            // the holder's position at the time of the tap.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getPosition());
            }
        }


    }

}
