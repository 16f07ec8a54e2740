/*
 * Drives MainActivity through licence-check outcomes kept in App.prefs: lastFailedCount, isLastId,
 * lastTime and installedDate. The tests show that every check run here is counted as a failure,
 * that a count of 2 still lets the lock button block, and that from 3 the licence sheet appears
 * and takes the place of blocking. Each test seeds the prefs, starts the activity with start() and
 * reads the sheet through sheet().
 */
package com.zenromex.camerablock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import permissions.DeviceIdentityClient;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
    static final long NOW = System.currentTimeMillis();

    /**
     * Fixed setup for every test: the shared DeviceIdentityClient.instance is cleared, the install
     * date is set to now, and camera, notification and overlay permissions are granted, so only
     * the licence state decides whether the lock button blocks.
     */
    @Before
    public void installed() {
        DeviceIdentityClient.instance = null;
        App.prefs.edit().putLong("installedDate", NOW).commit();
        shadowOf(App.instance).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
    }

    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Drains work posted during startup, so a licence check and its outcome are already
        // written to prefs when the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static DialogFragment sheet(MainActivity activity) {
        // Returns null when the sheet is not shown, which is how the tests tell "no sheet" from
        // "sheet open".
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LicenseDialogFragment");
    }

    @Test
    public void everyScheduledCheckIsCountedAsFailure() {
        // A fresh install with no prior check still runs one check, which fails: the count goes
        // from 0 to 1.
        start().destroy();
        assertEquals(1, App.prefs.getLong("lastFailedCount", 0));
        assertFalse(App.prefs.getBoolean("isLastId", true));

        // Each row is {isLastId as 1/0, lastTime}: a good result 21 days old, a failure 17 hours
        // old and a never-checked zero time, all with a 400-day-old install; starting from 1, the
        // count must go to 2, 3 and 4.
        long[][] states = {{1, NOW - TimeUnit.DAYS.toMillis(21)}, {0, NOW - TimeUnit.HOURS.toMillis(17)}, {0, 0}};
        for (long[] state : states) {
            long before = App.prefs.getLong("lastFailedCount", 0);
            App.prefs.edit().putBoolean("isLastId", state[0] == 1).putLong("lastTime", state[1])
                    .putLong("installedDate", NOW - TimeUnit.DAYS.toMillis(400)).commit();
            start().destroy();
            assertEquals(before + 1, App.prefs.getLong("lastFailedCount", 0));
            assertFalse(App.prefs.getBoolean("isLastId", true));
        }
    }

    @Test
    public void twoFailuresStillLetTheLockButtonBlock() {
        // A failure count of 2 with lastTime just now: no sheet, and the count stays 2, so no
        // check was run on this start.
        App.prefs.edit().putBoolean("isLastId", false).putLong("lastFailedCount", 2).putLong("lastTime", NOW).commit();
        MainActivity activity = start().get();
        assertNull(sheet(activity));
        activity.findViewById(R.id.unlockImageButton).performClick();
        assertTrue(App.prefs.getBoolean("isOverlayBlocked", false));
        assertEquals(2, App.prefs.getLong("lastFailedCount", 0));
    }

    @Test
    public void threeFailuresShowTheLicenceSheetInsteadOfBlocking() {
        App.prefs.edit().putBoolean("isLastId", false).putLong("lastFailedCount", 3).putLong("lastTime", NOW).commit();
        MainActivity activity = start().get();
        DialogFragment sheet = sheet(activity);
        assertTrue(sheet.getDialog().isShowing());
        // Unlike the count-2 case, a check runs at start even though lastTime is now, so 3 becomes
        // 4.
        assertEquals(4, App.prefs.getLong("lastFailedCount", 0));
        assertEquals(View.GONE, activity.findViewById(R.id.setButtonRate).getVisibility());

        TextView tryAgain = sheet.getView().findViewById(R.id.tryAgain);
        tryAgain.performClick();
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.checkingActivityIndicator).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // The retry adds one more failure, 4 to 5, once the main looper has drained the check.
        assertEquals(5, App.prefs.getLong("lastFailedCount", 0));
        assertEquals(activity.getString(R.string.licenseFailedTryAgain), tryAgain.getText().toString());
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.checkingActivityIndicator).getVisibility());

        sheet.getView().findViewById(R.id.closeImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(sheet(activity));
        // With the sheet closed and the count still at 3 or more, the lock button reopens the
        // sheet and leaves isOverlayBlocked unset.
        activity.findViewById(R.id.unlockImageButton).performClick();
        assertNotNull(sheet(activity));
        assertFalse(App.prefs.getBoolean("isOverlayBlocked", false));
    }
}
