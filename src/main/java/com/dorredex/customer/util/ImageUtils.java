/*
 * Turns Base64 text into a Bitmap and saves a Bitmap as a full-quality JPEG into shared storage.
 * The save path depends on the API level. Below Android Q it writes a file under external storage
 * and asks the media scanner to index it. From Q on it inserts a pending MediaStore row, streams
 * into it and then clears the pending flag. Both paths post an EventMessage with what code 29718
 * on the default EventBus, and only after the write succeeds.
 */
package com.dorredex.customer.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {


    /**
     * Returns null when the text is not valid Base64, because the decode exception is caught, and
     * also when the bytes are not a decodable image, because decodeByteArray then gives null.
     */
    public static Bitmap decodeBase64(String base64) {
        Bitmap bitmap = null;
        try {
            byte[] decode = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 保存图片到sd并插入到图库
     * @param context
     * @param bmp
     * @param fileName
     */
    public static void saveBitmap(Context context, Bitmap bmp, String fileName) {


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //获取外部存储目录即 SDCard
            String storePath = Environment.getExternalStorageDirectory().getPath();
            File appDir = null;

            //判断sd卡是否已挂载
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = storePath + File.separator + "demoapp" + File.separator + fileName;
                try {
                    appDir = new File(path);
                    Logger.i("saveBitmap path:" + appDir);
                    // Parent folders are made first because createNewFile fails when the directory
                    // is missing.
                    if (!appDir.exists()) {
                        appDir.getParentFile().mkdirs();
                        appDir.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(appDir);
                    //通过io流的方式来压缩保存图片
                    try {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }

                    //保存图片后发送广播通知更新数据库
                    Uri uri = Uri.fromFile(appDir);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(uri));
                    EventBus.getDefault().post(new EventMessage(29718));
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "demoapp");
            // IS_PENDING 1 keeps the new row hidden from other apps until it is set back to 0
            // after the stream closes.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
            contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis());


            ContentResolver resolver = context.getContentResolver();
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                OutputStream fos = context.getContentResolver().openOutputStream(imageUri);
                //通过io流的方式来压缩保存图片
                try {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }

                // Clearing the values first makes the update change only the pending flag.
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);

                resolver.update(imageUri, contentValues, null, null);

                EventBus.getDefault().post(new EventMessage(29718));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
