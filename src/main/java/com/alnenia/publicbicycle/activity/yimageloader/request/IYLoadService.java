package com.alnenia.publicbicycle.activity.yimageloader.request;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

/**
 * Here Fragment is the platform android.app.Fragment; the androidx one is written out in full.
 */
public interface IYLoadService {
    IYLoadRequest with(Activity activity);

    IYLoadRequest with(Fragment fragment);

    IYLoadRequest with(androidx.fragment.app.Fragment fragment);

    IYLoadRequest with(Context context);

    void clearDiskCache(Context context);

    void clearMemory(Context context);

    void pauseRequests(Context context);

    void resumeRequests(Context context);
}
