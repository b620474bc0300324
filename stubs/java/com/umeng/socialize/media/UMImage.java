// Stand-in for Umeng share's UMImage (not served by any registry here): only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
