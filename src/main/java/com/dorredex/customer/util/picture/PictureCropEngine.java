package com.dorredex.customer.util.picture;

import com.luck.picture.lib.engine.CropFileEngine;

/**
 * Crop step handed to PictureSelector. No cropper is on the class path, so the photo is not cropped.
 */
public class PictureCropEngine implements CropFileEngine {
}
