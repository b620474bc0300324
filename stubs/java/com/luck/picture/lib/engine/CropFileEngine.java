// Stand-in for PictureSelector's CropFileEngine (not served by any registry here): only the members this app calls.
// The stand-in picker shows no grid and neither crops nor compresses, so it calls no engine method.
package com.luck.picture.lib.engine;

public interface CropFileEngine {
}
