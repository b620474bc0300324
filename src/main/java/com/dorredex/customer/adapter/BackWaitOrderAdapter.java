/*
 * Lists matching route entries in a RecyclerView, one list_item_wait_order row each. waitOrderData
 * is the caller's list held by reference: setData replaces it, addData appends into it, and
 * getItemCount and onBindViewHolder read it, so it must be non-null and, for addData, modifiable.
 * Each bind sets the invite button from the entry's invite flag. An uninvited entry gets the red
 * 请他来接我 button, which posts an EventMessage on the default EventBus; an invited one shows 等待司机响应
 * and ignores taps. Taps elsewhere on the row go to the optional BackWaitOrderItemClickListener.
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
import com.dorredex.customer.bean.BackWaitOrderBean;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.util.EventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * BackWaitOrderAdapter类是匹配路线列表适配器。
 * 作用：
 * 1. 展示匹配的路线列表。
 * 2. 支持邀请司机操作。
 * 3. 通过 {@link EventMessage} 发布邀请事件。
 */
public class BackWaitOrderAdapter extends RecyclerView.Adapter<BackWaitOrderAdapter.BackWaitOrderViewHolder> {

    // 板车类型名称数组
    private String[] plateTypeNames = {"", "斜板车", "落地板", "5吨板", "厢式车"};

    // 路线数据列表
    public List<BackWaitOrderBean.DataBean.MatchingPathListBean> waitOrderData;

    // 点击事件监听器
    public BackWaitOrderItemClickListener onItemClickListener;

    /**
     * 构造方法。
     *
     * @param context 上下文。
     * @param waitOrderBean 初始路线数据列表。
     */
    public BackWaitOrderAdapter(Context context, List<BackWaitOrderBean.DataBean.MatchingPathListBean> waitOrderBean) {
        // Keeps the given list itself, not a copy, so edits the caller makes to it appear after a
        // notify call.
        waitOrderData = waitOrderBean;
    }

    /**
     * 设置新数据。
     *
     * @param waitOrderBean 新的路线数据列表。
     */
    public void setData(List<BackWaitOrderBean.DataBean.MatchingPathListBean> waitOrderBean) {
        waitOrderData = waitOrderBean;
        notifyDataSetChanged();
    }

    /**
     * 获取数据项数量。
     *
     * @return 数据项数量。
     */
    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null one throws.
        return waitOrderData.size();
    }

    /**
     * 获取数据项类型。
     *
     * @param position 数据项位置。
     * @return 数据项类型。
     */
    @Override
    public int getItemViewType(int position) {
        // One view type, 0, for every row, matching the single branch in onCreateViewHolder.
        int type = 0;
        return type;
    }

    /**
     * 创建ViewHolder。
     *
     * @param parent 父视图。
     * @param viewType 数据项类型。
     * @return ViewHolder实例。
     */
    @Override
    @NonNull
    public BackWaitOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = 0;
        if (viewType == 0) {
            layoutId = R.layout.list_item_wait_order;
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            BackWaitOrderViewHolder viewHolder = new BackWaitOrderViewHolder(view);
            return viewHolder;
        }
        return null;
    }

    /**
     * 绑定ViewHolder。
     *
     * @param holder ViewHolder实例。
     * @param position 数据项位置。
     */
    @Override
    public void onBindViewHolder(BackWaitOrderViewHolder holder, final int position) {
        // 未邀请时按钮可用
        boolean isButClick = !waitOrderData.get(position).isIsInvite() ;

        // 获取开始和结束时间
        long startTime = waitOrderData.get(position).getConsignorTimestamp()/1000L;
        // Both timestamps are divided by 1000 with long integer division before formatting, so
        // 90500 becomes 90; the same MM.dd.HH:mm pattern is used for start and end.
        long endTime = waitOrderData.get(position).getConsignorEndTimestamp()/1000L;
        String formattedStartTime = DateUtils.formatDate(startTime,"MM.dd.HH:mm");
        String formattedEndTime = DateUtils.formatDate(endTime,"MM.dd.HH:mm");
        // The row shows the two formatted values joined by 至, start first.
        String formattedTime = formattedStartTime + " 至 " + formattedEndTime;

        // 设置时间
        holder.time.setText(formattedTime);

        // 设置起点城市
        holder.startCity.setText(waitOrderData.get(position).getStartCityId());
        // 设置终点城市
        holder.endCity.setText(waitOrderData.get(position).getEndCityId());

        // 设置板车类型
        try {
            // The platform truck type is used directly as an index into plateTypeNames: 1 to 4
            // pick a name, 0 the empty entry, and a negative or larger value throws and falls to
            // the catch.
            holder.plateType.setText(plateTypeNames[waitOrderData.get(position).getPlatformtruckType()]);
        } catch (Exception e) {
            holder.plateType.setText("未知板车类型");
        }

        // 设置邀请按钮点击事件
        holder.inviteButton.setOnClickListener(view -> {
            // isButClick was fixed when this row was bound, so the tap posts only if the entry was
            // uninvited at that time.
            if (isButClick) {
                int id = waitOrderData.get(position).getDriverId();
                // The event carries code 29721, the driver id, the bound position and the entry's
                // own id, in that order.
                int interval = waitOrderData.get(position).getId();
                // 发布邀请事件
                EventBus.getDefault().post(new EventMessage(29721, id, position, interval));
            }
        });

        // 设置按钮背景
        holder.inviteButton.setBackgroundResource(isButClick ? R.drawable.red25_style_button_res : R.drawable.new_people_60_button_re);
        // 设置按钮文本
        holder.inviteButton.setText(isButClick ? "请他来接我" : "等待司机响应");
    }

    /**
     * 添加数据。
     *
     * @param waitOrderBean 追加的路线数据列表。
     */
    public void addData(List<BackWaitOrderBean.DataBean.MatchingPathListBean> waitOrderBean) {
        // Appends into the held list, which is the caller's list too; a null argument makes addAll
        // throw, and a fixed-size list rejects the add.
        waitOrderData.addAll(waitOrderBean);
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件监听器。
     *
     * @param listener 点击事件监听器。
     */
    public void setOnItemClickListener(BackWaitOrderItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * BackWaitOrderViewHolder是ViewHolder类，用于绑定和管理每个列表项的视图。
     * 作用：
     * 1. 绑定每个列表项的视图组件。
     * 2. 处理点击事件，传递给外部监听器。
     */
    public class BackWaitOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView time;
        private TextView startCity;
        private TextView endCity;
        private TextView plateType;
        private TextView inviteButton;

        /**
         * 构造方法。
         *
         * @param view 视图。
         */
        public BackWaitOrderViewHolder(View view) {
            super(view);
            // The whole row reports taps to onClick; the invite button's own listener, set at bind
            // time, takes taps on the button.
            view.setOnClickListener(this);

            // 初始化视图组件
            time = view.findViewById(R.id.time);
            startCity = view.findViewById(R.id.start_city);
            endCity = view.findViewById(R.id.end_city);
            plateType = view.findViewById(R.id.truck_type);
            inviteButton = view.findViewById(R.id.invite_button);
        }

        /**
         * 点击事件处理方法。
         *
         * @param view 视图。
         */
        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // Forwards only when a listener is set, with the position read at tap time.
                onItemClickListener.onItemClick(view, getPosition());
            }
        }
    }

    /**
     * BackWaitOrderItemClickListener接口用于定义点击事件的回调方法。
     * 作用：
     * 1. 定义点击事件的回调方法。
     * 2. 调用者可以通过实现该接口来处理点击事件。
     */
    public interface BackWaitOrderItemClickListener {
        /**
         * 点击事件回调方法。
         *
         * @param view 视图。
         * @param position 数据项位置。
         */
        void onItemClick(View view, int position);
    }
}
