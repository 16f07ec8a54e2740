/*
 * Handles the broadcast sent when the service notification or the widget is tapped, and turns it
 * into the next blocking state. It writes the new flags to preferences and copies them into the
 * running ServiceLockCamera. It then refreshes the widget and the timed re-block, and finally
 * rebuilds the notification.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import app.camera.util.BlockStatus;

import com.zenromex.camerablock.App;
import com.zenromex.camerablock.MainActivity;
import com.zenromex.camerablock.ServiceLockCamera;

/**
 * Merged receiver group; only the app's case is kept: 3, a tap on ServiceLockCamera's notification
 * or on the widget ("camera.notification.clicked").
 */
public final class NotificationClickReceiver extends BroadcastReceiver {
    public final int action;
    public final Object target;

    public NotificationClickReceiver(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * Mode 3 cycles: blocked, then unblocked for the autoblock period (plain unblocked when the
     * period is 0), then unblocked, then blocked again. Blocking needs the overlay permission;
     * without it the app opens instead. Other modes flip isCameraLocked.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (action) {
            case 3:
                ServiceLockCamera service = (ServiceLockCamera) target;
                SharedPreferences prefs = App.prefs;
                if (service.blockingMode == 3) {
                    boolean timedUnblock = false;
                    SharedPreferences.Editor editor = prefs.edit();
                    if (prefs.getBoolean("isOverlayBlocked", false)) {
                        // Example: when blocked, an autoblockPeriod of 5 gives a timed unblock,
                        // and 0 gives a plain unblock with 5minuteUnblockPeriod false.
                        timedUnblock = prefs.getInt("autoblockPeriod", 5) != 0;
                        editor.putBoolean("isOverlayBlocked", false).putBoolean("5minuteUnblockPeriod", timedUnblock);
                    } else if (prefs.getBoolean("5minuteUnblockPeriod", false)) {
                        // Leaving the timed unblock keeps isOverlayBlocked false, so the next tap
                        // reaches the blocking branch.
                        editor.remove("5minuteUnblockPeriod");
                    } else if (Settings.canDrawOverlays(service)) {
                        editor.putBoolean("isOverlayBlocked", true);
                    } else {
                        // Nothing is stored on this path, and neither the widget nor the
                        // notification is refreshed.
                        service.startActivity(new Intent(service, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return;
                    }
                    editor.commit();
                    // Read back after commit so the service field matches what was just stored.
                    service.isOverlayBlocked = prefs.getBoolean("isOverlayBlocked", false);
                    // A manual change drops any pending re-block; a timed unblock schedules a new one.
                    BlockStatus.getInstance(service).update();
                    if (timedUnblock) {
                        // Must follow update(), which cancels all autoblock work; in the other
                        // order the new re-block would be cancelled at once.
                        PermissionHelper.runBackgroundTask(service, "setBlockAgainWorker");
                    }
                } else {
                    // The new lock state is the inverse of the stored one, and any timed unblock
                    // is dropped with it.
                    service.isCameraLocked = !prefs.getBoolean("isCameraLocked", false);
                    prefs.edit().putBoolean("isCameraLocked", service.isCameraLocked).remove("5minuteUnblockPeriod").commit();
                }
                // The toasts of updateNotificationState show only after a click.
                service.isNotificationClick = true;
                service.updateNotificationState();
                return;
        }
    }
}
