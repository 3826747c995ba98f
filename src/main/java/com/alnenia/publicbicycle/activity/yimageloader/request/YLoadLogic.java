package com.alnenia.publicbicycle.activity.yimageloader.request;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Wraps one Glide RequestBuilder and collects options in a single RequestOptions. Every option
 * method mutates that object and returns this for chaining.
 */
public class YLoadLogic implements IYLoadLogic {
    private RequestBuilder<Drawable> load;
    private RequestOptions mRequestOptions;

    public YLoadLogic(RequestBuilder<Drawable> load) {
        this.load = load;
    }

    /**
     * Created on first use, so apply() with no options set still applies an empty RequestOptions.
     */
    private RequestOptions getOption() {
        if (mRequestOptions == null) {
            mRequestOptions = new RequestOptions();
        }
        return mRequestOptions;
    }

    @Override
    public IYLoadLogic override(int x, int y) {
        getOption().override(x, y);
        return this;
    }

    @Override
    public IYLoadLogic centerCrop() {
        getOption().centerCrop();
        return this;
    }

    @Override
    public IYLoadLogic timeout(int i) {
        getOption().timeout(i);
        return this;
    }

    @Override
    public IYLoadLogic fitCenter() {
        getOption().fitCenter();
        return this;
    }

    @Override
    public IYLoadLogic circleCrop() {
        getOption().circleCrop();
        return this;
    }

    @Override
    public IYLoadLogic error(Drawable drawable) {
        getOption().error(drawable);
        return this;
    }

    @Override
    public IYLoadLogic error(int defDrawable) {
        getOption().error(defDrawable);
        return this;
    }

    @Override
    public IYLoadLogic placeholder(int defDrawable) {
        getOption().placeholder(defDrawable);
        return this;
    }

    @Override
    public IYLoadLogic diskCacheAll() {
        getOption().diskCacheStrategy(DiskCacheStrategy.ALL);
        return this;
    }

    @Override
    public IYLoadLogic skipMemoryCache(boolean isOpen) {
        getOption().skipMemoryCache(isOpen);
        return this;
    }

    @Override
    public IYLoadLogic diskCacheNone() {
        getOption().diskCacheStrategy(DiskCacheStrategy.NONE);
        return this;
    }

    @Override
    public IYLoadLogic diskCacheData() {
        getOption().diskCacheStrategy(DiskCacheStrategy.DATA);
        return this;
    }

    @Override
    public IYLoadLogic diskCacheResource() {
        getOption().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        return this;
    }

    @Override
    public IYLoadLogic placeholder(Drawable loading) {
        getOption().placeholder(loading);
        return this;
    }

    @Override
    public IYLoadLogic optionalTransform(BitmapTransformation transformation) {
        getOption().optionalTransform(transformation);
        return this;
    }

    @Override
    public IYLoadLogic diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        getOption().diskCacheStrategy(diskCacheStrategy);
        return this;
    }

    /**
     * Merges the current options into the builder. Options set after the last apply() are not used
     * by into(). Calling it again re-applies the whole accumulated set, which is how YImgLoader
     * adds circleCrop after the defaults.
     */
    @Override
    public IYLoadLogic apply() {
        load.apply(getOption());
        return this;
    }

    @Override
    public void into(ImageView imageView) {
        load.into(imageView);
    }

    @Override
    public void into(YSimpleTarget ySimpleTarget) {
        // The builder was made for Drawable, so the wrapped target receives a Drawable as its
        // resource.
        load.into(new YSimpleTargetHandler(ySimpleTarget));
    }
}
