/*
 * Rounds corners through Glide's TransformationUtils.roundedCorners using one fixed pixel radius.
 * Every cache identity (equals, hashCode, disk key) is built from the class ID plus that radius,
 * so Glide's memory and disk caches keep results apart per radius.
 */
package com.alnenia.publicbicycle.activity.yimageloader.transfor;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rounds the bitmap's corners with the given radius in pixels. Two transforms with the same radius
 * are equal, so Glide can reuse cached results.
 */
public class YRoundRectTransform extends BitmapTransformation {
    private static final String ID = "com.alnenia.publicbicycle.activity.yimageloader.transfor.YRoundRectTransform";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int radius;

    public YRoundRectTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the output keeps the input size and the pool
        // supplies its bitmap.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof YRoundRectTransform && ((YRoundRectTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Must agree with equals, which compares only radius: e.g. radius 8 gives ID.hashCode() *
        // 31 + 8 for every instance.
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // ByteBuffer is big-endian by default, so radius 8 adds the bytes 00 00 00 08 after the ID
        // bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
