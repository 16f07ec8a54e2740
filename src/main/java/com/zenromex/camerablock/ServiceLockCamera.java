package com.zenromex.camerablock;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import app.ui.NotificationClickReceiver;
import app.ui.PermissionHelper;
import app.ui.CameraAvailabilityCallback;

/**
 * Foreground service that keeps the ongoing notification and the widget in step with the blocking
 * state. Mode 3 (overlay) also watches camera availability; mode 0 is camera lock.
 */
public class ServiceLockCamera extends Service {

    // Binding is not supported
    @Override
    public final IBinder onBind(Intent i) {
        // Start-only service; returning null refuses every bind.
        return null;
    }

    /**
     * Receiver for the USER_PRESENT broadcast sent when the device is unlocked
     */
    public UnlockReceiver unlockReceiver;
    // Access to the cameraManager
    public CameraManager cameraManager;
    // Create a availability camera listener
    public CameraAvailabilityCallback availabilityCallback;
    // Receiver for notification clicks
    public NotificationClickReceiver notificationClickReceiver;
    // Create a Notification
    public static NotificationCompat.Builder notificationBuilder;
    // Create the switch to select one of the blockingModes
    public int blockingMode;

    public SharedPreferences prefs;
    /**
     * Set from the "isNotificationClick" extra of the start intent
     */
    public Boolean isNotificationClick = false;
    /**
     * Set from the "showErrorAfter5MinUnblock" extra of the start intent
     */
    public Boolean showErrorAfter5Min = false;
    /**
     * Boolean variable, which determines whether Overlay Blocking is active
     */
    public Boolean isOverlayBlocked = false;
    /**
     * Boolean variable, which determines whether the camera is blocked
     */
    public Boolean isCameraLocked = false;
    public boolean isForegroundStarted = false;
    /** The instance between onCreate and onDestroy; PermissionHelper compares its loaded state. */
    public static ServiceLockCamera running;

    /**
     * Loaded once here; the notification text reads the preference again each time it is built.
     */
    public int appsWithPermissionCount = 0;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(PermissionHelper.wrapContext(newBase));
    }

    @Override
    public final void onCreate() {
        prefs = this.getSharedPreferences("blockCamera", Context.MODE_PRIVATE);
        Long lastUpdate = PermissionHelper.lastCheck;
        running = this;

        int defaultBlockingMode = 3;
        // Read once per service instance, so a changed mode applies only after the service is
        // recreated.
        blockingMode = prefs.getInt("blockingMode", defaultBlockingMode);

        // Number of apps with permission on cameraBlock
        appsWithPermissionCount = prefs.getInt("appsWithPermissionNumber", 0);

        // Listen to the action USER_PRESENT when the user unlocks the device
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        unlockReceiver = new UnlockReceiver();
        // Registered once per instance and unregistered in onDestroy.
        registerReceiver(unlockReceiver, filter, RECEIVER_EXPORTED);

        // Create Notification
        notificationBuilder = new NotificationCompat.Builder(this, "cameraBlock");
        notificationBuilder.j = "service";
        // alert only once
        notificationBuilder.c(Notification.FLAG_ONLY_ALERT_ONCE, true);
        // make the notification ongoing
        notificationBuilder.c(Notification.FLAG_ONGOING_EVENT, true);
        // Remove the ui timestamp
        notificationBuilder.o.when = 0;

        // Additional notification actions
        buildNotificationActions();

        // Verify which the blockingMode the user has opted for
        if (blockingMode == 3) {
            // Overlay blocking needs the overlay permission
            if (Settings.canDrawOverlays(ServiceLockCamera.this) == true) {
                // Load the blocked state
                isOverlayBlocked = App.prefs.getBoolean("isOverlayBlocked", false);
            } else {
                // Without the overlay permission the stored blocked state is ignored, so the
                // notification shows unblocked.
                isOverlayBlocked = false;
            }
        } else {
            isCameraLocked = App.prefs.getBoolean("isCameraLocked", false);
        }

        // Depends on blockingMode, the lock flags and the actions built above already being set.
        updateNotificationState();

        super.onCreate();
    }

    @Override
    public final int onStartCommand(final Intent intent, int flags, int startId) {
        // Runs first on every start. Repeating it with id 246 reposts the same notification
        // instead of adding one.
        startForegroundNotification();

        // Button click listener
        if (intent != null) {
            // The extras stay in these fields until the next start. A null intent keeps the
            // earlier values.
            isNotificationClick = intent.getBooleanExtra("isNotificationClick", false);
            showErrorAfter5Min = intent.getBooleanExtra("showErrorAfter5MinUnblock", false);
        }

        // Listen for notification clicks, replacing a receiver from an earlier start
        if (notificationClickReceiver != null) {
            unregisterReceiver(notificationClickReceiver);
        }
        notificationClickReceiver = new NotificationClickReceiver(3, this);
        IntentFilter intentFilter = new IntentFilter("camera.notification.clicked");
        registerReceiver(notificationClickReceiver, intentFilter, RECEIVER_NOT_EXPORTED);

        if (blockingMode == 3) {
            // Clear the overlay flags left from the last run
            prefs.edit().remove("isOverlayBlockingActiveAndRunning").commit();
            prefs.edit().remove("isOverlayBlockingActiveAndCameraIsRunning").commit();
            prefs.edit().remove("shouldSkipNextCameraOn").commit();

            // Drop a callback registered by an earlier start
            if (cameraManager != null && availabilityCallback != null) {
                cameraManager.unregisterAvailabilityCallback(availabilityCallback);
            }
            cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            availabilityCallback = new CameraAvailabilityCallback(this);
            // With a null handler, callbacks arrive on the calling thread's looper, here the main
            // thread.
            cameraManager.registerAvailabilityCallback(availabilityCallback, null);
        }

        // Send widget update
        sendWidgetUpdate();

        if (blockingMode == 0) {
            if (prefs.getBoolean("isCameraLocked", false)) {
                Long lastUpdate = PermissionHelper.lastCheck;
            } else {
                Long lastUpdate = PermissionHelper.lastCheck;
            }

            // Remove the notification when notifications are not allowed
            if (!prefs.getBoolean("isNotificationAllowed", true)) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(246);
            }
        }
        // If we get killed, after returning from here, restart
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        // Mode: Camera lock
        if (running == this) {
            running = null;
        }
        if (blockingMode == 0) {
            Long lastUpdate = PermissionHelper.lastCheck;
        }
        // Destroy cameraManager
        if (cameraManager != null) {
            // availabilityCallback is set together with cameraManager in onStartCommand.
            cameraManager.unregisterAvailabilityCallback(availabilityCallback);
        }
        // Destroy UnlockReceiver
        if (unlockReceiver != null) {
            unregisterReceiver(unlockReceiver);
        }
        // Destroy Notification
        if (notificationClickReceiver != null) {
            unregisterReceiver(notificationClickReceiver);
        }
        super.onDestroy();
    }


    /**
     * Every call uses id 246, so it replaces the posted notification. Android 14 and later require
     * a foreground service type, here special use.
     */
    public final void startForegroundNotification() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

            // Android 14+ needs a foreground service type
            this.startForeground(246, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);

        } else {
            this.startForeground(246, notificationBuilder.build());
        }
    }

    public final void updateNotificationState() {
        // Blocked look when mode 3 has the overlay flag or mode 0 has "isCameraLocked" in
        // App.prefs; otherwise yellow with unlocked icons.
        if (blockingMode == 3 && isOverlayBlocked == true) {
            this.updateBlockedNotification();
        } else if (blockingMode == 0 && App.prefs.getBoolean("isCameraLocked", false) == true) {
            this.updateBlockedNotification();
        } else {
            // Notification color
            notificationBuilder.l = getResources().getColor(R.color.yellowMy);
            // Notification Small Icon
            if (prefs.getInt("notificationStyle", 1) == 0) {
                notificationBuilder.o.icon = R.drawable.ic_unlocked_mini_white;
            } else {
                notificationBuilder.o.icon = R.drawable.ic_unlocked_mini_white2;
            }
            // Notification Large Icon
            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.unlocked_main_max);
            notificationBuilder.h = largeIcon;
            // Notification Title and Text for Overlay notification
            if (blockingMode == 3) {
                String cameraIsUnblocked = getString(R.string.cameraIsUnblocked);
                String truncated = cameraIsUnblocked;
                // Caps the value at 5120 characters; a longer string keeps its first 5120 as a
                // CharSequence, and null passes through.
                notificationBuilder.e = (truncated == null || cameraIsUnblocked.length() <= 5120) ? truncated : cameraIsUnblocked.subSequence(0, 5120);

                String appsHaveAccessToYourCamera = getString(R.string.appsHaveAccessToYourCamera, Integer.valueOf(prefs.getInt("appsWithPermissionNumber", 0)));
                String truncated2 = appsHaveAccessToYourCamera;
                notificationBuilder.f = (truncated2 == null || appsHaveAccessToYourCamera.length() <= 5120) ? truncated2 : appsHaveAccessToYourCamera.subSequence(0, 5120);
            }
            // Notification Title and Text (changes depend on autoblock popup is enabled or not) ---- Camera Lock mode (0) / Overlay mode (3)
            if (blockingMode == 0 || blockingMode == 3) {
                // Checks if autoblock popup is disabled
                if (prefs.getBoolean("5minuteUnblockPeriod", false) == false && showErrorAfter5Min == false) {
                    // Display toast 'Camera unblocked' after a notification click
                    if (isNotificationClick == true) {
                        Toast.makeText(this.getApplicationContext(), getString(R.string.cameraIsUnblocked), Toast.LENGTH_LONG).show();
                    }
                    // Set the text on the notification
                    String cameraIsUnblocked = getString(R.string.cameraIsUnblocked);
                    String truncated = cameraIsUnblocked;
                    notificationBuilder.e = (truncated == null || cameraIsUnblocked.length() <= 5120) ? truncated : cameraIsUnblocked.subSequence(0, 5120);
                    String appsHaveAccessToYourCamera2 = getString(R.string.appsHaveAccessToYourCamera, Integer.valueOf(prefs.getInt("appsWithPermissionNumber", 0)));
                    String truncated2 = appsHaveAccessToYourCamera2;
                    notificationBuilder.f = (truncated2 == null || appsHaveAccessToYourCamera2.length() <= 5120) ? truncated2 : appsHaveAccessToYourCamera2.subSequence(0, 5120);
                } else {
                    // Display toast 'Camera unblocked for x Minutes' after a notification click
                    if (isNotificationClick == true) {
                        Toast.makeText(this.getApplicationContext(), getString(R.string.cameraIsUnblockedFor5Minutes, Integer.valueOf(prefs.getInt("autoblockPeriod", 5))), Toast.LENGTH_LONG).show();
                    }
                    // Set the text on the notification
                    String cameraIsUnblockedFor5MinutesNotification = getString(R.string.cameraIsUnblockedFor5MinutesNotification, Integer.valueOf(prefs.getInt("autoblockPeriod", 5)));
                    String truncated3 = cameraIsUnblockedFor5MinutesNotification;
                    notificationBuilder.e = (truncated3 == null || cameraIsUnblockedFor5MinutesNotification.length() <= 5120) ? truncated3 : cameraIsUnblockedFor5MinutesNotification.subSequence(0, 5120);
                    String cameraWillBeBlockedIn5Min = getString(R.string.cameraWillBeBlockedIn5Min, Integer.valueOf(prefs.getInt("autoblockPeriod", 5)));
                    String truncated4 = cameraWillBeBlockedIn5Min;
                    notificationBuilder.f = (truncated4 == null || cameraWillBeBlockedIn5Min.length() <= 5120) ? truncated4 : cameraWillBeBlockedIn5Min.subSequence(0, 5120);
                }
            }
            // updates the notification, required to update on ongoing notifications
            this.startForegroundNotification();
        }
        // Runs on both branches; updateBlockedNotification itself sends no widget update.
        this.sendWidgetUpdate();
    }

    /**
     * Blue colour, locked icons and "blocked" texts. The toast shows only for a notification click
     * in mode 3.
     */
    public final void updateBlockedNotification() {
        // Notification color
        notificationBuilder.l = getResources().getColor(R.color.blueMy);

        // Notification Small Icon
        if (prefs.getInt("notificationStyle", 1) == 0) {
            notificationBuilder.o.icon = R.drawable.ic_locked_mini_white;
        } else {
            notificationBuilder.o.icon = R.drawable.ic_locked_mini_white2;
        }
        // Notification Large Icon
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.locked_main_max);
        notificationBuilder.h = largeIcon;
        // Notification Title and Text
        String cameraIsBlocked = getString(R.string.cameraIsBlocked);
        String truncated = cameraIsBlocked;
        notificationBuilder.e = (truncated == null || cameraIsBlocked.length() <= 5120) ? truncated : cameraIsBlocked.subSequence(0, 5120);
        String clickToUnblockCameraRow = getString(R.string.clickToUnblockCameraRow);
        String truncated2 = clickToUnblockCameraRow;
        notificationBuilder.f = (truncated2 == null || clickToUnblockCameraRow.length() <= 5120) ? truncated2 : clickToUnblockCameraRow.subSequence(0, 5120);

        // Display toast 'Camera is blocked' after a notification click in overlay mode
        if (isNotificationClick == true && blockingMode == 3) {
            Toast.makeText(this.getApplicationContext(), getString(R.string.cameraIsBlocked), Toast.LENGTH_LONG).show();
        }
        // updates the notification, required to update on ongoing notifications
        this.startForegroundNotification();
    }

    /**
     * Clearing first lets repeated calls rebuild without duplicate actions. Request codes 169, 1
     * and 2 keep the pending intents apart, and FLAG_CANCEL_CURRENT replaces an earlier one with
     * the same code.
     */
    public final void buildNotificationActions() {
        // Clear all previous actions
        notificationBuilder.b.clear();

        Intent bCR = new Intent("camera.notification.clicked");
        // setPackage keeps the broadcast inside this app, matching the not-exported click
        // receiver.
        bCR.setPackage(getPackageName());
        bCR.putExtra("clickEvent", "isNotificationClick");

        PendingIntent pending = PendingIntent.getBroadcast(this, 169, bCR, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.g = pending;

        // Add first app to notification
        if (prefs.getBoolean("notificationFirstAppEnabled", true) == true) {
            // Needs both a stored id and a name. Without them, mode 0 offers a shortcut to
            // NotificationConfigActivity and other modes add nothing. Only one of the two code-1
            // intents is built per call.
            if (prefs.getString("notificationFirstAppOpenId", null) != null && prefs.getString("notificationFirstAppOpenName", null) != null) {
                Intent firstApp = new Intent(getApplicationContext(), TransparentActivity.class);
                // NEW_TASK is required to start an activity from a non-activity context.
                firstApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                firstApp.putExtra("actionClickedFirst", true);

                PendingIntent firstPending = PendingIntent.getActivity(this, 1, firstApp, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                notificationBuilder.b.add(new NotificationCompat.Action(prefs.getString("notificationFirstAppOpenName", "Skype"), firstPending));

            } else if (blockingMode == 0) {
                Intent config = new Intent(getApplicationContext(), NotificationConfigActivity.class);
                config.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                config.putExtra("openedAfterNotificationClick", true);

                PendingIntent configPending = PendingIntent.getActivity(this, 1, config, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                notificationBuilder.b.add(new NotificationCompat.Action(getString(R.string.notificationCofigureLauncher), configPending));
            }
        }

        // Add second app to notification
        if (prefs.getString("notificationSecondAppOpenId", null) != null && prefs.getBoolean("notificationSecondAppEnabled", true) == true) {
            Intent secondApp = new Intent(getApplicationContext(), TransparentActivity.class);
            secondApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            secondApp.putExtra("actionClickedSecond", true);

            PendingIntent secondPending = PendingIntent.getActivity(this, 2, secondApp, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
            notificationBuilder.b.add(new NotificationCompat.Action(prefs.getString("notificationSecondAppOpenName", "Skype"), secondPending));
        }
    }

    // Refresh Widget
    public final void sendWidgetUpdate() {
        // Explicit APPWIDGET_UPDATE carrying all current widget ids; the array is empty when no
        // widget is placed.
        Intent i = new Intent(this, WidgetCameraLock.class);
        i.setAction("android.appwidget.action.APPWIDGET_UPDATE");

        int ids[] = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), WidgetCameraLock.class));
        i.putExtra("appWidgetIds", ids);

        this.sendBroadcast(i);
    }

}
