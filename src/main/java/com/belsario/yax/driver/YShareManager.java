/*
 * Opens the share picker. The text fields of a share are packed into an Intent under the key
 * constants below. The Mob SDK is initialised with the app key and secret read from resources. A
 * YShareDialog built from that Intent is then shown docked to the bottom of the screen at full
 * width, and the optional bitmap and click listener are handed to the dialog only after it is
 * shown.
 */
package com.belsario.yax.driver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;

import com.mob.MobSDK;

public class YShareManager {

    public static final String keyBottomPop = "share_pop_type";
    public static final String key_title = "share_title";
    public static final String key_content = "share_content";
    public static final String key_picurl = "share_picurl";
    public static final String key_url = "share_url";
    public static final String key_qr = "key_qr";
    public static final String key_type = "share_type";


    public static interface ShareCallback {
        public void onComplete();

        public void onCancel();

        public void onError(int code, String error);
    }


    /**
     * Process-wide static slot; startShare neither sets nor reads it.
     */
    public static ShareCallback shareCallback;

    public static void startShare(Activity context, String title,
                                  String content, String picurl, String url,
                                  String type, View.OnClickListener dialogItemsClick, Bitmap btibmap) {


        // Only title, content, picurl, url and type travel in the Intent; the bitmap and the click
        // listener are passed to the dialog through setters instead.
        Intent intent = new Intent();
        intent.putExtra(key_title, title);
        intent.putExtra(key_content, content);
        intent.putExtra(key_picurl, picurl);
        intent.putExtra(key_url, url);
        intent.putExtra(key_type, type);
        // The SDK is initialised on every call, before the dialog is built, so key and secret are
        // in place before any platform is picked.
        MobSDK.init(context, context.getResources().getString(com.belsario.yax.driver.share.R.string.share_appkey), context.getResources().getString(com.belsario.yax.driver.share.R.string.share_appsecret));
        YShareDialog shareDialog = new YShareDialog(context, com.belsario.yax.driver.share.R.style.shareDialogFull, intent);
        shareDialog.show();
        // A null bitmap or null listener is simply not passed on to the dialog.
        if (null != btibmap) {
            shareDialog.setBitmap(btibmap);
        }

        if (null != dialogItemsClick) {
            shareDialog.setOnclic(dialogItemsClick);
        }

        // Bottom gravity plus a MATCH_PARENT width turns the dialog into a full-width sheet at the
        // screen's bottom edge; only the width is changed, and the height stays as the window had
        // it.
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams lp = shareDialog.getWindow()
                .getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        shareDialog.getWindow().setAttributes(lp);

    }

}
