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
                .b(R.mipmap.icon_holder)
                .a(new GlideRoundedCornersTransform(100, GlideRoundedCornersTransform.CornerType.ALL))
                .a(R.mipmap.icon_holder);

        Glide.with(context).load(url).apply(options).into(view);

    }


}
