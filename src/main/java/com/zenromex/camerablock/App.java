/*
 * Sets up process-wide state when the application starts: it fills the static instance and
 * preferences fields that other classes read, and it registers the two low-importance notification
 * channels, cameraBlock and permissionChanges.
 */
package com.zenromex.camerablock;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;

/**
 * Application class that keeps the shared preferences and creates the notification channels.
 */
public class App extends Application {

    /**
     * Both static fields stay null until onCreate runs, so code reached before the application is
     * created must not use them.
     */
    public static App instance;
    public static SharedPreferences prefs;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        prefs = getSharedPreferences("blockCamera", MODE_PRIVATE);
        //  Notification channels
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        NotificationChannel channel = new NotificationChannel("cameraBlock", getString(R.string.appsWithPermissionNotificationChannelName), NotificationManager.IMPORTANCE_LOW);
        // Only the cameraBlock channel hides its launcher badge.
        channel.setShowBadge(false);
        notificationManager.createNotificationChannel(channel);
        NotificationChannel channelPermissionNotification = new NotificationChannel("permissionChanges", getString(R.string.appsWithPermissionNotificationTitle), NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(channelPermissionNotification);
    }
}
