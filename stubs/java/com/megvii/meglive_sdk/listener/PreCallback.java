/* Stand-in for Megvii MegLive's PreCallback: the start and the result of the pre-detection. */
package com.megvii.meglive_sdk.listener;

public interface PreCallback {

    void onPreStart();

    void onPreFinish(String token, int errorCode, String errorMessage);
}
