/*
 * Exercises the camera lock paths built on DevicePolicyManager and the "blockCamera" prefs: the
 * widget receiver and services, the timed re-lock after a temporary unlock, the notification
 * action service, and the app pickers in NotificationConfig and WidgetConfigure. setUp makes this
 * app an active device admin and installs one launchable camera app, "Viewfinder". Services are
 * started through Robolectric controllers, and the started services, activities and notifications
 * are read back from shadows in the order they were queued.
 */
package com.zenromex.camerablock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;
import java.time.Duration;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class OldComponentsTest {
    private static final String CAM = "com.example.camera";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read and written directly here; the key names match those the components under test use.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("blockCamera", 0);
    private final ComponentName admin = new ComponentName(app, DeviceAdmininistratorReceiver.class);
    private final DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);

    @Before
    public void setUp() throws Exception {
        // An active admin lets the services call setCameraDisabled; one test removes it to see the
        // other path.
        shadowOf(dpm).setActiveAdmin(admin);
        // Cleared so each test builds its notification from scratch rather than reusing one from
        // an earlier test.
        CameraAppHelper.notificationBuilder = null;
        PackageInfo info = new PackageInfo();
        info.packageName = CAM;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = CAM;
        // The label the pickers must list and the tests select by name; the launcher filter below
        // makes the app startable by package.
        info.applicationInfo.nonLocalizedLabel = "Viewfinder";
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        pm.setApplicationIcon(CAM, new ColorDrawable());
        ComponentName main = new ComponentName(CAM, CAM + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextService(Class<?> cls) {
        // Takes the oldest queued service start and fails unless it is of the given class.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return started;
    }

    private static void start(Class<? extends Service> cls, Intent intent) {
        // Creates the service and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(cls, intent).create().startCommand(0, 1);
    }

    /**
     * Sends the widget click, drains the looper so the receiver runs, runs the ServiceBlockCamera
     * it started, then returns the notification posted with id 0.
     */
    private Notification widgetClick() {
        app.sendBroadcast(new Intent(app, WidgetBroadcastReceiver.class));
        idle();
        start(ServiceBlockCamera.class, nextService(ServiceBlockCamera.class));
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
    }

    @Test
    public void widgetClickLocksThroughDeviceAdminAndNotifies() {
        // From unlocked, a widget click locks: the pref, the device policy and the notification
        // all agree.
        prefs.edit().putBoolean("isCameraLocked", false).putBoolean("5minuteUnblockPeriod", false).commit();
        Notification n = widgetClick();
        assertTrue(prefs.getBoolean("isCameraLocked", false));
        assertTrue(dpm.getCameraDisabled(admin));
        assertEquals("cameraBlock", n.getChannelId());
        assertEquals(app.getString(R.string.cameraIsBlocked), n.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void timedUnlockFromWidgetIsLockedAgainByWorker() {
        // From locked with a 10-minute autoblock period, a widget click unlocks, and the
        // notification title is formatted with 10.
        prefs.edit().putBoolean("isCameraLocked", true).putInt("autoblockPeriod", 10).commit();
        Notification n = widgetClick();
        assertFalse(dpm.getCameraDisabled(admin));
        assertEquals(app.getString(R.string.cameraIsUnblockedFor5MinutesNotification, 10), n.extras.getString(Notification.EXTRA_TITLE));
        // Nine minutes later the camera is still unlocked; one more minute, ten in total, and the
        // pref is locked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertFalse(prefs.getBoolean("isCameraLocked", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(prefs.getBoolean("isCameraLocked", false));
        // The re-lock starts ServiceBlockCamera, and running it turns the device policy back on.
        start(ServiceBlockCamera.class, nextService(ServiceBlockCamera.class));
        assertTrue(dpm.getCameraDisabled(admin));
    }

    @Test
    public void blockAgainServiceLocksOnlyDuringTimedUnlock() {
        prefs.edit().putBoolean("isCameraLocked", false).putBoolean("5minuteUnblockPeriod", false).commit();
        // Outside a timed unlock, this service leaves an unlocked camera alone.
        start(BlockAgainAfter5Min.class, null);
        assertFalse(prefs.getBoolean("isCameraLocked", true));
        prefs.edit().putBoolean("5minuteUnblockPeriod", true).commit();
        start(BlockAgainAfter5Min.class, null);
        assertTrue(prefs.getBoolean("isCameraLocked", false));
        // When it does re-lock, it also starts ServiceLockCamera with the
        // showErrorAfter5MinUnblock extra set.
        assertTrue(nextService(ServiceLockCamera.class).getBooleanExtra("showErrorAfter5MinUnblock", false));
    }

    @Test
    public void serviceWidgetTogglesAndQuickLaunches() {
        prefs.edit().putBoolean("isCameraLocked", false).putBoolean("5minuteUnblockPeriod", false).commit();
        // A plain start toggles the lock from unlocked to locked and starts ServiceLockCamera.
        start(ServiceWidget.class, new Intent(app, ServiceWidget.class));
        assertTrue(prefs.getBoolean("isCameraLocked", false));
        nextService(ServiceLockCamera.class);

        // With quickLaunchId, the service launches that app and begins a timed unlock period.
        start(ServiceWidget.class, new Intent(app, ServiceWidget.class).putExtra("quickLaunchId", CAM));
        assertEquals(CAM, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(prefs.getBoolean("5minuteUnblockPeriod", false));

        // Without an active admin, a plain start does not lock; it opens MainActivity instead.
        dpm.removeActiveAdmin(admin);
        prefs.edit().putBoolean("5minuteUnblockPeriod", false).commit();
        start(ServiceWidget.class, new Intent(app, ServiceWidget.class));
        assertFalse(prefs.getBoolean("isCameraLocked", true));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onClickNotificationWidgetUnlocksThenLaunchesChosenApp() {
        dpm.setCameraDisabled(admin, true);
        prefs.edit().putBoolean("isCameraLocked", true).putString("notificationFirstAppOpenId", CAM).commit();
        start(ServiceOnClickNotificationWidget.class,
                new Intent(app, ServiceOnClickNotificationWidget.class).putExtra("actionClickedFirst", true));
        assertFalse(prefs.getBoolean("isCameraLocked", true));
        assertFalse(dpm.getCameraDisabled(admin));
        assertEquals(CAM, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // Exactly one activity is started by the action.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Drains the looper so the list is loaded, then selects the row whose app name matches; rows
     * may be plain strings or maps keyed by "nameOfApp". An unlisted name fails the test.
     */
    private static void pick(Spinner spinner, String name) {
        idle();
        for (int i = 0; i < spinner.getCount(); i++) {
            Object item = spinner.getItemAtPosition(i);
            if (name.equals(item instanceof Map ? ((Map<?, ?>) item).get("nameOfApp") : item)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void notificationConfigSavesChosenApp() {
        NotificationConfig activity = Robolectric.buildActivity(NotificationConfig.class).setup().get();
        Spinner first = activity.findViewById(R.id.notiSpinnerFirst);
        // Position 0 is the "select application" placeholder, so a real app is never preselected.
        assertEquals(app.getString(R.string.notificationSelectApplication), first.getItemAtPosition(0));
        pick(first, "Viewfinder");
        assertEquals(CAM, prefs.getString("notificationFirstAppOpenId", null));
        assertEquals("Viewfinder", prefs.getString("notificationFirstAppOpenName", null));
        nextService(ServiceLockCamera.class);
        // Reopened with only the first app saved: the second list's placeholder carries no id
        Spinner second = Robolectric.buildActivity(NotificationConfig.class).setup().get().findViewById(R.id.notiSpinnerSecond);
        pick(second, "Viewfinder");
        // Selecting the placeholder again leaves the saved second name unchanged.
        second.setSelection(0);
        idle();
        assertEquals("Viewfinder", prefs.getString("notificationSecondAppOpenName", null));
    }

    @Test
    public void widgetConfigureSavesChosenApp() {
        WidgetConfigure activity = Robolectric.buildActivity(WidgetConfigure.class).setup().get();
        // Picking in the first widget spinner saves the app id and shows its name in the first
        // preview slot.
        pick(activity.findViewById(R.id.widSpinner1), "Viewfinder");
        assertEquals(CAM, prefs.getString("widgetFirstAppId", null));
        TextView title = activity.findViewById(R.id.wid1).findViewById(R.id.widgetAppTitle);
        assertEquals("Viewfinder", title.getText().toString());
    }
}
