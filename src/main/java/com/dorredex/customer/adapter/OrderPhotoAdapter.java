/*
 * Lists order photos in a ListView, each row a title and an image that Glide loads from the
 * photo's URL. getCount and getView both read photoBean.getData().getList() directly, so that
 * chain must be non-null.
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

public class OrderPhotoAdapter extends BaseAdapter {
    Context context;
    OrderPhotoBean photoBean;

    public OrderPhotoAdapter(Context context,OrderPhotoBean orderPhotos) {
        this.photoBean = orderPhotos;
        this.context = context;
    }
    /**
     * Returns this adapter so the call can be chained after the constructor.
     */
    public OrderPhotoAdapter setPictureClickListener(MessagePicturesLayout.OnPictureClickListener listener) {
        return this;
    }

    @Override
    public int getCount() {
        return photoBean.getData().getList().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order_photo, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_order_photo_title);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_img_pager);
        // The title passes through StringUtils.toSafeString before display.
        textView.setText(StringUtils.toSafeString(photoBean.getData().getList().get(position).getPhotoTitle()));
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.load_poster);
        // Default Glide caching applies here, and the placeholder shows until the URL loads;
        // into() on a recycled row's ImageView replaces the earlier request for that view.
        Glide.with(context).load(photoBean.getData().getList().get(position).getPhotoUrl()).apply(options).into(imageView);
        return convertView;
    }
}
