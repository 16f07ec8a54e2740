/*
 * Checks that starting App creates the cameraBlock and permissionChanges notification channels
 * with names taken from string resources, and sets App.prefs; Robolectric has already created the
 * application before the test body runs.
 */
package com.zenromex.camerablock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationManager;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void createsBothNotificationChannels() {
        App app = (App) RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals(app.getString(R.string.appsWithPermissionNotificationChannelName),
                manager.getNotificationChannel("cameraBlock").getName());
        assertEquals(app.getString(R.string.appsWithPermissionNotificationTitle),
                manager.getNotificationChannel("permissionChanges").getName());
        // App.prefs is static, so this checks state App set up at start, not a field of this
        // instance.
        assertNotNull(App.prefs);
    }
}
