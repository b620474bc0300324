/*
 * Pages through a list of image resource IDs in a ViewPager, one inflated page per ID.
 * instantiateItem builds the page, picks its scale type from fitStart and hands the ID to Glide.
 * The page view itself is returned as the key object, which isViewFromObject compares by identity
 * and destroyItem removes from the container.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorredex.customer.R;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<Integer> images;
    private Context context;
    /**
     * True aligns each image to the top-left with FIT_START; false centers it unscaled with
     * CENTER. The two-argument constructor sets false.
     */
    private boolean fitStart;

    public ImagePagerAdapter(Context context,List<Integer> images) {
        this.context = context;
        this.images = images;
        fitStart = false;
    }

    public ImagePagerAdapter(Context context,List<Integer> images,boolean fitStart) {
        this.context = context;
        this.images = images;
        this.fitStart = fitStart;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context,R.layout.item_image_pager,null);
        ImageView imageView = view.findViewById(R.id.iv_img_pager);
        if (fitStart) {
            imageView.setScaleType(ImageView.ScaleType.FIT_START);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        }
        // position indexes images directly, and getCount reports the size of the same list.
        loadImage(images.get(position),imageView);
        container.addView(view);
        return view;
    }

    private void loadImage(int imageId, ImageView img) {
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.load_poster);
        // Memory and disk caching are both turned off, so each page creation loads the resource
        // again; the placeholder shows until Glide finishes.
        Glide.with(context).load(imageId).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).apply(options).into(img);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
