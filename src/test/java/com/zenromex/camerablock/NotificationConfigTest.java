/*
 * Checks that the apps chosen in NotificationConfigActivity's two spinners are saved to App.prefs
 * and appear as action buttons on ServiceLockCamera's foreground notification. Each change
 * restarts the service, so actionsOfRestartedService() takes the latest service intent, runs the
 * service with it and reads back the notification's action titles.
 */
package com.zenromex.camerablock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.Spinner;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class NotificationConfigTest {

    /** An installed app with a launcher activity. */
    static void installLaunchable(String pkg, String label) {
        // Installs the package with no permissions, then adds a MAIN/LAUNCHER activity so the
        // package can be launched.
        ListOfAppsTest.install(pkg, label, true);
        ShadowPackageManager pm = shadowOf(App.instance.getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    static void idle() {
        // Advances main-looper time by 500 ms, so delayed work posted after a selection runs as
        // well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static List<String> actionsOfRestartedService() {
        Intent started = null;
        // Drains every queued service start and keeps only the last, the one from the latest
        // config change.
        for (Intent i; (i = shadowOf(App.instance).getNextStartedService()) != null; ) {
            started = i;
        }
        assertNotNull(started);
        assertEquals(ServiceLockCamera.class.getName(), started.getComponent().getClassName());
        // Runs the service for real with that intent, flags 0 and start id 1, so the notification
        // it posts is built from the saved prefs.
        ServiceController<ServiceLockCamera> controller = Robolectric.buildService(ServiceLockCamera.class, started).create().startCommand(0, 1);
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        controller.destroy();
        List<String> titles = new ArrayList<>();
        // A notification without actions yields an empty list, not a failure.
        if (notification.actions != null) {
            for (Notification.Action a : notification.actions) titles.add(a.title.toString());
        }
        return titles;
    }

    @Test
    public void chosenAppsBecomeNotificationActions() throws Exception {
        shadowOf(App.instance).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
        installLaunchable("com.example.chat", "Chat");
        installLaunchable("com.example.maps", "Maps");
        NotificationConfigActivity activity = Robolectric.buildActivity(NotificationConfigActivity.class).setup().get();
        idle();

        ((Spinner) activity.findViewById(R.id.notiSpinnerFirst)).setSelection(activity.firstAppIds.indexOf("com.example.chat"));
        idle();
        ((Spinner) activity.findViewById(R.id.notiSpinnerSecond)).setSelection(activity.secondAppIds.indexOf("com.example.maps"));
        idle();
        assertEquals("com.example.chat", App.prefs.getString("notificationFirstAppOpenId", null));
        assertEquals("Maps", App.prefs.getString("notificationSecondAppOpenName", null));
        // Both choices appear as action titles, in first then second order.
        assertEquals(List.of("Chat", "Maps"), actionsOfRestartedService());

        // Removing the second choice restarts the service, and only the first action remains.
        activity.findViewById(R.id.notiCheckSecondButton).performClick();
        assertEquals(List.of("Chat"), actionsOfRestartedService());
    }
}
