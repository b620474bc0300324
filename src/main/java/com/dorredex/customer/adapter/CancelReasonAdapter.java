package com.dorredex.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorredex.customer.R;
import com.dorredex.customer.bean.CancelReasonBean;

import java.util.List;

/**
 * CancelReasonAdapter类是用于显示取消原因的适配器。
 * 作用：
 * 1. 展示取消原因的列表，支持选择操作。
 * 2. 通过选择图标和文本展示每个取消原因。
 */
public class CancelReasonAdapter extends BaseAdapter {

    // 数据容器，存储CancelReasonBean对象列表
    private List<CancelReasonBean> reasons;

    // 上下文，用于获取资源
    private Context context;

    /**
     * 构造方法。
     *
     * @param context Context对象，用于获取资源。
     * @param reasons 取消原因的CancelReasonBean对象列表。
     */
    public CancelReasonAdapter(Context context, List<CancelReasonBean> reasons) {
        this.context = context;
        // The list is held by reference. Selection state is read from each bean's isSelect() every
        // time a row is drawn.
        this.reasons = reasons;
    }

    /**
     * 设置新数据。
     *
     * @param reasons 新的取消原因的CancelReasonBean对象列表。
     */
    public void setData(List<CancelReasonBean> reasons) {
        this.reasons = reasons;
        notifyDataSetChanged();
    }

    /**
     * 获取数据项数量。
     *
     * @return 数据项数量。
     */
    @Override
    public int getCount() {
        return reasons.size();
    }

    /**
     * 获取指定位置的数据项。
     *
     * @param i 数据项的位置。
     * @return 指定位置的数据项。
     */
    @Override
    public Object getItem(int i) {
        return reasons.get(i);
    }

    /**
     * 获取指定位置的数据项ID。
     *
     * @param i 数据项的位置。
     * @return 指定位置的数据项ID。
     */
    @Override
    public long getItemId(int i) {
        // The item id is just the position, so ids are not stable when the list changes.
        return i;
    }

    /**
     * 获取数据项的视图。
     *
     * @param i 数据项的位置。
     * @param view 视图对象。
     * @param viewgroup 视图组。
     * @return 数据项的视图对象。
     */
    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // A recycled view is reused as it is. A new one is inflated without a parent, so layout
        // params are not taken from the list.
        if (null == view) {
            view = View.inflate(context, R.layout.list_item_reason, null);
        }

        // The views are looked up on every call because no holder is cached on the view.
        TextView reason = view.findViewById(R.id.message); // 取消原因文本视图
        ImageView selectImage = view.findViewById(R.id.select_icon); // 选择图标视图

        reason.setText(reasons.get(i).getReason());
        // To change which reason shows as checked, update the bean's select flag and call
        // notifyDataSetChanged.
        selectImage.setImageResource(reasons.get(i).isSelect() ? R.mipmap.common_ic_check_box_checked : R.mipmap.common_ic_check_box_default);

        return view;
    }
}
