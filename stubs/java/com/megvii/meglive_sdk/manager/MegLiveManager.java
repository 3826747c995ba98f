/* Stand-in for Megvii MegLive's MegLiveManager: there is no camera or liveness engine here. preDetect keeps the
   biz token and answers success; startDetect answers as if the face passed, with a fixed-format result built
   from that biz token ({"biz_token":"<token>","liveness":"PASS"}). Both answer asynchronously on the main looper. */
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

public class MegLiveManager {

    /** The code of a successful step. */
    private static final int OK = 1000;

    private static MegLiveManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String bizToken;

    public static synchronized MegLiveManager getInstance() {
        if (instance == null) {
            instance = new MegLiveManager();
        }
        return instance;
    }

    /** Ties the licence to the app's package; there is no licence to check here. */
    public void setManifestPack(Context context, String packageName) {
    }

    public void preDetect(Context context, String bizToken, String language, String host, PreCallback callback) {
        this.bizToken = bizToken;
        callback.onPreStart();
        handler.post(() -> callback.onPreFinish(bizToken, OK, ""));
    }

    public void startDetect(DetectCallback callback) {
        String token = bizToken;
        handler.post(() -> callback.onDetectFinish(token, OK, "",
                "{\"biz_token\":\"" + token + "\",\"liveness\":\"PASS\"}"));
    }
}
