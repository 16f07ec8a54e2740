/*
 * Drives the camera-blocking overlay under Robolectric. Setup grants camera permission, registers
 * one fake camera and stores a blocked state with a 10-minute autoblock period. Each test then
 * builds the overlay activity, lets the main looper settle and clicks one of its buttons. Results
 * are read from the shared preferences file and from the shadow application's record of started
 * activities and services, so the preference keys here must match the ones the app writes.
 */
package com.zenromex.camerablock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.widget.Button;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("blockCamera", Context.MODE_PRIVATE);

    @Before
    public void cameraAndBlocking() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Registers camera id "0" so the camera manager has a device to open; the first test
        // expects cameraDevice to be set after setup.
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // commit writes synchronously, so the values are in place before the activity reads them;
        // the period of 10 is what the minutes button label is checked against later.
        prefs.edit().putBoolean("isOverlayBlocked", true).putInt("autoblockPeriod", 10).commit();
        // Resets a static field of the service, which would otherwise carry its value from one
        // test to the next in the same process.
        ServiceLockCamera.running = null;
    }

    private OverlayActivity overlay() {
        OverlayActivity activity = Robolectric.buildActivity(OverlayActivity.class,
                new Intent(app, OverlayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        // Runs work posted to the main thread during create through resume, so the asserted state
        // is settled.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensCameraThenHomeButtonGoesHome() {
        OverlayActivity activity = overlay();
        assertTrue(activity.cameraDevice != null);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomContainer).getVisibility());
        assertTrue(prefs.getBoolean("isOverlayBlockingActiveAndRunning", false));

        activity.findViewById(R.id.homeButton).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void unblockForThePeriodThenWorkerBlocksAgain() {
        OverlayActivity activity = overlay();
        Button minutes = activity.findViewById(R.id.minutesButton);
        // The label is built from the stored period, here 10.
        assertEquals(app.getString(R.string.minutesShortcutNumber, 10), minutes.getText().toString());
        minutes.performClick();
        assertTrue(activity.isFinishing());
        assertFalse(prefs.getBoolean("isOverlayBlocked", true));
        assertTrue(prefs.getBoolean("5minuteUnblockPeriod", false));
        assertEquals(ServiceLockCamera.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Virtual time: after 9 of the 10 minutes blocking is still off; one more minute reaches
        // the end of the period, after which blocking is back on, the period flag is removed and
        // the service is started again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertFalse(prefs.getBoolean("isOverlayBlocked", true));
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(prefs.getBoolean("isOverlayBlocked", false));
        assertFalse(prefs.contains("5minuteUnblockPeriod"));
        assertEquals(ServiceLockCamera.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void letNextCameraThroughSetsTheSkipFlag() {
        OverlayActivity activity = overlay();
        activity.findViewById(R.id.unblockButton).performClick();
        assertTrue(activity.isFinishing());
        // Only the next camera start is let through: a skip flag is set while blocking itself
        // stays on.
        assertTrue(prefs.getBoolean("shouldSkipNextCameraOn", false));
        assertTrue(prefs.getBoolean("isOverlayBlocked", false));
    }
}
