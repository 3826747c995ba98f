package com.alnenia.publicbicycle.activity.yimageloader.request;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Bridges Glide's SimpleTarget to YSimpleTarget. With the no-arg constructor Glide loads at the
 * original size.
 */
public class YSimpleTargetHandler extends SimpleTarget {
    YSimpleTarget mYSimpleTarget;

    public YSimpleTargetHandler(YSimpleTarget ySimpleTarget) {
        mYSimpleTarget = ySimpleTarget;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // A null callback is allowed; the loaded resource is then dropped.
        if (mYSimpleTarget != null){
            mYSimpleTarget.onResourceReady(resource);
        }
    }
}
