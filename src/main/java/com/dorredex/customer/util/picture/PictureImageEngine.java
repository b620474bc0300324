package com.dorredex.customer.util.picture;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * Image loader handed to PictureSelector for its album screens.
 */
public class PictureImageEngine implements ImageEngine {

    private static PictureImageEngine instance;

    private PictureImageEngine() {
    }

    public static PictureImageEngine create() {
        if (instance == null) {
            instance = new PictureImageEngine();
        }
        return instance;
    }
}
