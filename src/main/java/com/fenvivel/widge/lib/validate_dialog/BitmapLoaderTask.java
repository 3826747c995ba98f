package com.fenvivel.widge.lib.validate_dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads and decodes one picture off the main thread, then hands it to the callback on the
 * main thread. The callback gets null when the download or the decoding fails.
 */
public class BitmapLoaderTask extends AsyncTask<String, Void, Bitmap> {

    public interface OnBitmapLoaded {
        void onLoaded(Bitmap bitmap);
    }

    private final OnBitmapLoaded mCallback;

    public BitmapLoaderTask(OnBitmapLoaded callback) {
        mCallback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream is = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (mCallback != null) {
            mCallback.onLoaded(bitmap);
        }
    }
}
