package com.belsario.yax.driver.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 语音播报: speaks order, trip and navigation hints through Android's TextToSpeech. Nothing is
 * spoken during a phone call; navigation text is spoken only while navigation speech is on.
 */
public class BaiduVoicePlay {
    private static BaiduVoicePlay instance;

    private TextToSpeech mTextToSpeech;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mUtteranceCount;
    /**
     * Called on the main thread when the utterance with mCallbackId is done.
     */
    private Runnable mCallback;
    private String mCallbackId;
    private boolean isCall;
    private boolean naviSpeek;
    private String mNaviText;

    public static synchronized BaiduVoicePlay mInstance() {
        if (instance == null) {
            instance = new BaiduVoicePlay();
        }
        return instance;
    }

    public void init(Context context) {
        if (mTextToSpeech != null) {
            return;
        }
        mTextToSpeech = new TextToSpeech(context.getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                mTextToSpeech.setLanguage(Locale.CHINESE);
            }
        });
        mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                mHandler.post(() -> speakDone(utteranceId));
            }

            @Override
            public void onError(String utteranceId) {
                mHandler.post(() -> speakDone(utteranceId));
            }

            @Override
            public void onStop(String utteranceId, boolean interrupted) {
                // Only a call's stop runs the callback; other callers stop the speech on purpose.
                if (isCall) {
                    mHandler.post(() -> speakDone(utteranceId));
                }
            }
        });
    }

    public void speak(String text) {
        speak(text, null);
    }

    /**
     * The callback runs once the text has been spoken, or at once when nothing can be spoken (no
     * text, a call going on, speech not ready).
     */
    public synchronized void speak(String text, Runnable callback) {
        String utteranceId = "driver_tts_" + (++mUtteranceCount);
        if (callback != null) {
            mCallback = callback;
            mCallbackId = utteranceId;
        }
        if (TextUtils.isEmpty(text) || isCall || mTextToSpeech == null
                || mTextToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, utteranceId) != TextToSpeech.SUCCESS) {
            speakDone(utteranceId);
        }
    }

    private synchronized void speakDone(String utteranceId) {
        if (mCallback != null && utteranceId.equals(mCallbackId)) {
            Runnable callback = mCallback;
            mCallback = null;
            mCallbackId = null;
            callback.run();
        }
    }

    public void stop() {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
        }
    }

    /**
     * Drops the pending done callback, so what was to follow the current text (the alarm) no
     * longer starts.
     */
    public synchronized void relaseListener() {
        mCallback = null;
        mCallbackId = null;
    }

    /**
     * A ringing or answered call silences speech until it ends.
     */
    public void setCall(boolean call) {
        isCall = call;
        if (call) {
            stop();
        }
    }

    public boolean isNaviSpeek() {
        return naviSpeek;
    }

    public void startNaviSpeek() {
        naviSpeek = true;
    }

    public void stopNaviSpeek() {
        naviSpeek = false;
    }

    /**
     * Speaks the last navigation text again, for the driver coming back to guidance.
     */
    public void startSpeekNaviText() {
        if (naviSpeek && !TextUtils.isEmpty(mNaviText)) {
            speak(mNaviText);
        }
    }

    public void speekNaviInfo(String text) {
        mNaviText = text;
        if (naviSpeek) {
            speak(text);
        }
    }
}
