// Stand-in for PictureSelector's PictureSelector (not served by any registry here): only the members this app calls.
package com.luck.picture.lib.basic;

import android.app.Activity;

public final class PictureSelector {

    private PictureSelector() {
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector();
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel();
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel();
    }
}
