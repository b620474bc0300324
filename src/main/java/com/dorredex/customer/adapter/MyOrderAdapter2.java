/*
 * Shows the orders in a MyOrderBean as RecyclerView rows with truck mode, addresses, order number,
 * freight, time and a status label, and wires each row's pay, cancel and confirm buttons. The
 * buttons do not change orders themselves: pay on source 1, cancel and confirm post an
 * EventMessage with a Bundle holding the order id on the default EventBus for a subscriber to
 * handle, while pay on source 5 opens PayOrderActivity. appendOrders and setOrderBean share the
 * one orderBean and redraw every row.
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
import com.dorredex.customer.activity.order.PayOrderActivity;
import com.dorredex.customer.bean.MyOrderBean;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class MyOrderAdapter2 extends RecyclerView.Adapter<MyOrderAdapter2.OrderViewHolder> {
    /**
     * Indexed directly by getTruckMode(), so only modes 0 to 3 have a label; onBindViewHolder
     * catches the out-of-range case.
     */
    private String[] truckModeLabels = new String[]{
            "直发",
            "顺路",
            "预约直发",
            "返程车"
    };

    /**
     * Indexed directly by getCustomerOrderSource(); its 11 entries cover sources 0 to 10, with 0
     * mapped to an empty label and some neighbouring sources (3 and 4, 6 and 7) sharing one label.
     */
    String[] orderStatusLabels = new String[]{
            "",
            "待发单",
            "待接单",

            "待出发",
            "待出发",
            "待支付",

            "运送中",
            "运送中",
            "待评价",

            "已完成",
            "已接单",
    };

    public MyOrderBean orderBean;
    private Context context;

    /**
     * The context is kept because the pay button's source 5 branch starts an activity with it.
     */
    public MyOrderAdapter2(Context context, MyOrderBean orderBean) {
        this.context = context;
        this.orderBean = orderBean;
    }

    /**
     * Adds the response's orders one by one after the current ones, keeping existing positions.
     */
    public void appendOrders(MyOrderBean response) {
        for (int i = 0; i < response.getData().size(); i++) {
            this.orderBean.getData().add(response.getData().get(i));
        }
        notifyDataSetChanged();
    }

    public void setOrderBean(MyOrderBean response) {
        this.orderBean = response;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orderBean.getData().size();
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
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns 0 for each position, so this branch builds every row.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_th2,
                    parent, false);
            return new OrderViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, final int position) {
        // A mode outside 0 to 3 makes the array access throw; the catch shows a fallback label, so
        // a mode of 7 still binds the row.
        try {
            holder.truckModeView.setText(truckModeLabels[orderBean.getData().get(position).getTruckMode()]);
        } catch (Exception e) {
            e.printStackTrace();
            holder.truckModeView.setText("未知类型");
        }
        // Only modes 0 to 3 set a background; any other mode clears the background the reused
        // view already had.
        if (orderBean.getData().get(position).getTruckMode() == 0) {
            holder.truckModeView.setBackgroundResource(R.drawable.btn_red);
        } else if (orderBean.getData().get(position).getTruckMode() == 1) {
            holder.truckModeView.setBackgroundResource(R.drawable.btn_blue);
        } else if (orderBean.getData().get(position).getTruckMode() == 2) {
            holder.truckModeView.setBackgroundResource(R.drawable.btn_green);
        } else if (orderBean.getData().get(position).getTruckMode() == 3) {
            holder.truckModeView.setBackgroundResource(R.drawable.btn_blue);
        } else {
            holder.truckModeView.setBackgroundResource(0);
        }
        holder.addressView.setText(orderBean.getData().get(position).getConsignorAddress());

        // The order number goes through StringUtils.toSafeString before display, while both
        // addresses are set as they come.
        holder.orderNoView.setText(StringUtils.toSafeString(orderBean.getData().get(position).getOrderNo()));
        holder.receiverView.setText(orderBean.getData().get(position).getReceiverAddress());

        //运费
        holder.freightView.setText("￥" + StringUtils.centsToYuan(orderBean.getData().get(position).getFreight()));

        //日期
        holder.timeView.setText(DateUtils.formatDate(orderBean.getData().get(position).getConsignorTimestamp() / 1000, "MM月dd日 HH:mm"));

        // Held in a final local so the button lambdas below capture the value for this bind.
        final int customerOrderSource = orderBean.getData().get(position).getCustomerOrderSource();
        //订单状态
        holder.statusView.setText(orderStatusLabels[customerOrderSource]);

        // Both branches set all three buttons' visibility, since a recycled row may still show the
        // buttons of the order it held before; only source 1 shows pay and cancel, all others show
        // only confirm.
        if (customerOrderSource == 1) {

            holder.payButton.setText("支付");
            holder.payButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.confirmButton.setVisibility(View.GONE);

        } else {
            holder.cancelButton.setVisibility(View.GONE);
            holder.payButton.setVisibility(View.GONE);
            holder.confirmButton.setVisibility(View.VISIBLE);
        }


        // Listeners are set again on every bind and capture this bind's position and source, so
        // they read orderBean at that position when clicked.
        holder.payButton.setOnClickListener(v -> {
            if (customerOrderSource == 1) {
                // The bundle carries the order id, the row position, getBailAmountB() as bond and
                // the truck mode as tm for whoever handles the event.
                Bundle bundle = new Bundle();
                bundle.putInt("ID", orderBean.getData().get(position).getId());
                bundle.putInt("payPosition", position);
                bundle.putInt("bond", orderBean.getData().get(position).getBailAmountB());
                bundle.putInt("tm", orderBean.getData().get(position).getTruckMode());
                EventBus.getDefault().post(new EventMessage(29704, bundle));
            } else if (customerOrderSource == 5) {
                Bundle bundle = new Bundle();
                bundle.putInt("ID", orderBean.getData().get(position).getId());
                // Only the order id is passed to PayOrderActivity.
                ActivityNavigator.startActivity(context, PayOrderActivity.class, bundle);
            }
        });

        // Cancel and confirm build the same id-only bundle and differ just in the event code they
        // post.
        holder.cancelButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("ID", orderBean.getData().get(position).getId());
            EventBus.getDefault().post(new EventMessage(29717, bundle));
        });

        holder.confirmButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("ID", orderBean.getData().get(position).getId());
            EventBus.getDefault().post(new EventMessage(29719, bundle));
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView truckModeView;
        private TextView timeView;
        private TextView statusView;
        private TextView orderNoView;
        private TextView addressView;
        private TextView receiverView;
        private TextView freightView;
        private TextView payButton;
        private TextView confirmButton;
        private TextView cancelButton;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // The ids don't match the field roles: truckModeView is R.id.order_status and
            // statusView is R.id.order_ok, while the cancel button is R.id.shanchu.
            truckModeView = itemView.findViewById(R.id.order_status);
            timeView = itemView.findViewById(R.id.order_time);
            statusView = itemView.findViewById(R.id.order_ok);
            addressView = itemView.findViewById(R.id.tv_addre);
            receiverView = itemView.findViewById(R.id.tv_addre2);
            freightView = itemView.findViewById(R.id.tv_order_freight);

            ImageView imageView = itemView.findViewById(R.id.iv);
            RatingBar ratingBar = itemView.findViewById(R.id.qiyun_qj);
            TextView textView = itemView.findViewById(R.id.tv_order_id);

            confirmButton = itemView.findViewById(R.id.tv_ok);
            payButton = itemView.findViewById(R.id.tv_pay);

            cancelButton = itemView.findViewById(R.id.shanchu);

            ImageView startButton = itemView.findViewById(R.id.tv_car);
            TextView bond = itemView.findViewById(R.id.tv_bond);

            LinearLayout orderLayout = itemView.findViewById(R.id.ll_order);
            LinearLayout evaluateLayout = itemView.findViewById(R.id.ll_pinjia);

            orderNoView = itemView.findViewById(R.id.order_id);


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
