package com.dorredex.customer.weight;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * What Glide's annotation processor generates for the app: the entry point that hands out
 * GlideRequestManager (Glide builds it through GeneratedAppGlideModuleImpl's factory).
 */
public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static GlideRequestManager with(@NonNull Context context) {
        return (GlideRequestManager) Glide.with(context);
    }
}
