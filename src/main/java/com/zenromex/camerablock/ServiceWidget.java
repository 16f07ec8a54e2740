/*
 * Started service behind the widget and notification actions: it either toggles the camera lock
 * state stored in the "blockCamera" preferences or opens an app after lifting the lock.
 * onStartCommand picks a branch from the "actionClickedFirst" flag, then "actionClickedSecond",
 * then a "quickLaunchId" extra, and otherwise treats the start as a plain toggle. Each branch that
 * changes the lock commits its writes before restartLockService runs, so the preferences already
 * hold the new values when the lock service is started again. An unset first slot opens the secure
 * camera capture action instead, and an unset second slot opens NotificationConfigActivity.
 */
package com.zenromex.camerablock;

import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.widget.Toast;

public class ServiceWidget extends Service {
    public SharedPreferences preferences;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        this.preferences = getSharedPreferences("blockCamera", 0);
        if (intent == null) {
            // Under START_STICKY the system may restart the service with a null intent after
            // killing it; such a start carries no tap to act on.
            return START_STICKY_COMPATIBILITY;
        }
        if (intent.getBooleanExtra("actionClickedFirst", false)) {
            // A null default, unlike the other reads of this key, is what tells an unset first
            // slot apart from a chosen app.
            String firstAppId = this.preferences.getString("notificationFirstAppOpenId", null);
            if (firstAppId == null) {
                // The unlock sets "5minuteUnblockPeriod", clears "isCameraLocked" and
                // "showErrorAfter5MinUnblock", and commits synchronously before the lock service
                // is restarted; the same four writes recur in the app-launch branches below.
                if (this.preferences.getBoolean("isCameraLocked", false)) {
                    android.content.SharedPreferences.Editor editor = this.preferences.edit();
                    editor.putBoolean("5minuteUnblockPeriod", true);
                    editor.putBoolean("isCameraLocked", false);
                    editor.putBoolean("showErrorAfter5MinUnblock", false);
                    editor.commit();
                    restartLockService();
                    // stopSelf only requests a stop; the method keeps running, so the camera
                    // request below still happens.
                    stopSelf();
                }
                try {
                    // Sleeps 500 ms on the main thread between the lock-service restart and the
                    // activity start, so the tap stalls for that long before the camera is
                    // requested.
                    Thread.sleep(500);
                    // IMAGE_CAPTURE_SECURE asks for a camera that can run over the lock screen.
                    // FLAG_ACTIVITY_NEW_TASK is what a Service context needs to start
                    // an activity.
                    Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE_SECURE");
                    cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(cameraIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.errorLaunching), Toast.LENGTH_LONG).show();
                }
                return START_STICKY_COMPATIBILITY;
            }
            try {
                Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(this.preferences.getString("notificationFirstAppOpenId", "com.zenromex.camerablock"));
                if (launchIntentForPackage != null) {
                    if (this.preferences.getBoolean("isCameraLocked", false)) {
                        android.content.SharedPreferences.Editor editor = this.preferences.edit();
                        editor.putBoolean("5minuteUnblockPeriod", true);
                        editor.putBoolean("isCameraLocked", false);
                        editor.putBoolean("showErrorAfter5MinUnblock", false);
                        editor.commit();
                        restartLockService();
                        stopSelf();
                    }
                    // Same 500 ms pause as the camera path, placed after any unlock and before the
                    // chosen app is started.
                    Thread.sleep(500);
                    startActivity(launchIntentForPackage);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.errorLaunching), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getString(R.string.errorLaunching), Toast.LENGTH_LONG).show();
            }
        } else if (intent.getBooleanExtra("actionClickedSecond", false)) {
            String secondAppId = this.preferences.getString("notificationSecondAppOpenId", null);
            // With no second app chosen, the configuration screen opens instead, and unlike the
            // other paths the lock state is left untouched.
            if (secondAppId == null) {
                Intent configIntent = new Intent(getApplicationContext(), NotificationConfigActivity.class);
                configIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                configIntent.putExtra("openedAfterNotificationClick", true);
                startActivity(configIntent);
            } else {
                try {
                    Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(this.preferences.getString("notificationSecondAppOpenId", "com.zenromex.camerablock"));
                    if (launchIntentForPackage != null) {
                        if (this.preferences.getBoolean("isCameraLocked", false)) {
                            android.content.SharedPreferences.Editor editor = this.preferences.edit();
                            editor.putBoolean("5minuteUnblockPeriod", true);
                            editor.putBoolean("isCameraLocked", false);
                            editor.putBoolean("showErrorAfter5MinUnblock", false);
                            editor.commit();
                            restartLockService();
                            stopSelf();
                        }
                        Thread.sleep(500);
                        startActivity(launchIntentForPackage);
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.errorLaunching), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.errorLaunching), Toast.LENGTH_LONG).show();
                }
            }
        } else if (intent.getStringExtra("quickLaunchId") != null) {
            try {
                // Quick launch takes the package from the intent rather than from preferences but
                // otherwise follows the same unlock, pause, then launch order.
                Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(intent.getStringExtra("quickLaunchId"));
                if (launchIntentForPackage != null) {
                    if (this.preferences.getBoolean("isCameraLocked", false)) {
                        android.content.SharedPreferences.Editor editor = this.preferences.edit();
                        editor.putBoolean("5minuteUnblockPeriod", true);
                        editor.putBoolean("isCameraLocked", false);
                        editor.putBoolean("showErrorAfter5MinUnblock", false);
                        editor.commit();
                        restartLockService();
                        stopSelf();
                    }
                    Thread.sleep(500);
                    startActivity(launchIntentForPackage);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.errorLaunching), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getString(R.string.errorLaunching), Toast.LENGTH_LONG).show();
            }
        } else {
            // Three-way toggle over ("isCameraLocked", "5minuteUnblockPeriod"). Locked goes to
            // unlocked and also sets the period flag unless "autoblockPeriod" is 0; unlocked
            // inside the period ends it; unlocked outside it locks. From locked with
            // autoblockPeriod 5, taps give (false, true), then (false, false), then (true, false).
            // An unset period flag reads as true, so on a fresh install the first tap gives
            // (false, false) and only the second tap locks.
            android.content.SharedPreferences.Editor editor = this.preferences.edit();
            if (this.preferences.getBoolean("isCameraLocked", false)) {
                if (this.preferences.getInt("autoblockPeriod", 5) != 0) {
                    editor.putBoolean("5minuteUnblockPeriod", true);
                }
                editor.putBoolean("isCameraLocked", false);
            } else if (this.preferences.getBoolean("5minuteUnblockPeriod", true)) {
                editor.putBoolean("5minuteUnblockPeriod", false);
                editor.putBoolean("isCameraLocked", false);
            } else {
                editor.putBoolean("5minuteUnblockPeriod", false);
                editor.putBoolean("isCameraLocked", true);
            }
            editor.commit();
            // Without an active device admin for DeviceAdmininistratorReceiver, the main screen
            // opens and the lock flag is forced back to false, undoing a lock committed just
            // above; the period flag keeps its new value.
            if (!((DevicePolicyManager) getSystemService("device_policy")).isAdminActive(new ComponentName(this, DeviceAdmininistratorReceiver.class))) {
                Intent mainIntent = new Intent(this, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
                android.content.SharedPreferences.Editor resetEditor = this.preferences.edit();
                resetEditor.putBoolean("isCameraLocked", false);
                resetEditor.commit();
            } else {
                restartLockService();
            }
            // Only this toggle branch stops the service and returns START_NOT_STICKY; the other
            // branches fall through to START_STICKY_COMPATIBILITY.
            stopSelf();
            return START_NOT_STICKY;
        }
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * Stops and then starts ServiceLockCamera with the same intent, which carries
     * "isNotificationClick", so a running instance is stopped before a fresh start command
     * arrives; if none is running, stopService does nothing and only the start takes effect.
     */
    public final void restartLockService() {
        Intent intent = new Intent(this, ServiceLockCamera.class);
        intent.putExtra("isNotificationClick", true);
        stopService(intent);
        startService(intent);
    }
}
