/*
 * Builds and sends one share through ShareSDK and prepares the image that goes with it. startShare
 * uses image mode when a bitmap is given and webpage mode otherwise. When no picture URL is given
 * it falls back to the app icon composited onto white. It stops WeChat, Moments and Weibo shares
 * when the platform reports no valid client, and it reports the outcome with toasts. getBitmap
 * loads the icon, and changeColor with its two helpers flattens translucency onto white pixel by
 * pixel.
 */
package com.belsario.yax.driver;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class YShareUtils {

    /**
     * app icon
     */
    public static Bitmap getBitmap(Context ctx) {
        // Reads the launcher icon of the app's own package; the icon drawable must be a
        // BitmapDrawable for the cast below to succeed.
        ApplicationInfo info = null;
        PackageManager manager = null;
        try {
            manager = ctx.getApplicationContext().getPackageManager();
            info = manager.getApplicationInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return ((BitmapDrawable) manager.getApplicationIcon(info)).getBitmap();
    }

    public static void startShare(final Context context, String platName, String title, String content, String picurl, String url, Bitmap bitmap) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Image mode: title and text are cleared, the bitmap becomes the image data, and url is
        // passed as the image path.
        if (bitmap != null) {
            sp.setTitle(null);
            sp.setText(null);
            sp.setImagePath(url);
            sp.setImageData(bitmap);
            sp.setShareType(Platform.SHARE_IMAGE);
            // When picurl is empty, the image data set just above is replaced by the whitened app
            // icon; otherwise the picture URL is added alongside the bitmap.
            if (!TextUtils.isEmpty(picurl)) {
                sp.setImageUrl(picurl);
            } else {
                Bitmap bm = getBitmap(context);
                Bitmap bitmap2 = changeColor(bm);
                sp.setImageData(bitmap2);
            }

        } else {
            // Webpage mode: url serves both as the link behind the title and as the page being
            // shared.
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitleUrl(url); // 标题的超链接
            sp.setUrl(url);
            // Weibo gets only the title, sent as its text; every other platform gets title and
            // content separately.
            if (SinaWeibo.NAME.equals(platName)) {
                sp.setText(title);
            } else {
                sp.setTitle(title);
                sp.setText(content);
            }

            if (!TextUtils.isEmpty(picurl)) {
                sp.setImageUrl(picurl);
            } else {
                Bitmap bm = getBitmap(context);
                Bitmap bitmap2 = changeColor(bm);
                sp.setImageData(bitmap2);
            }

        }

        Platform platform = ShareSDK.getPlatform(platName);
        // Only these three platform names are checked for a client; any other name goes straight
        // to sharing. When the client is not valid, the user is told which app is missing and
        // nothing is shared.
        if (platName.equals(Wechat.NAME) || platName.equals(WechatMoments.NAME)
                || platName.equals(SinaWeibo.NAME)) {
            if (!platform.isClientValid()) {
                if (platName.equals(Wechat.NAME)
                        || platName.equals(WechatMoments.NAME)) {
                    Toast.makeText(context, context.getString(com.belsario.yax.driver.share.R.string.share_nowechat), Toast.LENGTH_SHORT).show();
                    return;
                } else if (platName.equals(SinaWeibo.NAME)) {
                    Toast.makeText(context, context.getString(com.belsario.yax.driver.share.R.string.share_nosina), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // Each outcome only shows a long toast: share_error on error, and share_ok on both
        // completion and cancel.
        platform.setPlatformActionListener(new PlatformActionListener() {
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Toast.makeText(context, context.getString(com.belsario.yax.driver.share.R.string.share_error), Toast.LENGTH_LONG).show();
            }

            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                Toast.makeText(context, context.getString(com.belsario.yax.driver.share.R.string.share_ok), Toast.LENGTH_LONG).show();
            }

            public void onCancel(Platform arg0, int arg1) {
                Toast.makeText(context, context.getString(com.belsario.yax.driver.share.R.string.share_ok), Toast.LENGTH_LONG).show();
            }
        });
        platform.share(sp);
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size in which every pixel is made opaque by
     * blending it over white; null input returns null.
     */
    public static Bitmap changeColor(Bitmap oldBitmap) {
        if (oldBitmap == null) {
            return null;
        }
        int width = oldBitmap.getWidth();
        int height = oldBitmap.getHeight();

        // 二维矩阵，保存每个像素点的颜色值
        int[] pixels = new int[width * height];
        // 将指定矩形区域的像素颜色保存到pixels
        int pos = 0;
        // Rows are walked in the outer loop and columns in the inner loop, so pixels fills in
        // row-major order, which matches createBitmap with a stride equal to width.
        for (int i = 0; i < height; ++i)
            for (int j = 0; j < width; ++j) {
                pixels[pos++] = getMixtureWhite(oldBitmap.getPixel(j, i));
            }
        return Bitmap.createBitmap(pixels, width, height,
                Bitmap.Config.ARGB_8888);
    }

    /**
     * Alpha is dropped from the result, because Color.rgb always yields a fully opaque colour.
     */
    private static int getMixtureWhite(int colorInt) {
        int alpha = Color.alpha(colorInt);
        int red = Color.red(colorInt);
        int green = Color.green(colorInt);
        int blue = Color.blue(colorInt);

        red = getSingleMixtureWhite(red, alpha);
        green = getSingleMixtureWhite(green, alpha);
        blue = getSingleMixtureWhite(blue, alpha);
        return Color.rgb(red, green, blue);
    }

    private static int getSingleMixtureWhite(int color, int alpha) {
        // Blends one channel over white: the channel times alpha over 255, plus the white that
        // shows through. Example: channel 200 at alpha 128 gives 200*128/255 = 100 by integer
        // division, plus 127, for 227. Alpha 0 gives 255 and alpha 255 keeps the channel
        // unchanged; the clamp keeps the result at most 255.
        int newColor = (color * alpha / 255) + (255 - alpha);
        return newColor > 255 ? 255 : newColor;
    }
}
