/*
 * Binds a list of finished orders held in a MyOrderBean into RecyclerView rows built from
 * item_my_order_view. Each bind fills in the mode label, addresses, price and time, then resets
 * visibilities so that a recycled row shows either the evaluate button (source value 8) or the
 * star rating. Row buttons do not act on the order themselves: delete and order-again post
 * EventBus messages carrying the order ID, and evaluate opens OrderEvaActivity. Whole-row taps go
 * to the listener set through setOnItemClickListener, and upDateBean and AddList change the data
 * and redraw every row.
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
import com.dorredex.customer.activity.order.OrderEvaActivity;
import com.dorredex.customer.bean.MyOrderBean;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.util.EmptyUtil;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class MyOrderEndAdapter extends RecyclerView.Adapter<MyOrderEndAdapter.ViewHolder> {
    /**
     * Labels are looked up with getTruckMode() as the index, so modes 0 to 3 map to these four
     * entries in order.
     */
    private String[] truck_mode = {"直发", "顺路", "预约直发", "返程车"};
    private static final int TYPE_ITEM = 0; //普通Item View
    String[] orderStatus = {"", "未支付保证金", "待接单", "已接单", "装车未完成", "确认出发", "待发车", "到达目的地", "待评价", "已完成", "司机已接单"};

    private Context context;
    /**
     * getItemCount and every bind read bean.getData(), so the bean and its list must be non-null
     * once the adapter is attached.
     */
    public MyOrderBean bean;

    public MyOrderEndAdapter(Context context,MyOrderBean bean) {

        this.context = context;
        this.bean=bean;

    }

    /**
     * Replaces the whole data set by reference and redraws every row.
     */
    public void upDateBean(MyOrderBean bean){
        this.bean=bean;
        this.notifyDataSetChanged();
    }

    /**
     * Copies each order of the incoming page onto the end of the current list, keeping their
     * order. The current list must therefore accept additions, and the current bean's other fields
     * stay unchanged.
     */
    public void AddList(MyOrderBean bean){
        for(int i=0;i<bean.getData().size();i++){
            this.bean.getData().add(bean.getData().get(i));
        }

        this.notifyDataSetChanged();
    }

    //创建新View，被LayoutManager所调用
    @Override
    public MyOrderEndAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // getItemViewType only ever returns TYPE_ITEM, so this branch is always taken.
        if (viewType ==TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_order_view, viewGroup, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }
        return null;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        try {
            // A mode outside 0 to 3 makes the array index throw, and the catch then shows 未知类型
            // instead of failing the bind.
            holder.tv_order_type.setText(truck_mode[bean.getData().get(position).getTruckMode()]);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_order_type.setText("未知类型");
        }

        // Modes 1 and 3 share the same green background. Modes outside 0 to 3 clear the
        // background here.
        if (bean.getData().get(position).getTruckMode()==0) {
             holder.tv_order_type.setBackgroundResource(R.drawable.round_orange_bg);
        }else if (bean.getData().get(position).getTruckMode()==1) {
             holder.tv_order_type.setBackgroundResource(R.drawable.round_green2_bg);
        }else if (bean.getData().get(position).getTruckMode()==2) {
             holder.tv_order_type.setBackgroundResource(R.drawable.round_orange2_bg);
        }else if (bean.getData().get(position).getTruckMode()==3) {
             holder.tv_order_type.setBackgroundResource(R.drawable.round_green2_bg);
        }else {
             holder.tv_order_type.setBackgroundResource(0);
        }
        holder.tv_order_no.setText(StringUtils.toSafeString(bean.getData().get(position).getOrderNo()));
        holder.tv_c_address.setText(bean.getData().get(position).getConsignorAddress());
        holder.tv_r_address.setText(bean.getData().get(position).getReceiverAddress());
        holder.tv_order_price.setText("￥" + StringUtils.centsToYuan(bean.getData().get(position).getFreight()));
        // The timestamp is divided by 1000 before formatting, so 1,700,000,000,000 becomes
        // 1,700,000,000, and formatDate gets that value with a month-day hour:minute pattern.
        holder.tv_order_time.setText(DateUtils.formatDate(bean.getData().get(position).getConsignorTimestamp()/1000L, "MM月dd日 HH:mm"));
        int customerOrderSource = bean.getData().get(position).getCustomerOrderSource();
        // These visibilities are set on every bind because RecyclerView reuses holders. Without
        // the resets, a row could keep the state of a different order.
        holder.tv_order_status.setVisibility(View.GONE);
        holder.btn_del.setVisibility(View.VISIBLE);
        holder.ll_order_eva.setVisibility(View.VISIBLE);//评价控件显示
        // The rating is only written when the driver score is not empty.
        if (!EmptyUtil.isEmpty(bean.getData().get(position).getDriverScore()))
            holder.rating_bar.setRating((float) bean.getData().get(position).getDriverScore());
        holder.ll_order_fun.setVisibility(View.GONE);//功能按钮隐藏
        // Source value 8 hides the status text and stars and shows the evaluate button. Any other
        // value shows the stars with the stored score and hides the button.
        if (customerOrderSource == 8/*订单未评价*/) {
            holder.tv_eva_status.setVisibility(View.GONE);
            holder.rating_bar.setVisibility(View.GONE);
            holder.btn_eva.setVisibility(View.VISIBLE);
        } else {
            holder.tv_eva_status.setVisibility(View.VISIBLE);
            holder.rating_bar.setVisibility(View.VISIBLE);
            holder.btn_eva.setVisibility(View.GONE);
        }
        // The handlers capture position at bind time but read the order at click time, so they act
        // on whichever order sits at that index in the current list when tapped.
        holder.btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The receiver of EventMessage 29707 gets both the order ID and the row position,
                // stored under payPosition.
                bundle.putInt("ID",bean.getData().get(position).getId());
                bundle.putInt("payPosition",position);
                EventBus.getDefault().post(new EventMessage(29707,bundle));
            }
        });
        holder.btn_eva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("ID",bean.getData().get(position).getId());
                // Only the order ID is passed to OrderEvaActivity.
                ActivityNavigator.startActivity(context, OrderEvaActivity.class,bundle);
            }
        });
        holder.btn_again.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("ID",bean.getData().get(position).getId());
            // Posts EventMessage 29719 carrying only the ID, and this adapter does nothing else
            // with the tap.
            EventBus.getDefault().post(new EventMessage(29719,bundle));
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the current list, including pages appended by AddList.
        return bean.getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    //创建ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_order_type, tv_order_time, tv_order_status, tv_c_address, tv_r_address, tv_order_price, btn_eva;
        private TextView tv_function, btn_function;
        private ImageView iv_function, btn_del;
        private TextView tv_order_no;
        private RatingBar rating_bar;
        private TextView tv_eva_status;
        private TextView btn_again;
        private LinearLayout ll_order_fun, ll_order_eva;

        private boolean holderType = true;

        /**
         * Child views are looked up once per holder, and the whole row becomes a click target that
         * feeds the item listener.
         */
        public ViewHolder(View itemView) {
            super(itemView);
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
            btn_again= (TextView) itemView.findViewById(R.id.btn_order_again);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Taps that arrive while no listener is set are dropped. getPosition() supplies
                // the holder's current position.
                itemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    //声明接口OnItemClickListener
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //定义接口对象
    public MyOrderEndAdapter.OnItemClickListener itemClickListener;

    //定义方法给接口赋值
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        // Only one listener is kept: setting another replaces it, and passing null turns row taps
        // off.
        this.itemClickListener = itemClickListener;
    }
}
