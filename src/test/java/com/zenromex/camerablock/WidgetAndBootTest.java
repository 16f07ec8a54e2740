/*
 * Covers the home-screen widget and the boot receiver. The widget test creates a widget with the
 * shadow widget manager, starts the lock service, taps the widget and checks that blocking turns
 * off and the label updates. The boot test sends BOOT_COMPLETED twice, first before any install
 * date is stored and then after.
 */
package com.zenromex.camerablock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class WidgetAndBootTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void widgetShowsStateAndItsTapTogglesThroughTheService() {
        ShadowSettings.setCanDrawOverlays(true);
        App.prefs.edit().putBoolean("isOverlayBlocked", true).commit();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WidgetCameraLock.class, R.layout.widget_layout);
        assertEquals(app.getString(R.string.blockedUp), text(widgets, id));

        // The service is started first because the widget's tap takes effect through it.
        ServiceController<ServiceLockCamera> service = Robolectric.buildService(ServiceLockCamera.class,
                new Intent(app, ServiceLockCamera.class)).create().startCommand(0, 1);
        widgets.getViewFor(id).performClick();
        // Runs the work the click posted before blocking state and label are read.
        shadowOf(getMainLooper()).idle();
        assertFalse(App.prefs.getBoolean("isOverlayBlocked", true));
        assertEquals(app.getString(R.string.unblockedUp), text(widgets, id));
        service.destroy();
    }

    private static String text(ShadowAppWidgetManager widgets, int id) {
        return ((TextView) widgets.getViewFor(id).findViewById(R.id.widgetText)).getText().toString();
    }

    @Test
    public void bootStartsServiceAndEndsPendingUnblockPeriod() {
        App.prefs.edit().putBoolean("5minuteUnblockPeriod", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        // Setup never finished: nothing starts.
        assertNull(shadowOf(app).getNextStartedService());

        // Any stored install date marks setup as done, here 1 ms; the next boot then starts the
        // lock service, ends the pending unblock period and turns blocking back on.
        App.prefs.edit().putLong("installedDate", 1L).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertEquals(ServiceLockCamera.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(App.prefs.getBoolean("5minuteUnblockPeriod", true));
        assertTrue(App.prefs.getBoolean("isOverlayBlocked", false));
    }
}
