package com.alnenia.publicbicycle.activity.yimageloader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alnenia.publicbicycle.activity.yimageloader.factory.YGlideFactory;
import com.alnenia.publicbicycle.activity.yimageloader.request.IYLoadRequest;
import com.alnenia.publicbicycle.activity.yimageloader.transfor.YRoundRectTransform;

/**
 * Static entry point. Every call builds a fresh service through YGlideFactory, so this class keeps
 * no state between calls.
 */
public class YImgLoader {

    //with
    public static IYLoadRequest with(Activity activity) {
        return YGlideFactory.creatService().with(activity);
    }
    public static IYLoadRequest with(Fragment fragment) {
        return YGlideFactory.creatService().with(fragment);
    }
    public static IYLoadRequest with(android.app.Fragment fragment) {
        return YGlideFactory.creatService().with(fragment);
    }
    public static IYLoadRequest with(Context context) {
        return YGlideFactory.creatService().with(context);
    }


    /**
     * Cache and request controls go straight to a newly created service; whatever they change
     * lives behind that service, not here.
     */
    public static void clearDiskCache(Context context) {
        YGlideFactory.creatService().clearDiskCache(context);
    }

    public static void clearMemory(Context context) {
        YGlideFactory.creatService().clearMemory(context);
    }

    public static void pauseRequests(Context context) {
        YGlideFactory.creatService().pauseRequests(context);
    }

    public static void resumeRequests(Context context) {
        YGlideFactory.creatService().resumeRequests(context);
    }


    //default
    public static void loadImg(Activity activity, ImageView imageView, String url ,int defDrawable){
        // The same resource serves as placeholder and error image, so the default shows while
        // loading and stays if the load fails. apply() must come before into(), because chained
        // options only reach the request when apply() runs.
        with(activity)
                .load(url)
                .error(defDrawable)
                .placeholder(defDrawable)
                .apply()
                .into(imageView);
    }
    public static void loadImg(android.app.Fragment fragment, ImageView imageView, String url ,int defDrawable){
        with(fragment)
                .load(url)
                .error(defDrawable)
                .placeholder(defDrawable)
                .apply()
                .into(imageView);
    }
    public static void loadImg(Fragment fragment, ImageView imageView, String url ,int defDrawable){
        with(fragment)
                .load(url)
                .error(defDrawable)
                .placeholder(defDrawable)
                .apply()
                .into(imageView);
    }
    public static void loadImg(Context context, ImageView imageView, String url ,int defDrawable){
        with(context)
                .load(url)
                .error(defDrawable)
                .placeholder(defDrawable)
                .apply()
                .into(imageView);
    }

    //cicle
    public static void loadImgCicle(Activity activity, ImageView imageView, String url ,int defDrawable){
        // circleCrop is added after the first apply(), so a second apply() is needed before
        // into(). Both calls apply the same options object, which by then also holds the crop.
        with(activity)
                .load(url)
                .error(defDrawable)
                .placeholder(defDrawable)
                .apply()
                .circleCrop()
                .apply()
                .into(imageView);
    }
    public static void loadImgCicle(android.app.Fragment fragment, ImageView imageView, String url ,int defDrawable){
        with(fragment)
                .load(url)
                .error(defDrawable)
                .placeholder(defDrawable)
                .apply()
                .circleCrop()
                .apply()
                .into(imageView);
    }
    public static void loadImgCicle(Fragment fragment, ImageView imageView, String url ,int defDrawable){
        with(fragment)
                .load(url)
                .error(defDrawable)
                .placeholder(defDrawable)
                .apply()
                .circleCrop()
                .apply()
                .into(imageView);
    }
    public static void loadImgCicle(Context context, ImageView imageView, String url ,int defDrawable){
        with(context)
                .load(url)
                .error(defDrawable)
                .placeholder(defDrawable)
                .apply()
                .circleCrop()
                .apply()
                .into(imageView);
    }

    //roundRect
    public static void loadImgRoundRect(Activity activity, ImageView imageView, String url ,int radius, int defDrawable){
        // Rounded corners come from YRoundRectTransform with the given radius. optionalTransform
        // skips image types it cannot handle instead of failing the load.
        with(activity)
                .load(url)
                .error(defDrawable)
                .placeholder(defDrawable)
                .apply()
                .optionalTransform(new YRoundRectTransform(radius))
                .apply()
                .into(imageView);
    }
    /**
     * This overload draws rounded corners with radius, not a circle. One apply() is enough because
     * every option is set before it.
     */
    public static void loadImgCicle(android.app.Fragment fragment, ImageView imageView, String url ,int radius, int defDrawable){
        with(fragment)
                .load(url)
                .error(defDrawable)
                .placeholder(defDrawable)
                .optionalTransform(new YRoundRectTransform(radius))
                .apply()
                .into(imageView);
    }
    public static void loadImgCicle(Fragment fragment, ImageView imageView, String url ,int radius, int defDrawable){
        with(fragment)
                .load(url)
                .error(defDrawable)
                .placeholder(defDrawable)
                .optionalTransform(new YRoundRectTransform(radius))
                .apply()
                .into(imageView);
    }
    public static void loadImgCicle(Context context, ImageView imageView, String url ,int radius, int defDrawable){
        with(context)
                .load(url)
                .error(defDrawable)
                .placeholder(defDrawable)
                .optionalTransform(new YRoundRectTransform(radius))
                .apply()
                .into(imageView);
    }
}
