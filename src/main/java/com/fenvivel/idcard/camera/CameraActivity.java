package com.fenvivel.idcard.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.fenvivel.idcard.global.IDCardConstant;
import com.fenvivel.idcard.utils.ImageUtils;

/**
 * Takes one photo with the device camera app, saves it as a JPEG under IDCardConstant's root and
 * hands its path back with RESULT_CODE. A cancelled or failed shot ends with RESULT_CANCELED and
 * no path.
 */
public class CameraActivity extends Activity {
    public static final int REQUEST_CODE = 17;
    public static final int RESULT_CODE = 18;
    public static final String TAKE_TYPE = "take_type";
    public static final String IMAGE_PATH = "image_path";
    private static final int CAPTURE_REQUEST = 1;

    private int mType;

    /**
     * Opens the camera for the fragment; the result comes back to it with REQUEST_CODE. type only
     * names the picture.
     */
    public static void toCameraActivity(Fragment fragment, int type) {
        Intent intent = new Intent(fragment.getActivity(), CameraActivity.class);
        intent.putExtra(TAKE_TYPE, type);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The path of the saved picture in a RESULT_CODE result, or null.
     */
    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getIntExtra(TAKE_TYPE, 0);
        if (savedInstanceState != null) {
            // The camera app is already open; its result arrives in onActivityResult.
            return;
        }
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE_REQUEST);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAPTURE_REQUEST) {
            return;
        }
        // Without EXTRA_OUTPUT the camera app returns the picture as the "data" bitmap extra.
        Bitmap bitmap = null;
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        if (bitmap != null) {
            String path = IDCardConstant.getDirRoot(getApplication()) + "idcard_" + mType + "_" + System.currentTimeMillis() + ".jpg";
            if (ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG)) {
                setResult(RESULT_CODE, new Intent().putExtra(IMAGE_PATH, path));
            }
        }
        finish();
    }
}
