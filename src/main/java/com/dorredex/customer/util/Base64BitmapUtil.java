/*
 * Converts bitmaps to and from Base64 strings and writes a bitmap to a JPEG file. Failures are
 * printed or turned into null rather than thrown.
 */
package com.dorredex.customer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class Base64BitmapUtil {
    //bitmap转换成base64
    public static  String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    //base64转换成bitmap
    public static  Bitmap base64ToBitmap(String base64Data) {
        try {
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            return  BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the bitmap as JPEG to picName plus ".jpg", only when external storage is mounted.
     */
    public static void saveBitmap(Bitmap bm, String picName) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                File f = new File(picName + ".jpg");
                Log.e("TAG", "filePic" + f );
                if (!f.exists()) {
                    // Creates missing parent folders and the file before opening a stream to it.
                    f.getParentFile().mkdirs();
                    f.createNewFile();
                    Log.e("TAG", "文件不存在");
                }
                FileOutputStream out = new FileOutputStream(f);
                try {
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
                // Posted only after a successful write; an IOException skips it.
                EventBus.getDefault().post(new EventMessage(29718));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
