/*
 * Loads images into ImageViews through Glide using the context given at construction. The two
 * GlideAppImage overloads take a resource id or a string source, show a default car placeholder,
 * and bypass both memory and disk caches so each call fetches again. GlideSetCircleImage rounds
 * all corners with radius 100 and uses a default head icon as placeholder and on error, with
 * Glide's normal caching.
 */
package com.dorredex.customer.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorredex.customer.R;
import com.dorredex.customer.weight.GlideApp;
import com.dorredex.customer.weight.GlideRoundedCornersTransform;

public class GlideHelper {

    Context mContext;

    public GlideHelper(Context context) {
        mContext = context;
    }

    /**
     *可用于，显示一个imageView
     */
    public void GlideAppImage(int resId, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_defualt_car_bitmap);
        // Skipping both caches means a changed image at the same source is always shown fresh.
        GlideApp.with(mContext).load(resId).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).apply(options).into(imageView);
    }

    public void GlideAppImage(String resId, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_defualt_car_bitmap);
        GlideApp.with(mContext).load(resId).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).apply(options).into(imageView);
    }

    public void GlideSetCircleImage(String resId, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_default_head)
                .optionalTransform(new GlideRoundedCornersTransform(100, GlideRoundedCornersTransform.CornerType.ALL))
                .error(R.mipmap.icon_default_head);
        // Uses Glide directly rather than GlideApp, applying the rounded-corner transform.
        Glide.with(mContext).load(resId).apply(options).into(imageView);
    }



}
