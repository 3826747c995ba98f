/*
 * Map touch listener that, on each finger-down, stops push alarm playback and releases the voice
 * player's listener; it ignores all other touch actions.
 */
package com.belsario.yax.driver.home.navi

import android.view.MotionEvent
import com.amap.api.maps.AMap
import com.belsario.yax.driver.home.push.PushMsgController
import com.belsario.yax.driver.voice.BaiduVoicePlay

object StopVoiceTouchListener : AMap.OnMapTouchListener {
    override fun onTouch(motionEvent: MotionEvent) {
        if (motionEvent.action == android.view.MotionEvent.ACTION_DOWN) {
            PushMsgController.stopArmPlay()
            BaiduVoicePlay.mInstance().relaseListener()
        }
    }
}
