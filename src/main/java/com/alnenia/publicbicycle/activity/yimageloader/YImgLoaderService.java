package com.alnenia.publicbicycle.activity.yimageloader;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import com.alnenia.publicbicycle.activity.yimageloader.request.IYLoadRequest;
import com.alnenia.publicbicycle.activity.yimageloader.request.IYLoadService;
import com.alnenia.publicbicycle.activity.yimageloader.request.YLoadRequestManager;
import com.bumptech.glide.Glide;

/**
 * IYLoadService on Glide: each with() wraps the RequestManager Glide gives for that host, so loads
 * follow the host's lifecycle.
 */
public class YImgLoaderService implements IYLoadService {

    @Override
    public IYLoadRequest with(Activity activity) {
        return new YLoadRequestManager(Glide.with(activity));
    }

    @Override
    public IYLoadRequest with(Fragment fragment) {
        return new YLoadRequestManager(Glide.with(fragment));
    }

    @Override
    public IYLoadRequest with(androidx.fragment.app.Fragment fragment) {
        return new YLoadRequestManager(Glide.with(fragment));
    }

    @Override
    public IYLoadRequest with(Context context) {
        return new YLoadRequestManager(Glide.with(context));
    }

    /**
     * Glide requires this off the main thread, so it runs on a new background thread.
     */
    @Override
    public void clearDiskCache(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * Must be called on the main thread.
     */
    @Override
    public void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
