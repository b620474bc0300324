/*
 * Glide request manager that hands out GlideRequest builders instead of plain ones. as() creates
 * each typed builder, and the asBitmap(), asDrawable() and load() overrides call the parent and
 * cast its result back. It also makes sure the default request options handed to the parent are
 * GlideRequestOptions.
 */
package com.dorredex.customer.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context) {
        // The lifecycle and tree node go to the parent, which uses them to tie requests to the
        // owner's lifecycle.
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        // Every load() override returns a Drawable request because the parent starts each load
        // from asDrawable().
        return (GlideRequest<Drawable>) super.load(drawable);
    }
    /**
     * Every typed builder is made here. The casts in asBitmap(), asDrawable() and load() assume the parent builds
     * its requests through as(), so this must keep returning a GlideRequest or those casts throw.
     */
    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Passing this as the manager means requests from the new builder are tracked by this
        // manager.
        return new GlideRequest<>(glide, /*requestManager=*/ this, resourceClass, context);
    }
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable @DrawableRes @RawRes Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        // This Object form takes any model type the parent can load, and null is allowed.
        return (GlideRequest<Drawable>) super.load(model);
    }
    // 非 GlideRequestOptions 的选项先转换为 GlideRequestOptions 再交给父类
    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        // An instance already of the subtype is stored as it is. Any other is copied by apply()
        // onto a new instance, so the caller's object is not the one kept.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }
}
