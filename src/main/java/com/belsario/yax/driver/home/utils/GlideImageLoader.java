/*
 * Banner image loader that loads each item's image through Glide with rounded corners, using one
 * fixed drawable as both the placeholder and the error image.
 */
package com.belsario.yax.driver.home.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belsario.yax.driver.home.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    /**
     * Handed unchanged to RoundedCorners as the corner radius.
     */
    private int dp;
    /**
     * Scale-type code: "1" FIT_XY, "3" FIT_CENTER, "5" CENTER, "6" CENTER_CROP, "7" CENTER_INSIDE;
     * any other value, null included, leaves the view's scale type unchanged.
     */
    private String ScaleType;
    private int placeholderPic;

    public GlideImageLoader(int dp, String ScaleType) {
        this.dp = dp;
        this.ScaleType = ScaleType;
    }

    public GlideImageLoader(int dp, String ScaleType, int placeholderPic) {
        this.dp = dp;
        this.ScaleType = ScaleType;
        this.placeholderPic = placeholderPic;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if ("1".equals(ScaleType)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else if ("3".equals(ScaleType)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if ("5".equals(ScaleType)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        } else if ("6".equals(ScaleType)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if ("7".equals(ScaleType)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        // A null path loads nothing, so the view keeps whatever it showed; any non-null path must
        // be a String or the cast fails.
        if (path != null) {
            RequestOptions options = RequestOptions
                    .bitmapTransform(new RoundedCorners(dp));
            Glide.with(context).load((String) path)
                    .error(R.drawable.driver_activity_default)//加载错误之后的错误图
                    .placeholder(R.drawable.driver_activity_default)
                    .apply(options).into(imageView);
        }

    }
}
