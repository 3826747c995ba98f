/* Stand-in for the AMap SDK's AMapLocationClient (no device, no renderer): reports the fixes Android's
   LocationManager gets from its GPS provider (every fix, on the main looper), starting with the last known one,
   each as an AMapLocation. Background location shows the app's notification. */
package com.amap.api.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds at most one GPS registration: startLocation does nothing while one is active, and
 * stopLocation, or a fix that arrives with once-location set, removes it and drops any last-known
 * or permission-error report still queued for the listener.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private LocationListener gpsListener;
    private int notificationId;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void enableBackgroundLocation(int notificationId, Notification notification) {
        this.notificationId = notificationId;
        manager().notify(notificationId, notification);
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        if (removeNotification && notificationId != 0) {
            manager().cancel(notificationId);
            notificationId = 0;
        }
    }

    public void startLocation() {
        if (gpsListener != null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final LocationListener gps = this::report;
        gpsListener = gps;
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gps, Looper.getMainLooper());
            final Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                handler.post(() -> {
                    if (gpsListener == gps) {
                        report(last);
                    }
                });
            }
        } catch (SecurityException e) {
            gpsListener = null;
            handler.post(() -> deliver(new AMapLocation(12)));
        }
    }

    public void stopLocation() {
        if (gpsListener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(gpsListener);
            gpsListener = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report(Location fix) {
        if (option.isOnceLocation()) {
            stopLocation();
        }
        deliver(new AMapLocation(fix, option.isNeedAddress()));
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
