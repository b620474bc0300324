package com.dorredex.customer.weight.watch;

import android.net.Uri;

import byc.imagewatcher.ImageWatcher;

import com.orhanobut.logger.Logger;

/**
 * Logs the pictures of the full-screen preview that could not be loaded.
 */
public class ImageWatcherDownloadListener implements ImageWatcher.DownloadListener {

    @Override
    public void onDownloaded(int position, Uri uri, boolean success) {
        if (!success) {
            Logger.e("picture [" + position + "] not loaded: " + uri);
        }
    }
}
