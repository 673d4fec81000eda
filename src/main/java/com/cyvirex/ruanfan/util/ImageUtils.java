/*
 * Writes bitmaps as JPEG files in the application's cache directory, first scaling them down so
 * the longer side is at most MAX_SIDE pixels. saveAndgetMyBitmap wraps saveBitmap with a ".jpg"
 * name and returns the absolute path.
 */
package com.cyvirex.ruanfan.util;

import android.graphics.Bitmap;

import com.cyvirex.ruanfan.base.RuanFanApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    private static final int MAX_SIDE = 1280;

    /**
     * 缩小后存成jpg，用来上传
     */
    public static File saveBitmap(Bitmap bitmap, String fileName) {
        // A file of the same name from an earlier call is overwritten.
        File file = new File(RuanFanApplication.getInstance().getCacheDir(), fileName);
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            // One factor for both sides keeps the aspect ratio; e.g. 2560x1920 gives scale 0.5 and
            // 1280x960.
            float scale = MAX_SIDE / (float) side;
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The File is returned even when writing threw an IOException, since the exception is only
        // printed.
        return file;
    }

    /**
     * 存成name.jpg，返回文件的绝对路径
     */
    public static String saveAndgetMyBitmap(String name, Bitmap bitmap) {
        return saveBitmap(bitmap, name + ".jpg").getAbsolutePath();
    }
}
