package com.alnenia.publicbicycle.activity.yimageloader.request;

/**
 * Callback for loads not bound to an ImageView. T is Drawable for requests built through
 * YLoadLogic.
 */
public abstract class YSimpleTarget<T> {
    public abstract void onResourceReady(T resource);
}
