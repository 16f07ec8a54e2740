/*
 * Follows a pinned shortcut end to end. A launchable package is installed with helpers from
 * NotificationConfigTest, picked in the first spinner of the widget configure screen and pinned.
 * The shortcut's intent opens an activity that only forwards to ServiceWidget and finishes; the
 * service then starts the chosen app and lifts the camera lock for an unblock period.
 */
package com.zenromex.camerablock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.Spinner;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortcutConfigTest {

    @Test
    public void pinnedShortcutLaunchesTheChosenApp() {
        NotificationConfigTest.installLaunchable("com.example.zoom", "Zoomer");
        // Locked beforehand so the service's unlock can be seen.
        App.prefs.edit().putBoolean("isCameraLocked", true).commit();
        WidgetConfigureActivity activity = Robolectric.buildActivity(WidgetConfigureActivity.class).setup().get();
        NotificationConfigTest.idle();
        ((Spinner) activity.findViewById(R.id.widSpinner1)).setSelection(activity.appDescriptions.indexOf("com.example.zoom"));
        // Spinner positions line up with appDescriptions, so the package's index selects it;
        // idling runs the selection callback that stores the app name.
        NotificationConfigTest.idle();
        assertEquals("Zoomer", App.prefs.getString("widgetFirstAppName", null));

        activity.findViewById(R.id.widPlaceWidgetButton1).performClick();
        List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Zoomer", pinned.get(0).getShortLabel().toString());

        Intent shortcut = pinned.get(0).getIntent();
        WidgetLaunchShortcutApp launcher = Robolectric.buildActivity(WidgetLaunchShortcutApp.class, shortcut).setup().get();
        assertTrue(launcher.isFinishing());
        Intent toService = shadowOf(launcher).getNextStartedService();
        assertEquals(ServiceWidget.class.getName(), toService.getComponent().getClassName());

        // Robolectric only records started services, so the forwarded intent is run through the
        // service by hand.
        Robolectric.buildService(ServiceWidget.class, toService).create().startCommand(0, 1);
        Intent launched = shadowOf(App.instance).getNextStartedActivity();
        assertEquals("com.example.zoom", launched.getComponent().getPackageName());
        assertFalse(App.prefs.getBoolean("isCameraLocked", true));
        assertTrue(App.prefs.getBoolean("5minuteUnblockPeriod", false));
    }
}
