/*
 * Provides one process-wide handler on the main looper that passes every message it receives to
 * all registered IDriverMessage callbacks. Callers anywhere send or delay messages by integer key.
 * Each callback sees every message on the main thread and must filter by what itself. Posted
 * runnables run on the main thread without reaching the callbacks.
 */
package com.belsario.yax.driver.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

public class DriverUIHandler {

    static volatile DriverUIHandler mDriverUIHandler;
    /**
     * The copy-on-write list lets callbacks register or unregister, even from inside message(),
     * without disturbing a loop already in progress.
     */
    CopyOnWriteArrayList<IDriverMessage> calls = new CopyOnWriteArrayList<>();
    Handler mhander = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // One try covers the whole loop, so an exception in one callback skips the remaining
            // callbacks for that message.
            try {
                for (IDriverMessage call : calls) {
                    call.message(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    public void post(Runnable runnable) {
        mhander.post(runnable);
    }

    public boolean hasMessages(int a) {
        return mhander.hasMessages(a);
    }

    public void registerCallBack(IDriverMessage call) {
        calls.add(call);
    }

    public void removeCallBack(IDriverMessage call) {
        calls.remove(call);
    }

    private DriverUIHandler() {
    }

    public static DriverUIHandler getInstence() {
        // Double-checked locking: the volatile field keeps other threads from seeing a partly
        // built instance.
        if (mDriverUIHandler == null) {
            synchronized (DriverUIHandler.class) {
                if (mDriverUIHandler == null) {
                    mDriverUIHandler = new DriverUIHandler();
                }
            }

        }
        return mDriverUIHandler;

    }

    public void sendEmptyMessage(int key) {
        mhander.sendEmptyMessage(key);
    }

    public void sendEmptyMessageDelayed(int key, long delayMillis) {
        mhander.sendEmptyMessageDelayed(key, delayMillis);
    }

    public void removeMessages(int key) {
        mhander.removeMessages(key);
    }

    public void sendMessage(int key, Object value) {
        Message message = mhander.obtainMessage();
        message.what = key;
        message.obj = value;
        mhander.sendMessage(message);
    }
}
