package com.alnenia.publicbicycle.activity.yimageloader.request;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestManager;

import java.io.File;

/**
 * Adapts a Glide RequestManager to IYLoadRequest. Each load returns a new YLoadLogic around a
 * RequestBuilder<Drawable>, so options never carry over from one load to the next.
 */
public class YLoadRequestManager implements IYLoadRequest {
    private RequestManager mRequestManager;

    public YLoadRequestManager(RequestManager mRequestManager) {
        this.mRequestManager = mRequestManager;
    }

    @Override
    public IYLoadLogic load(Integer imageRes) {
        return new YLoadLogic(mRequestManager.load(imageRes));
    }

    @Override
    public IYLoadLogic load(String imageUrl) {
        return new YLoadLogic(mRequestManager.load(imageUrl));
    }

    @Override
    public IYLoadLogic load(Uri imageUrl) {
        return new YLoadLogic(mRequestManager.load(imageUrl));
    }

    @Override
    public IYLoadLogic load(Drawable drawable) {
        return new YLoadLogic(mRequestManager.load(drawable));
    }

    @Override
    public IYLoadLogic load(Bitmap bitmap) {
        return new YLoadLogic(mRequestManager.load(bitmap));
    }

    @Override
    public IYLoadLogic load(File file) {
        return new YLoadLogic(mRequestManager.load(file));
    }
}
