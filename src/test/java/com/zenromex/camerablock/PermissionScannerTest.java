/*
 * Checks the scan that runs when the device is unlocked. It should store the names and count of
 * installed apps holding a granted camera permission, post a notification for a newly seen one and
 * restart the running lock service. Packages are installed through the shadow package manager with
 * per-permission flags, and the service is started before any unlock. unlock() broadcasts the
 * unlock and waits for the background work before anything is read.
 */
package com.zenromex.camerablock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PermissionScannerTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("blockCamera", Context.MODE_PRIVATE);

    /**
     * Installs a package requesting only CAMERA; flags gives its grant state, so 0 means requested
     * but not granted.
     */
    private void install(String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.requestedPermissions = new String[]{Manifest.permission.CAMERA};
        info.requestedPermissionsFlags = new int[]{flags};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Unlocks the device and waits until the scan it queued has run. */
    private void unlock() throws InterruptedException {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        // AsyncTask.execute queues on the serial executor, so this task runs only after the scan
        // the broadcast queued, and the latch reports when that point is reached; the 10-second
        // bound fails the test instead of hanging.
        AsyncTask.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void unlockScanCountsCameraAppsAndNotifiesNewOne() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        install("com.example.cam", PackageInfo.REQUESTED_PERMISSION_GRANTED);
        // Requested but not granted, so it must be left out of the stored list.
        install("com.example.denied", 0);
        prefs.edit().putBoolean("isBackgroundDetectionActive", true).commit();
        ServiceController<ServiceLockCamera> service = Robolectric.buildService(ServiceLockCamera.class,
                new Intent(app, ServiceLockCamera.class)).create().startCommand(0, 1);

        unlock();
        Set<String> holders = prefs.getStringSet("appsWithPermissionList", null);
        assertTrue(holders.contains("com.example.cam"));
        assertFalse(holders.contains("com.example.denied"));
        // The set may hold more than the packages installed here, so only membership and the count
        // matching the set size are checked.
        assertEquals(holders.size(), prefs.getInt("appsWithPermissionNumber", 0));
        assertTrue(prefs.getStringSet("appsWithPermissionListNewOne", null).contains("com.example.cam"));
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // Looked up by the id the scan posts under.
        Notification n = notifications.getNotification(342);
        assertEquals("permissionChanges", n.getChannelId());
        assertEquals(app.getString(R.string.appsWithPermissionNotificationTitle), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The running service is restarted so its notification shows the new count.
        assertEquals(ServiceLockCamera.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Once the notification is cancelled, a second scan finds no new package and must not post
        // it again.
        app.getSystemService(NotificationManager.class).cancel(342);
        unlock();
        assertNull(notifications.getNotification(342));
        service.destroy();
    }
}
