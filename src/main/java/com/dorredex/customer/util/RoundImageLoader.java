/*
 * Loads an image URL into an ImageView with Glide. All corners are rounded through
 * GlideRoundedCornersTransform with a value of 100, and icon_holder is shown both while loading
 * and when the load fails. The Context given at construction is the one passed to Glide.with.
 */
package com.dorredex.customer.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorredex.customer.R;
import com.dorredex.customer.weight.GlideRoundedCornersTransform;

public class RoundImageLoader {

    Context context;

    public RoundImageLoader(Context context) {
        this.context = context;
    }

    public void loadRounded(String url, ImageView view) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_holder)
                .transform(new GlideRoundedCornersTransform(100, GlideRoundedCornersTransform.CornerType.ALL))
                .error(R.mipmap.icon_holder);

        Glide.with(context).load(url).apply(options).into(view);

    }


}
