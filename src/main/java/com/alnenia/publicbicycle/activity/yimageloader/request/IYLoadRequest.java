package com.alnenia.publicbicycle.activity.yimageloader.request;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

/**
 * Picks the image source. Each load call starts a new IYLoadLogic with its own empty options.
 */
public interface IYLoadRequest {
    IYLoadLogic load(Integer imageRes);

    IYLoadLogic load(String imageUrl);

    IYLoadLogic load(Uri imageUrl);

    IYLoadLogic load(Drawable drawable);

    IYLoadLogic load(Bitmap bitmap);

    IYLoadLogic load(File file);
}
