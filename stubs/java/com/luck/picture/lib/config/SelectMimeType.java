// Stand-in for PictureSelector's SelectMimeType (not served by any registry here): only the members this app calls.
package com.luck.picture.lib.config;

public final class SelectMimeType {

    public static int ofImage() {
        return 1;
    }
}
