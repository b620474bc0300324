package com.dorredex.customer.util.picture;

import com.luck.picture.lib.engine.CompressFileEngine;

/**
 * Compress step handed to PictureSelector. No compressor is on the class path, so the picked file
 * goes on as it is (BasePhotoActivity then uses the real path as the compress path).
 */
public class PictureCompressEngine implements CompressFileEngine {
}
