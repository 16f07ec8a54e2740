/*
 * Checks MainActivity's home screen: the counters shown from prefs, the lock button toggling
 * blocking when all permissions are present, and the permission requests or dialogs shown when
 * they are missing. setUp resets shared state, so each test starts from a fresh install with no
 * lock service running. Each toggle is checked by its prefs flag, its label, the ServiceLockCamera
 * start and a widget update broadcast.
 */
package com.zenromex.camerablock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private App app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        ServiceLockCamera.running = null; // a fresh process: no service left from other tests
        // A current install date keeps the start from counting a licence check (see LicenceTest).
        App.prefs.edit().putLong("installedDate", System.currentTimeMillis()).commit();
    }

    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsUnlockedStateAndCounters() {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.cam";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.requestedPermissions = new String[]{Manifest.permission.CAMERA};
        other.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(other);
        // The screen shows the stored numbers as they are, not a count of installed packages: "2"
        // and "1" below come straight from these prefs.
        App.prefs.edit().putInt("appsWithPermissionNumber", 2).putInt("appsWithPermissionNumberNewOne", 1)
                .putStringSet("appsWithPermissionList", new HashSet<>(Arrays.asList(app.getPackageName(), "com.example.cam")))
                .commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals(0, activity.pager.getCurrentItem());
        assertEquals(app.getString(R.string.unlocked), text(activity, R.id.unlockTextButton2));
        assertEquals(app.getString(R.string.clickToBlockCamera), text(activity, R.id.unlockClickToTextButton));
        assertEquals("2", text(activity, R.id.infoNumberOfAppsText));
        assertEquals("1", text(activity, R.id.infoNumberOfAppsNewOne));
        // The "new" container shows because appsWithPermissionNumberNewOne is non-zero here.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.infoNumberOfAppsNewOneContainer).getVisibility());
    }

    @Test
    public void lockButtonTogglesBlockingWhenAllowed() {
        shadowApp.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View lock = activity.findViewById(R.id.unlockImageButton);

        // The first click blocks and the second unblocks, so each round expects the opposite of
        // the one before.
        for (boolean expected : new boolean[]{true, false}) {
            // Cleared each round, so the next started service and broadcast index 0 belong to this
            // click only.
            shadowApp.clearStartedServices();
            shadowApp.clearBroadcastIntents();
            lock.performClick();
            // The default is the opposite of the expected value, so a missing key fails instead of
            // passing.
            assertEquals(expected, App.prefs.getBoolean("isOverlayBlocked", !expected));
            assertEquals(app.getString(expected ? R.string.locked : R.string.unlocked),
                    text(activity, R.id.unlockTextButton2));
            Intent service = shadowApp.getNextStartedService();
            assertEquals(ServiceLockCamera.class.getName(), service.getComponent().getClassName());
            Intent widget = shadowApp.getBroadcastIntents().get(0);
            assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, widget.getAction());
            assertEquals(WidgetCameraLock.class.getName(), widget.getComponent().getClassName());
        }
    }

    /**
     * With nothing granted, each click stops at the first missing requirement, in order:
     * notification permission, camera permission (request, then rationale dialog), then overlay,
     * and blocking stays off throughout.
     */
    @Test
    public void missingPermissionAsksOrShowsItsDialogInsteadOfToggling() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View lock = activity.findViewById(R.id.unlockImageButton);

        lock.performClick();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowApp.grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        lock.performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Once the rationale is to be shown, the click opens the app's own camera dialog instead
        // of asking again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        lock.performClick();
        assertDialog(app.getString(R.string.cameraPermissionDialogTitle));
        // The denial is recorded under the "microphone_already_denied" key, even though the
        // permission here is the camera.
        assertTrue(App.prefs.getBoolean("microphone_already_denied", false));

        shadowApp.grantPermissions(Manifest.permission.CAMERA);
        lock.performClick();
        // Overlay permission was never granted in this test, so with both runtime permissions in
        // place the overlay dialog is the last gate.
        assertDialog(app.getString(R.string.overlayRequiredDialogTitle));
        assertFalse(App.prefs.getBoolean("isOverlayBlocked", false));
        assertEquals(app.getString(R.string.unlocked), text(activity, R.id.unlockTextButton2));
    }

    private void assertDialog(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        // Dismissed so it does not stay open over the activity during the next click.
        dialog.dismiss();
    }
}
