/*
 * Checks ListOfAppsActivity: it lists only installed apps that request the camera permission, plus
 * this app itself, marks each row from the manifest data and prefs, and opens system settings or
 * an explanation dialog on tap. install() registers fake packages with a label, requested
 * permissions, grant flags and an icon in Robolectric's package manager. The list fills
 * asynchronously behind a header row at position 0, so the test polls until rows appear before
 * reading them.
 */
package com.zenromex.camerablock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListOfAppsTest {

    /**
     * Every requested permission gets the same flag: all granted when granted is true, all zero
     * otherwise. A package with no permissions gets empty arrays.
     */
    static void install(String pkg, String label, boolean granted, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.requestedPermissions = permissions;
        info.requestedPermissionsFlags = new int[permissions.length];
        if (granted) {
            java.util.Arrays.fill(info.requestedPermissionsFlags, PackageInfo.REQUESTED_PERMISSION_GRANTED);
        }
        shadowOf(App.instance.getPackageManager()).installPackage(info);
        // Every fake app is given a 48 by 48 bitmap icon, so rows have an icon to show.
        shadowOf(App.instance.getPackageManager()).setApplicationIcon(pkg,
                new BitmapDrawable(App.instance.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void listsCameraAppsWithMarksAndOpensTheirSettings() throws Exception {
        install("com.example.camnet", "Alpha", true, Manifest.permission.CAMERA, Manifest.permission.INTERNET);
        install("com.example.cam", "Beta", false, Manifest.permission.CAMERA);
        install("com.example.net", "Gamma", true, Manifest.permission.INTERNET);
        install("com.example.none", "Delta", true);
        // Marks Beta as newly seen; after the list is shown, the key must be gone.
        App.prefs.edit().putStringSet("appsWithPermissionListNewOne", Set.of("com.example.cam")).commit();

        ListOfAppsActivity activity = Robolectric.buildActivity(ListOfAppsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.setListView);
        // Waits for rows beyond the header: up to 250 rounds of draining the main looper and
        // sleeping 20 ms, about 5 seconds, giving the loading work time to post its result.
        for (int i = 0; i < 250 && list.getAdapter().getCount() <= 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.GONE, activity.headerView.findViewById(R.id.listOfAppsProgressBar).getVisibility());

        Map<String, View> rows = new HashMap<>();
        Map<String, Integer> positions = new HashMap<>();
        // Starts at 1 to skip the header; each row's tag is its package name, used to find rows
        // and their positions.
        for (int p = 1; p < list.getAdapter().getCount(); p++) {
            View row = list.getAdapter().getView(p, null, list);
            rows.put((String) row.getTag(), row);
            positions.put((String) row.getTag(), p);
        }
        // Gamma (INTERNET only) and Delta (no permissions) are left out; this app itself is always
        // expected in the list.
        assertEquals(Set.of("com.example.camnet", "com.example.cam", activity.getPackageName()), rows.keySet());
        View alpha = rows.get("com.example.camnet");
        View beta = rows.get("com.example.cam");
        assertEquals("Alpha", ((TextView) alpha.findViewById(R.id.list_row_title)).getText().toString());
        // Alpha also requests INTERNET and shows the extra line; Beta requests only CAMERA and
        // hides it.
        assertEquals(View.VISIBLE, alpha.findViewById(R.id.list_row_text).getVisibility());
        assertEquals(View.GONE, beta.findViewById(R.id.list_row_text).getVisibility());
        // The switch shows whether camera access is granted: Alpha was installed with grants, Beta
        // without.
        assertTrue(((CompoundButton) alpha.findViewById(R.id.list_row_switch)).isChecked());
        assertFalse(((CompoundButton) beta.findViewById(R.id.list_row_switch)).isChecked());
        assertEquals(View.GONE, alpha.findViewById(R.id.list_row_new_card).getVisibility());
        assertEquals(View.VISIBLE, beta.findViewById(R.id.list_row_new_card).getVisibility());
        assertFalse(App.prefs.contains("appsWithPermissionListNewOne"));

        // Tapping another app's row opens its system app-details page and remembers it in
        // lastOpenedUnblockedApp.
        list.performItemClick(beta, positions.get("com.example.cam"), 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.cam", details.getDataString());
        assertEquals("com.example.cam", App.prefs.getString("lastOpenedUnblockedApp", null));

        String own = activity.getPackageName();
        // Tapping this app's own row starts nothing and shows the "why permission" dialog instead.
        list.performItemClick(rows.get(own), positions.get(own), 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.whyPermissionTitle), shadowOf(dialog).getTitle().toString());
    }
}
