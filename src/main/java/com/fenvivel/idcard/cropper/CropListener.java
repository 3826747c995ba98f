/*
 * Callback interface that hands a finished Bitmap to onFinish.
 */
package com.fenvivel.idcard.cropper;

import android.graphics.Bitmap;

public interface CropListener {

    void onFinish(Bitmap bitmap);
}
