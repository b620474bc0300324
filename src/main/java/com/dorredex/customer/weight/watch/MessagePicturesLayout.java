package com.dorredex.customer.weight.watch;

import android.net.Uri;
import android.util.SparseArray;
import android.widget.ImageView;

import java.util.List;

/**
 * Holds the listener a picture grid tells when one of its pictures is tapped.
 */
public class MessagePicturesLayout {

    public interface OnPictureClickListener {
        /**
         * @param imageView     the tapped thumbnail
         * @param imageOriginal position to thumbnail, for the pictures on screen
         * @param uris          all the pictures of the grid
         */
        void onPictureClick(ImageView imageView, SparseArray<ImageView> imageOriginal, List<Uri> uris);
    }
}
