/*
 * When started, cancels any alarm aimed at this service. If the camera is unlocked while the
 * unblock-period flag is set, it clears the flag, marks the camera locked and starts
 * ServiceLockCamera with the showErrorAfter5MinUnblock extra. In every case the service stops
 * itself and asks not to be recreated.
 */
package com.zenromex.camerablock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

/**
 * Locks the camera again when the 5-minute unblock period is over.
 */
public class BlockAgainAfter5Min extends Service {

    public SharedPreferences prefs;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        prefs = getSharedPreferences("blockCamera", MODE_PRIVATE);

        final Intent intentForService = new Intent(BlockAgainAfter5Min.this, BlockAgainAfter5Min.class);
        int flags_;
        flags_ = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // This PendingIntent matches any earlier one for the same service with request code 0, so
        // the cancel below removes a pending alarm that would start this service again.
        final PendingIntent pintentForService = PendingIntent.getService(BlockAgainAfter5Min.this, 0, intentForService, flags_);

        final AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pintentForService);

        // Acts only when both conditions hold; otherwise the service just stops, leaving the flags
        // as they are.
        if (!prefs.getBoolean("isCameraLocked", false)
                && prefs.getBoolean("5minuteUnblockPeriod", false)) {

            final SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putBoolean("5minuteUnblockPeriod", false);
            prefsEditor.putBoolean("isCameraLocked", true);
            // commit writes synchronously, so both flags are stored before ServiceLockCamera is
            // started.
            prefsEditor.commit();
            stopSelf();

            Intent intentUnlock = new Intent(getApplicationContext(), ServiceLockCamera.class);
            intentUnlock.putExtra("showErrorAfter5MinUnblock", true);
            startService(intentUnlock);
        }
        stopSelf();
        return START_NOT_STICKY;
    }
}
