/*
 * Finds the installed apps that request the camera permission and currently hold it, and records
 * them in the "blockCamera" preferences. run gathers the granted package names, then compares them
 * with two stored sets: the previous scan's set and a set of apps already flagged as new. Names
 * absent from both, other than "lastOpenedApp", join the flagged set. When notifyUser is true and
 * POST_NOTIFICATIONS is granted, this also posts a notification that opens ListOfAppsActivity. If
 * the count differs from the one read from App.prefs at the start, a PermissionHelper background
 * task is requested.
 */
package app.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.zenromex.camerablock.App;
import com.zenromex.camerablock.ListOfAppsActivity;
import com.zenromex.camerablock.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CameraPermissionScanner implements Runnable {
    public final Context context;
    /**
     * When false, the scan and every preference write still happen; only the notification is
     * skipped.
     */
    public final boolean notifyUser;

    public CameraPermissionScanner(Context context, boolean notifyUser) {
        this.context = context;
        this.notifyUser = notifyUser;
    }

    @Override
    public final void run() {
        HashSet<String> newAppsWithPermissionList = new HashSet<>();
        // GET_PERMISSIONS is what fills requestedPermissions; without it the array stays null and
        // no package would match.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);

        for (PackageInfo packageInfo : packages) {
            String[] requestedPermissions = packageInfo.requestedPermissions;
            // The array is null for packages that request no permissions at all.
            if (requestedPermissions != null) {
                int length = requestedPermissions.length;
                for (int i = 0; i < length; ++i) {
                    String requestedPermission = requestedPermissions[i];
                    if (requestedPermission.equals("android.permission.CAMERA")) {
                        // Listing CAMERA in the manifest is not enough: only a PERMISSION_GRANTED
                        // result counts. A repeated CAMERA entry adds the name once, because the
                        // set ignores duplicates.
                        int permCheck = context.getPackageManager().checkPermission("android.permission.CAMERA", packageInfo.packageName);
                        if (permCheck == PackageManager.PERMISSION_GRANTED) newAppsWithPermissionList.add(packageInfo.packageName);
                    }
                }
            }
        }

        // Read before any of the writes below; the comparison at the end of run uses this value.
        int savedNumber = App.prefs.getInt("appsWithPermissionNumber", 0);

        /** Scan changes, compare with old state, increase count if new app detected, create notification to user */
        SharedPreferences prefs = context.getSharedPreferences("blockCamera", Context.MODE_PRIVATE);
        // Example: a stored count of 3 with 4 granted apps now runs the block, while 3 against 3
        // skips it. On a first run "appsWithPermissionNumberNewOne" has never been written, so the
        // block runs whatever the counts are.
        if (prefs.getInt("appsWithPermissionNumber", 0) != newAppsWithPermissionList.size() ||
                !prefs.contains("appsWithPermissionNumberNewOne")) {
            Set<String> appsWithPermissionList = prefs.getStringSet("appsWithPermissionList", new HashSet<String>());
            // A copy: the set returned by getStringSet must not be changed.
            Set<String> appsWithPermissionListNewWay = new HashSet<>(prefs.getStringSet("appsWithPermissionListNewOne", new HashSet<String>()));
            SharedPreferences.Editor editor = prefs.edit();
            String oldLastOpenedApp = prefs.getString("lastOpenedApp", "");
            boolean showNotification = false;

            for (String app : newAppsWithPermissionList) {
                // Example: last scan {a, b}, flagged set empty, lastOpenedApp "c", current {a, b,
                // c, d}: only d is added and the notification is armed.
                if (!appsWithPermissionList.contains(app) && !appsWithPermissionListNewWay.contains(app) && !app.equals(oldLastOpenedApp)) {
                    appsWithPermissionListNewWay.add(app);
                    showNotification = true;
                }
            }

            // The current scan replaces the previous one, so an app seen once is never treated as
            // new on a later run.
            editor.putStringSet("appsWithPermissionList", newAppsWithPermissionList);
            editor.putInt("appsWithPermissionNumber", newAppsWithPermissionList.size());
            // Written on every pass through the block, which creates the key tested above; from
            // then on only a count change re-enters the block.
            editor.putInt("appsWithPermissionNumberNewOne", appsWithPermissionListNewWay.size());
            editor.commit();

            if (showNotification) {
                // The flagged set is saved only when something was added to it.
                editor.putStringSet("appsWithPermissionListNewOne", appsWithPermissionListNewWay);
                editor.commit();
                if (notifyUser) {
                    Intent mainIntent = new Intent(context, ListOfAppsActivity.class);
                    // reading the static field initialises PermissionHelper
                    Long timestamp = PermissionHelper.lastCheck;
                    // With request code 321 and FLAG_CANCEL_CURRENT, an earlier pending intent
                    // with the same code is cancelled and replaced; FLAG_IMMUTABLE stops the
                    // intent from being altered by the app that fires it.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 321, mainIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "permissionChanges");
                    builder.j = "service";
                    builder.c(8, true);
                    builder.c(2, false);
                    builder.o.when = 0L;
                    builder.c(16, true);
                    builder.o.icon = R.drawable.ic_unlocked_mini_white2;
                    builder.g = pendingIntent;
                    // texts are cut to 5120 characters
                    String title = context.getString(R.string.appsWithPermissionNotificationTitle);
                    builder.e = title != null && title.length() > 5120 ? title.subSequence(0, 5120) : title;
                    String description = context.getString(R.string.appsWithPermissionNotificationDescription);
                    builder.f = description != null && description.length() > 5120 ? description.subSequence(0, 5120) : description;

                    NotificationManagerCompat manager = new NotificationManagerCompat(context);
                    // 0 equals PERMISSION_GRANTED. Without that permission nothing is posted, yet
                    // the new apps are already saved above, so they will not arm a notification
                    // again.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0) {
                        Notification notification = builder.build();
                        BaseBundle extras = notification.extras;
                        // With the side-channel flag set, the notification is queued as a
                        // NotifyTask on the side-channel manager's handler instead of being posted
                        // directly, and id 342 is cancelled.
                        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                            NotificationManagerCompat.NotifyTask task = new NotificationManagerCompat.NotifyTask(context.getPackageName(), notification);
                            // The lock makes sure only one SideChannelManager is lazily created
                            // even when several threads get here; it is built on the application
                            // context so it can outlive the passed context.
                            synchronized (NotificationManagerCompat.sSideChannelLock) {
                                if (NotificationManagerCompat.sSideChannelManager == null) {
                                    NotificationManagerCompat.sSideChannelManager = new NotificationManagerCompat.SideChannelManager(context.getApplicationContext());
                                }
                                NotificationManagerCompat.sSideChannelManager.mHandler.obtainMessage(0, task).sendToTarget();
                            }
                            manager.a.cancel(null, 342);
                        }
                        else {
                            manager.a.notify(null, 342, notification);
                        }
                    }
                }
            }
        }
        // After the new count is stored, so the running service sees the change and is restarted.
        if (savedNumber != newAppsWithPermissionList.size()) {
            // Example: a saved count of 3 against 3 now skips this call even when the block above
            // ran because its key was missing.
            PermissionHelper.runBackgroundTask(context, "updateSystemBlockingIfChanged");
        }
    }
}
