/*
 * Reacts to phone state broadcasts by pausing voice prompts and navigation during calls and
 * restoring them afterward. Ringing and off-hook both mark a call as active on BaiduVoicePlay, and
 * pause AMap navigation when a current order exists. Idle clears that flag, resumes navigation
 * under the same order check and tells RecordingService that the call ended.
 */
package com.belsario.yax.driver.home.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.amap.api.navi.AMapNavi;
import com.belsario.yax.driver.base.utils.LogUtils;
import com.belsario.yax.driver.db.service.OrderDetailDbService;
import com.belsario.yax.driver.home.recording.RecordingService;
import com.belsario.yax.driver.voice.BaiduVoicePlay;

/**
 * 电话监听
 */
public class CallListenerReceiver extends BroadcastReceiver {
    String TAG = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            // The incoming number extra may be absent, in which case it is null and only shows up
            // in the log.
            String incoming_number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            String phone_state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            // A missing state extra ends handling; broadcasts with any other action are ignored
            // entirely.
            if (TextUtils.isEmpty(phone_state)) {
                return;
            }
            // States are compared case-insensitively against the TelephonyManager constants.
            if (phone_state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
                BaiduVoicePlay.mInstance().setCall(true);
                //有电话进来
                if (OrderDetailDbService.getCurrentOrder() != null) {
                    AMapNavi.getInstance(context.getApplicationContext()).pauseNavi();
                }
                LogUtils.e(TAG, " 电话正在响铃 " + incoming_number);
            } else if (phone_state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
                BaiduVoicePlay.mInstance().setCall(false);

                if (OrderDetailDbService.getCurrentOrder() != null) {
                    AMapNavi.getInstance(context.getApplicationContext()).resumeNavi();
                }
                LogUtils.e(TAG, " 被挂断   " + incoming_number);
                // Runs on every idle state, whether or not a current order exists.
                RecordingService.getInstance().callEndStartRecodrding();
            } else if (phone_state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                BaiduVoicePlay.mInstance().setCall(true);

                if (OrderDetailDbService.getCurrentOrder() != null) {
                    AMapNavi.getInstance(context.getApplicationContext()).pauseNavi();
                }
                LogUtils.e(TAG, " 摘机，通话状态ing   " + incoming_number);

            }
        }
    }
}
