/*
 * Runs ServiceLockCamera under Robolectric with shadow notification and camera managers: one test
 * steps through the states reached by tapping the service's notification, the other reports the
 * camera as taken and checks when and whether the overlay activity starts. Every test begins with
 * blocking on and overlay permission granted.
 */
package com.zenromex.camerablock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class BlockingServiceTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    private ServiceController<ServiceLockCamera> service;

    @Before
    public void blockingOn() {
        ShadowSettings.setCanDrawOverlays(true);
        App.prefs.edit().putBoolean("isOverlayBlocked", true).commit();
    }

    @After
    public void stop() {
        // service stays null if a test never called startAndGetNotification, and destroy would
        // then throw.
        service.destroy();
    }

    private Notification startAndGetNotification() {
        service = Robolectric.buildService(ServiceLockCamera.class, new Intent(app, ServiceLockCamera.class)).create().startCommand(0, 1);
        return notification();
    }

    private Notification notification() {
        // Fetched by id 246 on every call, so after a tap it returns the reposted notification,
        // not a stale one.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(246);
    }

    private String title() {
        return notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private void tap() throws Exception {
        notification().contentIntent.send();
        // Idling the main looper runs the work the tap posted, so the next asserts see the new
        // state.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void notificationShowsStateAndItsTapCyclesBlocking() throws Exception {
        App.prefs.edit().putString("notificationFirstAppOpenId", "com.example.cam")
                .putString("notificationFirstAppOpenName", "Cam").commit();
        Notification n = startAndGetNotification();
        assertEquals(app.getString(R.string.cameraIsBlocked), title());
        assertEquals(app.getString(R.string.clickToUnblockCameraRow), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Cam", n.actions[0].title);
        // getSavedIntent reads the Intent inside the action's PendingIntent, so its target and
        // extras are checked without firing it.
        Intent quick = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        assertEquals(TransparentActivity.class.getName(), quick.getComponent().getClassName());
        assertTrue(quick.getBooleanExtra("actionClickedFirst", false));

        // Three taps make a full cycle: blocked, then unblocked for 5 minutes with 5 as the format
        // argument, then unblocked with the 5-minute flag cleared, then blocked again.
        tap();
        assertFalse(App.prefs.getBoolean("isOverlayBlocked", true));
        assertEquals(app.getString(R.string.cameraIsUnblockedFor5MinutesNotification, 5), title());
        tap();
        assertFalse(App.prefs.getBoolean("5minuteUnblockPeriod", false));
        assertEquals(app.getString(R.string.cameraIsUnblocked), title());
        tap();
        assertTrue(App.prefs.getBoolean("isOverlayBlocked", false));
        assertEquals(app.getString(R.string.cameraIsBlocked), title());

        // Without the overlay permission a tap cannot block: it opens the app instead.
        tap();
        tap();
        ShadowSettings.setCanDrawOverlays(false);
        tap();
        assertFalse(App.prefs.getBoolean("isOverlayBlocked", true));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraTakenWhileBlockedOpensOverlayAfter300ms() throws Exception {
        ShadowCameraManager cameras = shadowOf(app.getSystemService(CameraManager.class));
        // Camera 0 is added as available before the service starts; removing it afterwards is how
        // the test reports it as taken.
        cameras.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        startAndGetNotification();
        cameras.removeCamera("0");
        // 299 ms then 1 more pins the delay to exactly 300 ms of looper time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(299));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(OverlayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A camera freed only a moment ago, and the one the overlay lets through, are ignored.
        assertNull(takeCameraAfter(cameras, 0));
        // The skip flag makes the next take be ignored once and is cleared by it, so the following
        // take opens the overlay again.
        App.prefs.edit().putBoolean("shouldSkipNextCameraOn", true).commit();
        assertNull(takeCameraAfter(cameras, 400));
        assertFalse(App.prefs.getBoolean("shouldSkipNextCameraOn", true));
        assertEquals(OverlayActivity.class.getName(), takeCameraAfter(cameras, 400).getComponent().getClassName());
    }

    /**
     * Frees camera 0, waits freeMillis of real time with Thread.sleep while the looper clock stays
     * still, takes it again, then idles one second, well past the 300 ms delay, and returns the
     * activity started, or null.
     */
    private Intent takeCameraAfter(ShadowCameraManager cameras, long freeMillis) throws InterruptedException {
        cameras.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        Thread.sleep(freeMillis);
        cameras.removeCamera("0");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(app).getNextStartedActivity();
    }
}
