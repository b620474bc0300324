package com.dorredex.customer.weight.watch;

import android.net.Uri;
import android.widget.ImageView;

import byc.imagewatcher.ImageWatcher;

import com.orhanobut.logger.Logger;

/**
 * Long presses on a picture of the full-screen preview: they are only logged.
 */
public class ImageWatcherLongPressListener implements ImageWatcher.n {

    @Override
    public void a(ImageView imageView, Uri uri, int position) {
        Logger.i("long press [" + position + "] " + uri);
    }
}
