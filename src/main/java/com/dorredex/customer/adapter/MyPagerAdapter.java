/*
 * Shows a list of image resource IDs as ViewPager pages, each one an item_vp_base view whose image
 * is loaded through GlideApp. The isHome flag picks the image scale type. The pager adds pages
 * through instantiateItem and removes them through destroyItem.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorredex.customer.R;
import com.dorredex.customer.weight.GlideApp;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<Integer> mData;
    private boolean isHome;

    /**
     * Without the flag, images use CENTER scaling.
     */
    public MyPagerAdapter(Context c, List<Integer> d) {
        mContext = c;
        mData = d;
        isHome = false;
    }

    public MyPagerAdapter(Context c, List<Integer> d,boolean isHome) {
        mContext = c;
        mData = d;
        this.isHome = isHome;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        View view = View.inflate(mContext, R.layout.item_vp_base, null);
        ImageView imageView = view.findViewById(R.id.iv_image);
        if (isHome) {
            imageView.setScaleType(ImageView.ScaleType.FIT_START);
        }else {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        }
        GlideAppImage(mData.get(position),imageView);

        container.addView(view);
        return view;
    }

    /**
     * Loads with a placeholder and skips both the memory and disk caches, so every page creation
     * decodes the resource again.
     */
    private void GlideAppImage(int image,ImageView view) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.icon_defualt_car_bitmap);
        GlideApp.with(mContext)
                .load(image)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(requestOptions)
                .into(view);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // matches each page to its view.
        return view == object;
    }


}
