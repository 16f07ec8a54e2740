/*
 * Turns a notification or widget tap into launching another app's main activity. onStartCommand
 * loads the "blockCamera" preferences and chooses the target package from the first-slot saved id,
 * then the second-slot saved id, then a "quickLaunchId" extra, in that order of precedence. When
 * the camera is recorded as locked, it calls PermissionHelper.updateCameraState before starting
 * the launch intent. A missing launch intent and a thrown exception both end in the same long
 * error toast, and every path returns START_NOT_STICKY.
 */
package com.zenromex.camerablock;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.widget.Toast;

import app.ui.PermissionHelper;

public class ServiceOnClickNotificationWidget extends Service {
    /**
     * Reloaded on every start command; each branch reads the lock flag and, for the two slots, the
     * saved package ids from it.
     */
    public SharedPreferences preferences;

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding yields no interface, so the service is driven only through start commands.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        this.preferences = getSharedPreferences("blockCamera", 0);
        // START_NOT_STICKY: the system does not recreate the service after
        // killing it, so an old tap is never replayed.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // The first-slot flag is checked before the second-slot flag and the quick-launch id, so
        // an intent carrying several of them only opens the first-slot app.
        if (intent.getBooleanExtra("actionClickedFirst", false)) {
            try {
                // If no first-slot id has been saved, the fallback is this app's own package, so
                // the tap opens this app.
                Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(this.preferences.getString("notificationFirstAppOpenId", getPackageName()));
                if (launchIntentForPackage != null) {
                    // The camera-state update runs before the launch and only while the lock flag
                    // is set; with the flag unset the app opens without that call.
                    if (this.preferences.getBoolean("isCameraLocked", false)) {
                        PermissionHelper.updateCameraState(this, "isNotificationClick");
                    }
                    startActivity(launchIntentForPackage);
                } else {
                    // getLaunchIntentForPackage returns null for a package that is not installed
                    // or has no launcher activity.
                    Toast.makeText(getApplicationContext(), getString(R.string.errorLaunching), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Exceptions from the lookup, the state update or startActivity all land here and
                // show the same toast as a missing launcher.
                Toast.makeText(getApplicationContext(), getString(R.string.errorLaunching), Toast.LENGTH_LONG).show();
            }
            return START_NOT_STICKY;
        }
        if (intent.getBooleanExtra("actionClickedSecond", false)) {
            try {
                // Same flow as the first slot but keyed on the second saved id, with the same
                // fallback to this app's package.
                Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(this.preferences.getString("notificationSecondAppOpenId", getPackageName()));
                if (launchIntentForPackage != null) {
                    if (this.preferences.getBoolean("isCameraLocked", false)) {
                        PermissionHelper.updateCameraState(this, "isNotificationClick");
                    }
                    startActivity(launchIntentForPackage);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.errorLaunching), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getString(R.string.errorLaunching), Toast.LENGTH_LONG).show();
            }
            return START_NOT_STICKY;
        }
        // Without a quick-launch id there is nothing to open, so an intent with none of the three
        // extras is ignored without a toast.
        if (intent.getStringExtra("quickLaunchId") == null) {
            return START_NOT_STICKY;
        }
        try {
            // The package name comes from the intent itself rather than from preferences, so
            // whoever builds the tap intent chooses the app.
            Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(intent.getStringExtra("quickLaunchId"));
            if (launchIntentForPackage != null) {
                if (this.preferences.getBoolean("isCameraLocked", false)) {
                    PermissionHelper.updateCameraState(this, "isNotificationClick");
                }
                startActivity(launchIntentForPackage);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.errorLaunching), Toast.LENGTH_LONG).show();
            }
            return START_NOT_STICKY;
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getString(R.string.errorLaunching), Toast.LENGTH_LONG).show();
            return START_NOT_STICKY;
        }
    }
}
