/*
 * Glide calls transform with the target size. It centre-crops the source to that size, paints a
 * rounded rectangle filled from the cropped pixels onto a pooled bitmap, then paints square
 * patches over the corners the CornerType leaves unrounded. The disk cache key, equals and
 * hashCode are all built from the same ID, radius and corner type, so two instances with equal
 * settings share cached results.
 */
package com.dorredex.customer.weight;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the image and rounds the chosen corners with the given
 * radius (in pixels of the result).
 */
public class GlideRoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "com.dorredex.customer.weight.GlideRoundedCornersTransform";

    private final float radius;
    private final CornerType cornerType;

    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the rounded rectangle cover the whole output, so the radius is in
        // pixels of the cropped bitmap.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 keeps the alpha needed for the transparent corners outside the rounded shape.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the pooled bitmap as having transparency, whatever flag it held before.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Square off the corners that are not rounded.
        float r = Math.min(radius, Math.min(width, height) / 2f);
        // The patch is painted with the same shader, so it fills that corner with the image's
        // pixels. For a 100x60 result with radius 40, r is min(40, 30) = 30.
        if (!cornerType.topLeft) {
            canvas.drawRect(0, 0, r, r, paint);
        }
        if (!cornerType.topRight) {
            canvas.drawRect(width - r, 0, width, r, paint);
        }
        if (!cornerType.bottomLeft) {
            canvas.drawRect(0, height - r, r, height, paint);
        }
        if (!cornerType.bottomRight) {
            canvas.drawRect(width - r, height - r, width, height, paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius 8 with ALL hashes ID followed by "8.0ALL". Any setting that changes the output
        // must be part of this text, or results from different settings share a cache entry.
        messageDigest.update((ID + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundedCornersTransform
                && ((GlideRoundedCornersTransform) o).radius == radius
                && ((GlideRoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return (ID + radius + cornerType).hashCode();
    }

    public enum CornerType {
        ALL(true, true, true, true);

        final boolean topLeft;
        final boolean topRight;
        final boolean bottomLeft;
        final boolean bottomRight;

        CornerType(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomLeft = bottomLeft;
            this.bottomRight = bottomRight;
        }
    }
}
