package com.zenromex.camerablock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

/**
 * Starts ServiceLockCamera after the device has booted, once the app has been set up.
 */
public class BootCompletedIntentReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            final SharedPreferences prefs = context.getSharedPreferences("blockCamera", Context.MODE_PRIVATE);
            // An installedDate of 0 means setup never finished, so nothing starts.
            if (prefs.getLong("installedDate", 0) > 0L) {
                Intent intentForService = new Intent(context, ServiceLockCamera.class);
                ContextCompat.startForegroundService(context, intentForService);

                // Alarms do not survive a reboot, so a pending 5-minute unblock period would never
                // end by itself. It is closed here and the camera is marked locked.
                if (prefs.getBoolean("5minuteUnblockPeriod", false)) {
                    // End the unblock period and lock the camera again
                    final SharedPreferences.Editor prefsEditor = prefs.edit();
                    prefsEditor.putBoolean("5minuteUnblockPeriod", false);
                    prefsEditor.putBoolean("isCameraLocked", true);
                    // Overlay mode (3) keeps its lock in isOverlayBlocked
                    prefsEditor.putBoolean("isOverlayBlocked", true);
                    prefsEditor.commit();
                }
            }
        }
    }
}
