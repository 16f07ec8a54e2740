/*
 * Static helpers shared by the app's screens, receivers and workers, all reading and writing the
 * private "blockCamera" preferences. Changes of the blocking state flow through runBackgroundTask.
 * The caller stores new flags first; stateChanged compares them with the fields of the running
 * ServiceLockCamera, and restartService stops and starts the service so a fresh instance picks
 * them up. Timed re-blocks go to WorkManager under the autoblock tag. The other helpers build
 * sorted app lists from PackageManager, check permissions, apply the device-admin camera policy
 * and decide when the review sheet may show.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.zenromex.camerablock.App;
import com.zenromex.camerablock.BlockAgainWorker;
import com.zenromex.camerablock.DeviceAdmininistratorReceiver;
import com.zenromex.camerablock.ListOfAppsActivity;
import com.zenromex.camerablock.R;
import com.zenromex.camerablock.ServiceLockCamera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The app's one helper: language, permissions, app lists, the background actions that start or
 * restart ServiceLockCamera, the review schedule and the system camera settings.
 */
public final class PermissionHelper {

    /** Read only to initialise this class; the value is never used. */
    public static Long lastCheck = 0L;

    private PermissionHelper() {
    }

    /**
     * Every helper goes through this one preferences file, so all of them see the same stored
     * state.
     */
    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("blockCamera", Context.MODE_PRIVATE);
    }

    /**
     * Applies the stored appLanguageCode ("none" or absent keeps the system language). The default
     * locale is set as well, so isRtl and later lookups follow the app language.
     */
    public static Context wrapContext(Context base) {
        String code = prefs(base).getString("appLanguageCode", "none");
        if (code.equals("none")) {
            return base;
        }
        // new Locale(code) takes a bare language code; for example a stored "ar" yields a locale
        // whose layout direction is RTL.
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        // The configuration is copied, so the base context's resources keep their own locale.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return base.createConfigurationContext(config);
    }

    public static boolean isRtl() {
        // Uses the default locale, so it reflects the app language only after wrapContext has run
        // in this process.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * "updateSystemBlockingIfChanged" and "blockAgain" start ServiceLockCamera, or restart it when
     * the stored state differs from what the running instance loaded; "updateNotification"
     * restarts it so the notification is rebuilt; "setBlockAgainWorker" schedules the re-block.
     */
    public static void runBackgroundTask(Context c, String action) {
        if (action.equals("setBlockAgainWorker")) {
            // A new period replaces any pending re-block; 0 means autoblock is disabled.
            WorkManager workManager = WorkManager.getInstance();
            workManager.cancelAllWorkByTag("autoblock");
            // Example: a period of 15 enqueues one BlockAgainWorker run about 15 minutes later. A
            // missing value counts as 5, and a negative one schedules nothing, like 0.
            int minutes = prefs(c).getInt("autoblockPeriod", 5);
            if (minutes > 0) {
                workManager.enqueue(new OneTimeWorkRequest.Builder(BlockAgainWorker.class)
                        .setInitialDelay(minutes, TimeUnit.MINUTES).addTag("autoblock").build());
            }
            return;
        }
        // A null running instance means no service is alive, so any action starts it.
        ServiceLockCamera service = ServiceLockCamera.running;
        if (service == null || action.equals("updateNotification") || stateChanged(c, service)) {
            restartService(c, null);
        }
    }

    /** The service reads the mode and the lock flags only in onCreate. */
    private static boolean stateChanged(Context c, ServiceLockCamera service) {
        // Example: the service runs in mode 3 with isOverlayBlocked true, and the overlay
        // permission is then revoked. The stored flag is still true but the effective value is
        // false, so the result is true and the service restarts unblocked.
        SharedPreferences p = prefs(c);
        int mode = p.getInt("blockingMode", 3);
        if (service.blockingMode != mode
                || service.appsWithPermissionCount != p.getInt("appsWithPermissionNumber", 0)) {
            return true;
        }
        if (mode == 3) {
            return service.isOverlayBlocked != (Settings.canDrawOverlays(c) && p.getBoolean("isOverlayBlocked", false));
        }
        // Modes other than 3 compare only the camera lock flag.
        return service.isCameraLocked != p.getBoolean("isCameraLocked", false);
    }

    /** Stopping first makes the start create a new instance, which reads the stored state. */
    private static void restartService(Context c, String extraKey) {
        Intent intent = new Intent(c, ServiceLockCamera.class);
        if (extraKey != null) {
            intent.putExtra(extraKey, true);
        }
        // With no running service, stopService does nothing and the start below creates the first
        // instance.
        c.stopService(intent);
        try {
            // startForegroundService needs API 26 or later, and the started service must then call
            // startForeground within a few seconds.
            c.startForegroundService(intent);
        } catch (IllegalStateException e) {
            // Android 12+ refuses a foreground start from the background; the next start of the
            // app or a boot starts the service again.
        }
    }

    /**
     * Rows (HashMap: nameOfApp, description = package, enabled = "true"/"false" for a granted
     * CAMERA, isInternet) sorted by name. launchable lists apps with a launch intent (the pickers
     * add their own "select" row); otherwise apps that request CAMERA, and the counts of granted
     * apps (with and without INTERNET) are stored. userAppsOnly skips system apps. pending is not
     * needed here (loadSystemAppList uses it).
     */
    public static ArrayList getAppList(Context c, boolean launchable, boolean userAppsOnly, List<String> pending) {
        PackageManager pm = c.getPackageManager();
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
        // The counts cover every installed package and are taken before the list filters below, so
        // rows skipped as system apps or by launchable are still counted.
        int granted = 0;
        int grantedWithInternet = 0;
        for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            boolean camera = requests(info, Manifest.permission.CAMERA);
            boolean internet = requests(info, Manifest.permission.INTERNET);
            // enabled needs both the CAMERA request in the manifest and a current grant; a package
            // that requests nothing gets false.
            boolean enabled = camera && pm.checkPermission(Manifest.permission.CAMERA, info.packageName) == PackageManager.PERMISSION_GRANTED;
            if (enabled) {
                granted++;
                if (internet) grantedWithInternet++;
            }
            // Example: with launchable true, a camera app lacking a launcher entry is dropped;
            // with it false, any package that does not request CAMERA is dropped.
            if (launchable ? pm.getLaunchIntentForPackage(info.packageName) == null : !camera) continue;
            if (userAppsOnly && isSystem(info)) continue;
            rows.add(row(pm, info, enabled, internet));
        }
        if (!launchable) {
            SharedPreferences.Editor editor = prefs(c).edit();
            // The scanner owns appsWithPermissionNumber once it has run (it compares against it).
            if (!prefs(c).contains("appsWithPermissionNumber")) {
                // Written only when absent, so the first scan seeds the value and later scans
                // leave it alone.
                editor.putInt("appsWithPermissionNumber", granted);
            }
            // apply writes asynchronously, but the in-memory values are visible at once.
            editor.putInt("appsWithPermissionNumberCameraAndInternet", grantedWithInternet).apply();
        }
        sortByName(rows);
        return rows;
    }

    /** System apps that request CAMERA, leaving out the packages already listed (pending). */
    public static ArrayList loadSystemAppList(Context c, ArrayList pending) {
        PackageManager pm = c.getPackageManager();
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            // A null pending list excludes nothing.
            if (!isSystem(info) || !requests(info, Manifest.permission.CAMERA)
                    || (pending != null && pending.contains(info.packageName))) continue;
            // Here CAMERA is known to be requested, so enabled depends only on the grant.
            boolean enabled = pm.checkPermission(Manifest.permission.CAMERA, info.packageName) == PackageManager.PERMISSION_GRANTED;
            rows.add(row(pm, info, enabled, requests(info, Manifest.permission.INTERNET)));
        }
        sortByName(rows);
        return rows;
    }

    private static boolean requests(PackageInfo info, String permission) {
        // Packages that request no permissions have a null array, not an empty one.
        if (info.requestedPermissions == null) return false;
        for (String requested : info.requestedPermissions) {
            if (permission.equals(requested)) return true;
        }
        return false;
    }

    private static boolean isSystem(PackageInfo info) {
        // A package without ApplicationInfo counts as a user app.
        return info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    private static HashMap<String, Object> row(PackageManager pm, PackageInfo info, boolean enabled, boolean internet) {
        HashMap<String, Object> row = new HashMap<>();
        // Falls back to the package name when there is no ApplicationInfo to take a label from.
        row.put("nameOfApp", info.applicationInfo != null ? pm.getApplicationLabel(info.applicationInfo).toString() : info.packageName);
        row.put("description", info.packageName);
        // Interned literals: the view binders compare with ==.
        row.put("enabled", enabled ? "true" : "false");
        row.put("isInternet", internet ? "true" : "false");
        return row;
    }

    private static void sortByName(ArrayList<HashMap<String, Object>> rows) {
        // Names compare without case, and List.sort is stable, so apps with equal names keep the
        // order the system returned.
        rows.sort((a, b) -> ((String) a.get("nameOfApp")).compareToIgnoreCase((String) b.get("nameOfApp")));
    }

    /** POST_NOTIFICATIONS needs no grant below Android 13. A null context has no permission. */
    public static boolean hasPermission(Context c, String permission) {
        // SDK 33 is Android 13, the first release with a runtime notification permission.
        if (Manifest.permission.POST_NOTIFICATIONS.equals(permission) && Build.VERSION.SDK_INT < 33) {
            return true;
        }
        return c != null && c.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Camera, overlay and notification permissions, all that overlay blocking needs. */
    public static boolean isGranted(Context c) {
        return hasPermission(c, Manifest.permission.CAMERA) && Settings.canDrawOverlays(c)
                && hasPermission(c, Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Switches blocking on or off (off also clears the camera lock and any timed unblock). */
    public static void setServiceEnabled(Context c, boolean enabled) {
        // The timed unblock is removed in both directions, so a switch always ends any pending
        // unblocked window.
        SharedPreferences.Editor editor = prefs(c).edit().putBoolean("isOverlayBlocked", enabled).remove("5minuteUnblockPeriod");
        if (!enabled) {
            editor.putBoolean("isCameraLocked", false);
        }
        // commit is synchronous, so stateChanged in runBackgroundTask already reads the new flags.
        editor.commit();
        runBackgroundTask(c, "updateSystemBlockingIfChanged");
    }

    /**
     * Never again once rated; at most reviewMaxShowings showings, each reviewIntervalDays after the
     * last one (the first after the install date).
     */
    public static boolean shouldShowReview(SharedPreferences p) {
        if (p.getBoolean("rated", false)
                || p.getInt("numberOfReviewDialogsShown", 0) >= App.instance.getResources().getInteger(R.integer.reviewMaxShowings)) {
            return false;
        }
        // With neither time stored the start is 0, so the interval has passed and the sheet may
        // show at once.
        long last = p.getLong("ratingDialogLastTimeShown", p.getLong("installedDate", 0));
        // Example: a reviewIntervalDays of 7 gives 604,800,000 ms between showings.
        long interval = TimeUnit.DAYS.toMillis(App.instance.getResources().getInteger(R.integer.reviewIntervalDays));
        return System.currentTimeMillis() - last >= interval;
    }

    public static boolean canAskForReview(Activity a) {
        return !a.isFinishing() && !a.isDestroyed();
    }

    /** Shows the review sheet over the list of apps (source after_permission_blocked_settings). */
    public static void showRatingDialog(Activity a, SharedPreferences p, String appId) {
        // The activity must be a ListOfAppsActivity, or the cast in the runnable throws
        // ClassCastException. It runs on the caller's thread.
        new ActivityActionRunnable(10, a).run();
    }

    /** Remembers the app (ListOfAppsActivity checks it on return) and opens its settings. */
    public static void onAppSelected(ListOfAppsActivity a, String pkg) {
        // apply updates the in-memory value at once, so it is readable when the activity resumes
        // from settings.
        prefs(a).edit().putString("lastOpenedUnblockedApp", pkg).apply();
        a.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg)));
    }

    /** Package of the default camera app, or null when there is none or the user must choose. */
    public static String defaultAppId(Context c) {
        ResolveInfo info = c.getPackageManager().resolveActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PackageManager.MATCH_DEFAULT_ONLY);
        // When several camera apps match and none is the default, the resolver returns the system
        // chooser, whose package is "android".
        if (info == null || info.activityInfo == null || info.activityInfo.packageName.equals("android")) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    /** Mode 2: the system camera block as last recorded. */
    public static boolean isCameraLocked(Context c) {
        return prefs(c).getBoolean("isSystemBlockedCamera", false);
    }

    /** Mode 0: applies isCameraLocked through the device admin and restarts the service. */
    public static void refreshCameraState(Activity a, boolean showToast) {
        if (a == null) return;
        setCameraPolicy(a, prefs(a).getBoolean("isCameraLocked", false));
        // showToast passes the isNotificationClick extra to the new instance.
        restartService(a, showToast ? "isNotificationClick" : null);
    }

    /** Mode 0: unlocks for the autoblock period before a quick launch, then restarts the service. */
    public static void updateCameraState(Context c, String extraKey) {
        // All three flags are committed before the service restarts, so the new instance reads
        // them when it is created.
        prefs(c).edit().putBoolean("5minuteUnblockPeriod", true).putBoolean("isCameraLocked", false)
                .putBoolean("showErrorAfter5MinUnblock", false).commit();
        setCameraPolicy(c, false);
        restartService(c, extraKey);
    }

    private static void setCameraPolicy(Context c, boolean disabled) {
        DevicePolicyManager dpm = (DevicePolicyManager) c.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(c, DeviceAdmininistratorReceiver.class);
        // setCameraDisabled throws SecurityException for a component that is not an active admin,
        // so the call is skipped without one.
        if (dpm.isAdminActive(admin)) {
            dpm.setCameraDisabled(admin, disabled);
        }
    }

    /**
     * Mode 2: opens the system privacy settings, where the camera access is switched. The block
     * path records openedSystemBlocking, which MainActivity answers with the review sheet.
     */
    public static void changeCameraBlock(Context c, Boolean unblock) {
        // Unblocking opens the same screen but leaves openedSystemBlocking untouched.
        if (!unblock) {
            prefs(c).edit().putBoolean("openedSystemBlocking", true).commit();
        }
        try {
            c.startActivity(new Intent(Settings.ACTION_PRIVACY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // Some devices lack a privacy settings screen; the main settings page is opened
            // instead.
            c.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** After the permission tutorial: asks for the permission named by tag if it is still missing. */
    public static void continueAfterTutorial(Activity a, String tag) {
        // The prefix check keeps non-permission tags from reaching requestPermissions, and a
        // granted permission is not asked for again.
        if (tag != null && tag.startsWith("android.permission.") && !hasPermission(a, tag)) {
            a.requestPermissions(new String[]{tag}, Manifest.permission.POST_NOTIFICATIONS.equals(tag) ? 73 : 1);
        }
    }

    public static int getThemeColor(Context c, int attr) {
        TypedValue value = new TypedValue();
        c.getTheme().resolveAttribute(attr, value, true);
        // resourceId is set when the attribute resolves to a resource such as a color reference,
        // which getColor then reads; otherwise data already holds the literal color.
        return value.resourceId != 0 ? c.getColor(value.resourceId) : value.data;
    }
}
