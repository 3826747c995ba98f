/*
 * Builds the ongoing notification for background location. On Android 8 and later it first
 * registers a low-importance channel under CHANNEL_ID; on older versions NotificationCompat
 * ignores the channel id and builds the same notification.
 */
package com.belsario.yax.driver.home.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belsario.yax.driver.home.R;

/**
 * Builds the notification shown while location runs in the background. From Android 8 on it
 * goes through its own channel, created on first use.
 */
public class NotificationUtils extends ContextWrapper {
    public static final String CHANNEL_ID = "driver_location";
    private static final String CHANNEL_NAME = "后台定位";

    public NotificationUtils(Context context) {
        super(context);
    }

    public Notification getNotification(String title, String content) {
        // The channel is created on every call; creating a channel whose id already exists does
        // not add a second one, so repeated calls are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        // setOngoing keeps the user from swiping the notification away while location runs.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)
                .build();
    }
}
