/*
 * Writes a Bitmap to a file in a chosen compression format. The three shorter overloads turn a
 * path into a File through FileUtils.getFileByPath or default recycle to false. All of them end in
 * the four-argument save, which rejects null or zero-sized bitmaps, makes sure the file exists,
 * compresses at quality 80 and closes the stream in finally.
 */
package com.fenvivel.idcard.utils;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    public static boolean save(Bitmap bitmap, String filePath, Bitmap.CompressFormat format) {
        return save(bitmap, FileUtils.getFileByPath(filePath), format, false);
    }

    public static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        return save(bitmap, file, format, false);
    }

    public static boolean save(Bitmap bitmap, String filePath, Bitmap.CompressFormat format, boolean recycle) {
        return save(bitmap, FileUtils.getFileByPath(filePath), format, recycle);
    }

    public static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format, boolean recycle) {
        // A null bitmap or one with zero width or height returns false before any file is touched.
        if (isEmptyBitmap(bitmap))
            return false;
        if (!FileUtils.createOrExistsFile(file))
            return false;
        System.out.println(bitmap.getWidth() + ", " + bitmap.getHeight());
        boolean result = false;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 80 out of 100 is passed for every format, and lossless PNG ignores it; the
            // result is compress's own return value.
            result = bitmap.compress(format, 80, bufferedOutputStream);
            // The bitmap is recycled only after compress has finished writing and only when asked,
            // so callers who still need it pass false.
            if (recycle && !bitmap.isRecycled())
                bitmap.recycle();
        } catch (IOException e) {
            // An IOException, such as the file not being openable, leaves result false.
            e.printStackTrace();
        } finally {
            // Runs whether or not writing threw, so the stream is closed; the early returns above
            // never open one.
            FileUtils.closeIO(bufferedOutputStream);
        }
        return result;
    }

    private static boolean isEmptyBitmap(Bitmap bitmap) {
        boolean empty;
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            empty = true;
        } else {
            empty = false;
        }
        return empty;
    }
}
