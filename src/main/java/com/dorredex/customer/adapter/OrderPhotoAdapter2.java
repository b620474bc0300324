/*
 * Feeds an AdapterView one item_new_photo_layout view per check photo in an OrderPhotoBean,
 * showing each photo's title and loading its URL with Glide behind a placeholder image. getCount
 * and getView both read the bean's check photo list, and a recycled view passed back by the
 * framework is refilled rather than inflated again.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorredex.customer.R;
import com.dorredex.customer.bean.OrderPhotoBean;
import com.dorredex.customer.util.StringUtils;
import com.dorredex.customer.weight.watch.MessagePicturesLayout;

public class OrderPhotoAdapter2 extends BaseAdapter {

    OrderPhotoBean orderPhoto;

    Context context;

    public OrderPhotoAdapter2(Context context, OrderPhotoBean orderPhoto) {
        this.orderPhoto = orderPhoto;
        this.context = context;

    }

    @Override
    public int getCount() {
        // The bean, its data and its check photo list must be non-null, since the count reads them
        // without checks.
        return orderPhoto.getData().getCheckPhotoList().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        if (null == view) {
            // Inflated without a parent, so the view is not attached here.
            view = View.inflate(context, R.layout.item_new_photo_layout, null);
        }

        TextView messageView = view.findViewById(R.id.type); // 图片标题视图
        ImageView photoView = view.findViewById(R.id.icon); // 图片预览视图

        messageView.setText(StringUtils.toSafeString(orderPhoto.getData().getCheckPhotoList().get(i).getPhotoTitle()));
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.new_people_left_image_icon);

        // Each call starts a new Glide load into photoView; the placeholder shows until the image
        // arrives.
        Glide.with(context)
                .load(orderPhoto.getData().getCheckPhotoList().get(i).getPhotoUrl())
                .apply(requestOptions) // 应用请求选项
                .into(photoView); // 将图片加载到视图中

        return view;
    }

    public OrderPhotoAdapter2 setOnPictureClickListener(MessagePicturesLayout.OnPictureClickListener onPictureClick) {
        return this;
    }
}
