/*
 * Downloads one file at a time with OkHttp as a lazily created singleton, and reports each stage
 * to one DownloadCallback on the main thread. download cancels any earlier call, stores the new
 * listener and enqueues the request. OkHttp's worker thread then runs down, which streams the body
 * to disk and sends int message codes to a main-looper Handler. The handler turns those codes into
 * onStart, onProgress, onFinish and onError on whichever listener is current when the message is
 * handled.
 */
package com.fenvivel.app.update.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.fenvivel.app.update.service.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * apk文件下载, 目前只支持单任务下载
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;

    private String TAG = getClass().getSimpleName();
    private final OkHttpClient okHttpClient;

    /**
     * Holds the call in flight so that a new download can cancel it.
     */
    private Call mCall;

    /**
     * Replaced on each download and read by the handler when a message is handled, not when it was
     * sent.
     */
    DownloadCallback listener;
    /**
     * 开始下载
     */
    private final int startDown = 0;
    /**
     * 下载进度
     */
    private final int progressDown = 1;
    /**
     * 下载完成
     */
    private final int finishDown = 2;

    /**
     * 下载出错
     */
    private final int errorDown = 3;
    /**
     * Written on OkHttp's worker thread in down and read on the main thread when the finish
     * message is handled; volatile makes that write visible.
     */
    volatile File file;

    private Handler mhandler = null;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
        // Bound to the main looper, so every listener call runs on the UI thread. The code fields
        // are constant finals, so they can serve as case labels.
        mhandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages that arrive while no listener is set are dropped.
                if (listener == null) {
                    return;
                }
                switch (msg.what) {
                    case errorDown:
                        listener.onError();
                        Log.e(TAG, "error");
                        break;
                    case progressDown:
                        // arg1 holds the bytes written and arg2 the total; onProgress widens them
                        // to float and long.
                        listener.onProgress(msg.arg1, msg.arg2);
                        Log.e(TAG, "progress");
                        break;
                    case finishDown:
                        listener.onFinish(file);
                        Log.e(TAG, "onFinish");
                        break;
                    case startDown:
                        listener.onStart();
                        Log.e(TAG, "startDown");
                        break;
                }
            }
        };
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的SDCard目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final String fileName, final DownloadCallback listener) {
        final Request request = new Request.Builder().url(url).build();

        // The cancelled call stays silent, because its onFailure and down's catch both check
        // isCanceled.
        if (mCall != null) {
            mCall.cancel();
        }
        this.listener = listener;
        mCall = okHttpClient.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancellation is not reported as an error.
                if (!call.isCanceled()) {
                    mhandler.sendEmptyMessage(errorDown);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    // Closing the body of a non-2xx response releases the connection before the
                    // error is reported.
                    response.body().close();
                    mhandler.sendEmptyMessage(errorDown);
                    return;
                }
                down(call, response, saveDir, fileName);
            }
        });
    }

    private void down(Call call, Response response, String saveDir, String fileName) {
        InputStream is = null;
        FileOutputStream fos = null;
        byte[] buf = new byte[1024];
        try {
            // Sent before the body is read, so onStart is handled before any progress message.
            mhandler.sendEmptyMessage(startDown);
            is = response.body().byteStream();
            // OkHttp returns -1 here when the length is unknown.
            long total = response.body().contentLength();
            // Saved as saveDir/fileName. FileOutputStream truncates any file already there.
            file = new File(saveDir, fileName);
            fos = new FileOutputStream(file.getAbsoluteFile());

            long sum = 0;
            int len;
            long time = System.currentTimeMillis();
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                long curr = System.currentTimeMillis();
                // 每秒最多通知一次进度
                if (curr - time > 1000) {
                    time = curr;
                    Message message = Message.obtain();
                    message.what = progressDown;
                    message.arg1 = (int) sum;
                    message.arg2 = (int) total;
                    mhandler.sendMessage(message);
                }
            }
            // A last update always sends total as both values, so the receiver reaches 100% even
            // though throttling skipped the final reads.
            Message message = Message.obtain();
            message.what = progressDown;
            message.arg1 = (int) total;
            message.arg2 = (int) total;
            mhandler.sendMessage(message);
            fos.flush();
            // Sent only after flush, once every byte has been written to the stream.
            mhandler.sendEmptyMessage(finishDown);
        } catch (Exception e) {
            // Read or write failures count as errors only when the call was not cancelled.
            if (!call.isCanceled()) {
                mhandler.sendEmptyMessage(errorDown);
            }
        } finally {
           ioClose(is, fos);
        }
    }

    /**
     * Each stream is closed in its own try, so a failing input close still lets the output close;
     * close errors are ignored.
     */
    private void ioClose(InputStream is, FileOutputStream fos) {
        try {
            if (is != null) {
                is.close();
            }
        } catch (Exception e) {
        }
        try {
            if (fos != null) {
                fos.close();
            }
        } catch (Exception e) {
        }
    }

    private void downProgress(final DownloadCallback listener, final long pre, final long total) {
        mhandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(pre, total);
                }
            }
        });

    }

    private void downStart(final DownloadCallback listener) {
        mhandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });

    }

    private void downError(final DownloadCallback listener) {
        mhandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });

    }

    private void downOK(final DownloadCallback listener, final File file) {
        mhandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinish(file);
                }
            }
        });
    }

    public void onDestroy() {
    }
}
