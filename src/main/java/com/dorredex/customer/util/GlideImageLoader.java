/*
 * Serves two image libraries with one Glide-backed loader. displayImage fills a banner's ImageView
 * from any path Glide accepts, and load feeds full-screen previews to ImageWatcher through its
 * callback.
 */
package com.dorredex.customer.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import byc.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader implements ImageWatcher.Loader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return null;
    }

    /** Loads a picture of the full-screen preview. */
    @Override
    public void load(Context context, Uri uri, ImageWatcher.LoadCallback callback) {
        // A CustomTarget built with no size arguments requests the image at its original size and
        // receives the drawable, so the drawable can be handed to ImageWatcher instead of being
        // set on a view.
        Glide.with(context).load(uri).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                callback.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onLoadFailed();
            }

            // Nothing here keeps the drawable, so a cleared load needs no release step.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
