/*
 * Checks the quick-launch activity opened from notification actions. An extra picks which stored
 * package to start; a package with a launcher entry is started, one without shows an error toast,
 * and either way the activity finishes.
 */
package com.zenromex.camerablock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuickLaunchTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    /**
     * Only create() is run, so the launch and finish must already happen in onCreate.
     */
    private TransparentActivity launch(String extra) {
        return Robolectric.buildActivity(TransparentActivity.class,
                new Intent(app, TransparentActivity.class).putExtra(extra, true)).create().get();
    }

    @Test
    public void launchesTheChosenAppAndFinishes() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.cam";
        info.activityInfo.name = "com.example.cam.Main";
        // Only com.example.cam gets a launcher entry; the second stored package has none, so its
        // launch fails.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.cam"), info);
        App.prefs.edit().putString("notificationFirstAppOpenId", "com.example.cam")
                .putString("notificationSecondAppOpenId", "com.example.gone").commit();

        TransparentActivity first = launch("actionClickedFirst");
        assertEquals("com.example.cam.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        // The launched app's own camera start is not blocked.
        assertTrue(App.prefs.getLong("lastTimeCameraWasFree", 0) > System.currentTimeMillis() + 5000);

        TransparentActivity second = launch("actionClickedSecond");
        // Null because the failed launch starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.errorLaunching), ShadowToast.getTextOfLatestToast());
        assertTrue(second.isFinishing());
    }
}
