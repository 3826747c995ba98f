package com.alnenia.publicbicycle.activity.yimageloader.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Instance getters for Glide's disk cache constants. Pass the result to
 * IYLoadLogic.diskCacheStrategy, the only way to select AUTOMATIC.
 */
public class YDiskCacheStrategy {

    public DiskCacheStrategy ALL() {
        return DiskCacheStrategy.ALL;
    }

    public DiskCacheStrategy AUTOMATIC() {
        return DiskCacheStrategy.AUTOMATIC;
    }

    public DiskCacheStrategy DATA() {
        return DiskCacheStrategy.DATA;
    }

    public DiskCacheStrategy NONE() {
        return DiskCacheStrategy.NONE;
    }

    public DiskCacheStrategy RESOURCE() {
        return DiskCacheStrategy.RESOURCE;
    }
}
