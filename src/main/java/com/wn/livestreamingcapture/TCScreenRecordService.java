/*
 * Starts itself in the foreground with a low-importance notification each time it is started,
 * creating the notification channel first on Android O and later. On Q and later it declares the
 * media projection type. It can't be bound.
 */
package com.wn.livestreamingcapture;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

/**
 * Foreground service that keeps the app running while the screen is captured. Android O and later
 * require startForeground soon after startForegroundService, and Q and later the mediaProjection
 * type for a screen capture.
 */
public class TCScreenRecordService extends Service {
    private static final String CHANNEL_ID = "screen_record";
    /**
     * A fixed id, so a repeated start replaces the same notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Runs on every start; creating a channel whose id already exists doesn't add a second
            // channel.
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "录屏", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder
                .setSmallIcon(android.R.drawable.presence_video_online)
                .setContentTitle("正在录屏")
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and later the type given here must also be declared for this service in the
            // manifest, or startForeground throws.
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        // If the process is killed, the system won't recreate the service; screen capture has to
        // be started again from the app.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes binding to this service fail; it is used only through startService
        // calls.
        return null;
    }
}
