/*
 * Shows driver entries from a BackDriverBean's data list in a RecyclerView, one list_item_drivers
 * row per entry. driverData is the single source read by getItemCount and onBindViewHolder, so the
 * bean and its list must be non-null before the list is laid out; setData swaps the bean and
 * redraws. Each bind copies the entry's fields into the row and wires the grab button to post an
 * EventMessage on the default EventBus. A tap elsewhere on the row goes to the optional
 * BackDriverItemClickListener with the holder's position.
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
import com.dorredex.customer.bean.BackDriverBean;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * BackDriverAdapter类是司机信息列表适配器。
 * 作用：
 * 1. 展示司机信息列表。
 * 2. 点击按钮时通过 {@link EventMessage} 发布事件。
 */
public class BackDriverAdapter extends RecyclerView.Adapter<BackDriverAdapter.BackDriverViewHolder> {
    // 板车类型名称数组
    private String[] plateTypeNames = {"", "斜板车", "落地板", "5吨板", "厢式车"};

    // 数据源
    public BackDriverBean driverData;

    // 点击事件监听器
    public BackDriverItemClickListener onItemClickListener;

    /**
     * 构造方法。
     *
     * @param context 上下文。
     * @param carBean 初始司机信息数据。
     */
    public BackDriverAdapter(Context context, BackDriverBean carBean) {
        driverData = carBean;
    }

    /**
     * 设置新数据。
     *
     * @param carBean 新的司机信息数据。
     */
    public void setData(BackDriverBean carBean) {
        driverData = carBean;
        // Notifies a full data change, so every visible row is re-bound from the new bean.
        notifyDataSetChanged();
    }

    /**
     * 获取数据项数量。
     *
     * @return 数据项数量。
     */
    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null bean or list throws here.
        return driverData.getData().size();
    }

    /**
     * 获取数据项类型。
     *
     * @param position 数据项位置。
     * @return 数据项类型。
     */
    @Override
    public int getItemViewType(int position) {
        // Every row uses view type 0, the only type onCreateViewHolder inflates.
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
    public BackDriverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = 0;
        if (viewType == 0) {
            layoutId = R.layout.list_item_drivers;
            // attachToRoot is false so RecyclerView attaches the row itself while the parent still
            // supplies layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            BackDriverViewHolder viewHolder = new BackDriverViewHolder(view);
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
    public void onBindViewHolder(BackDriverViewHolder holder, final int position) {
        // 设置起点城市
        holder.startCity.setText(StringUtils.toSafeString(driverData.getData().get(position).getStartCity()));
        // 设置终点城市
        holder.endCity.setText(StringUtils.toSafeString(driverData.getData().get(position).getEndCity()));
        // 设置价格
        holder.price.setText("+" + StringUtils.centsToYuan(driverData.getData().get(position).getNegotiatePrice()));
        // 设置司机昵称
        holder.driverName.setText(StringUtils.toSafeString(driverData.getData().get(position).getDiver_nickname()));
        // 设置司机驾龄
        holder.driverAge.setText(StringUtils.toSafeString(driverData.getData().get(position).getDriving_experience() + "年驾龄"));
        // 设置车牌号码
        holder.plateNumber.setText(StringUtils.toSafeString(driverData.getData().get(position).getPlate_number()));
        // 设置时间
        holder.time.setText(StringUtils.toSafeString(driverData.getData().get(position).getTime()));
        // 设置板车类型
        try {
            // The plate type is turned into an int by StringUtils.parseIntOrZero and used as an
            // index into plateTypeNames: 1 to 4 pick a name, 0 picks the empty entry, and a value
            // such as 7 throws ArrayIndexOutOfBoundsException.
            holder.plateType.setText(plateTypeNames[StringUtils.parseIntOrZero(driverData.getData().get(position).getPlate_type())]);
        } catch (Exception e) {
            // Any exception from the lookup, including an out-of-range index, leaves this fixed
            // unknown-type label on the row.
            holder.plateType.setText("未知板车类型");
        }

        // 设置按钮点击事件
        holder.grabButton.setOnClickListener(view -> {
            // Reads the entry at the position given to this bind call, captured in the lambda.
            int driverId = driverData.getData().get(position).getId();
            // The total price goes through StringUtils.zeroIfEmpty to an int; the event carries
            // code 29722, the driver id and this total, in that order.
            int totalPrice = StringUtils.zeroIfEmpty(driverData.getData().get(position).getTotalPrices());
            // 发布事件
            EventBus.getDefault().post(new EventMessage(29722, driverId, totalPrice));
        });
    }

    /**
     * 刷新列表，参数未使用。
     *
     * @param carBean 司机信息数据。
     */
    public void addData(BackDriverBean carBean) {
        // Only notifies; rows change only if driverData's list was altered before this call.
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件监听器。
     *
     * @param listener 点击事件监听器。
     */
    public void setOnItemClickListener(BackDriverItemClickListener listener) {
        // Holders read this at tap time, so it may be set after rows exist; null means row taps do
        // nothing.
        onItemClickListener = listener;
    }

    /**
     * BackDriverViewHolder是ViewHolder类，用于绑定和管理每个列表项的视图。
     * 作用：
     * 1. 绑定每个列表项的视图组件。
     * 2. 处理点击事件，传递给外部监听器。
     */
    public class BackDriverViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // 起点城市
        TextView startCity;
        // 终点城市
        TextView endCity;
        // 时间
        TextView time;
        // 司机昵称
        TextView driverName;
        // 司机驾龄
        TextView driverAge;
        // 车牌号码
        TextView plateNumber;
        // 板车类型
        TextView plateType;
        // 按钮
        TextView grabButton;
        // 价格
        TextView price;

        /**
         * 构造方法。
         *
         * @param view 视图。
         */
        public BackDriverViewHolder(View view) {
            super(view);
            // The whole row reports taps to onClick; the grab button's own listener, set at bind
            // time, takes taps made on the button.
            view.setOnClickListener(this);

            // 初始化视图组件
            grabButton = view.findViewById(R.id.grab_button);
            time = view.findViewById(R.id.time);
            driverAge = view.findViewById(R.id.driver_age);
            plateNumber = view.findViewById(R.id.plate_number);
            plateType = view.findViewById(R.id.plate_type);
            driverName = view.findViewById(R.id.driver_name);
            startCity = view.findViewById(R.id.start_city);
            endCity = view.findViewById(R.id.end_city);
            price= view.findViewById(R.id.price);
        }

        /**
         * 点击事件处理方法。
         *
         * @param view 视图。
         */
        @Override
        public void onClick(View view) {
            // getPosition is read when the tap happens, not when the row was bound.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getPosition());
            }
        }
    }

    /**
     * BackDriverItemClickListener接口用于定义点击事件的回调方法。
     * 作用：
     * 1. 定义点击事件的回调方法。
     * 2. 调用者可以通过实现该接口来处理点击事件。
     */
    public interface BackDriverItemClickListener {
        /**
         * 点击事件回调方法。
         *
         * @param view 视图。
         * @param position 数据项位置。
         */
        void onItemClick(View view, int position);
    }
}
