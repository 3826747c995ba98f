package com.alnenia.publicbicycle.activity.yimageloader.request;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Fluent options for a single load. Option calls are only recorded; apply() hands them to the
 * request and into() starts it, so apply() must run after the last option and before into().
 */
public interface IYLoadLogic {

    IYLoadLogic override(int x, int y);

    IYLoadLogic centerCrop();

    IYLoadLogic timeout(int i);

    IYLoadLogic fitCenter();

    IYLoadLogic circleCrop();

    IYLoadLogic error(Drawable drawable);

    IYLoadLogic error(int defDrawable);

    IYLoadLogic placeholder(int defDrawable);

    IYLoadLogic diskCacheAll();

    IYLoadLogic skipMemoryCache(boolean isOpen);

    IYLoadLogic diskCacheNone();

    IYLoadLogic diskCacheData();

    IYLoadLogic diskCacheResource();

    IYLoadLogic placeholder(Drawable loading);

    IYLoadLogic optionalTransform(BitmapTransformation transformation);

    IYLoadLogic diskCacheStrategy(DiskCacheStrategy diskCacheStrategy);

    IYLoadLogic apply();

    void into(ImageView imageView);

    void into(YSimpleTarget ySimpleTarget);
}
