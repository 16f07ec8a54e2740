/*
 * Entry screen. It applies the saved color theme, sends users without a stored installedDate to
 * WelcomeActivity, and otherwise shows the main and settings fragments, either side by side or as
 * two pages of a ViewPager. During creation it also decides, from stored timestamps and failure
 * counts, whether to set up the shared DeviceIdentityClient and its attempt tracker; onDestroy
 * releases that client. onResume may show a review bottom sheet once after openedSystemBlocking
 * was set.
 */
package com.zenromex.camerablock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentController;
import androidx.viewpager.widget.ViewPager;

import i3.c_2;

import java.util.Vector;

import permissions.DeviceIdentityClient;
import permissions.PermissionAttemptTracker;
import permissions.UnitResultFunction;

import store.StoreHelper;

import ui.MainPagerAdapter;
import app.ui.PermissionHelper;
import app.ui.ReviewUsFragment;

public class MainActivity extends AppCompatActivity {

    /**
     * Reset to 3 in onCreate; the removal of openedSystemBlocking in onCreate and the review check
     * in onResume act only when this equals 2.
     */
    public int startMode = 3;
    /**
     * Set only when the identity check is due in onCreate; onDestroy releases it when it is
     * non-null.
     */
    public DeviceIdentityClient manager;
    public SharedPreferences prefs;
    public ViewPager pager;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(PermissionHelper.wrapContext(base));
    }

    public void goToSettings(View view) {
        // The two-pane layout is recognised by its fragment containers. There both panes are
        // already visible, so only the paged layout switches to page 1, the settings page.
        boolean isTwoPane = findViewById(R.id.mainFragment) != null || findViewById(R.id.settingsFragment) != null;
        if (!isTwoPane) {
            pager.setCurrentItem(1);
        }
    }

    @Override
    public final void onBackPressed() {
        // pager stays null in the two-pane layout and when first launch redirects to
        // WelcomeActivity.
        if (pager == null) {
            super.onBackPressed();
            return;
        }
        if (pager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            pager.setCurrentItem(0);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        final SharedPreferences prefs_ = getApplicationContext().getSharedPreferences("blockCamera", MODE_PRIVATE);
        prefs = prefs_;
        final Long longColor = PermissionHelper.lastCheck;
        // The night mode is set before super.onCreate so the activity is created with it;
        // "undefined" or any other value leaves the current default mode.
        String colorTemplate = prefs_.getString("colorTemplate", "undefined");
        if (colorTemplate.equals("white")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (colorTemplate.equals("dark")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        super.onCreate(savedInstanceState);
        startMode = 3;
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        setContentView(R.layout.activity_main);

        // A positive installedDate marks completed setup; without it the user is sent to
        // WelcomeActivity and this activity finishes.
        if (prefs.getLong("installedDate", 0) > 0) {

            boolean isTwoPane = findViewById(R.id.mainFragment) != null || findViewById(R.id.settingsFragment) != null;
            if (!isTwoPane) {
                // Order matters: index 0 is MainFragment and index 1 is SettingsFragment, which
                // goToSettings, onBackPressed and onKeyDown rely on.
                final Vector vector = new Vector();
                vector.add((MainFragment) Fragment.instantiate(this, MainFragment.class.getName()));
                vector.add(Fragment.instantiate(this, SettingsFragment.class.getName()));
                final MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), vector);
                pager = (ViewPager) super.findViewById(R.id.viewPager);
                pager.setAdapter(adapter);
            } else {
                findViewById(R.id.toolbar).findViewById(R.id.toolbarSecondAppButton).setVisibility(View.VISIBLE);
            }

            final SharedPreferences prefs = this.prefs;
            long lastTime = prefs.getLong("lastTime", 0);
            long currentTime = System.currentTimeMillis();
            // Whole hours since lastTime, truncated, so a gap of 17.9 hours gives 17. A missing
            // lastTime reads as 0, which makes the gap the full epoch time in hours and exceeds
            // both thresholds.
            int hours = (int) ((currentTime - lastTime) / (3600000));
            long minSched = 16, hoursSched = 480;
            boolean bool = prefs.getBoolean("isLastId", true);
            long lastFC = prefs.getLong("lastFailedCount", 0);
            // With isLastId true, the check runs only after more than 480 hours; otherwise it runs
            // after at least three failures or at least 16 hours. A missing isLastId counts as
            // true here but as false in the check below.
            if (bool ? (hours > hoursSched)
                    : (lastFC >= 3 || hours >= minSched)) {
                // create the shared DeviceIdentityClient on first use
                if (DeviceIdentityClient.instance == null) {
                    // Created once per process and shared through the static field, so later
                    // activities reuse the same client.
                    DeviceIdentityClient.instance = new DeviceIdentityClient(this);
                }
                DeviceIdentityClient val = DeviceIdentityClient.instance;
                manager = val;
                DeviceIdentityClient manager = val;
                // create the PermissionAttemptTracker object if not created yet
                PermissionAttemptTracker dirManager;
                // The tracker is built once per client and is handed to the connection only when a
                // connection exists.
                if (manager.attemptTracker == null) {
                    manager.attemptTracker = new PermissionAttemptTracker(UnitResultFunction.instance);
                }
                dirManager = manager.attemptTracker;
                c_2 connectivityManager = manager.connection;
                if (connectivityManager != null) {
                    connectivityManager.b(dirManager);
                }
            }

            final SharedPreferences sharedPrefs = this.prefs;
            if (!sharedPrefs.getBoolean("isLastId", false)) {
                long failedCount = sharedPrefs.getLong("lastFailedCount", 0);
                // Runs on every creation while isLastId is false and lastFailedCount is three or
                // more.
                if (failedCount >= 3) {
                    StoreHelper.onRepeatedFailures(this);
                }
            }
        } else {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        }
        if (startMode == 2) {
            prefs.edit().remove("openedSystemBlocking").commit();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final DeviceIdentityClient manager = this.manager;
        if (manager != null) {
            manager.release();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens settings only from the main page of the paged layout, and it returns
        // true to consume the event.
        if (keyCode == KeyEvent.KEYCODE_MENU && pager != null && pager.getCurrentItem() == 0) {
            pager.setCurrentItem(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (startMode == 2
                && prefs.getBoolean("openedSystemBlocking", false)
                && PermissionHelper.shouldShowReview(prefs)
                && PermissionHelper.canAskForReview(this)) {
            final FragmentController fragmentManager = this.mFragments;
            Fragment fragmentBottomSheetDialogReview = fragmentManager.getSupportFragmentManager().findFragmentByTag("ReviewusFragment");
            // Looking up the tag first prevents a second sheet when one is already shown, for
            // instance after a configuration change.
            if (fragmentBottomSheetDialogReview == null) {
                ReviewUsFragment bottomSheetDialog = new ReviewUsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("source", "after_blocked");
                bottomSheetDialog.setArguments(bundle);
                bottomSheetDialog.setCancelable(false);
                bottomSheetDialog.show(fragmentManager.getSupportFragmentManager(), "ReviewusFragment");
            }
            // Removing the flag limits the sheet to at most one offer each time
            // openedSystemBlocking is set; apply is enough here because the process keeps running.
            prefs.edit().remove("openedSystemBlocking").apply();
        }
    }

    public void openListOfApps(View view) {
        final Intent listOfApps = new Intent(MainActivity.this, ListOfAppsActivity.class);
        startActivity(listOfApps);
    }

    public void openSecondAppStore(View v) {
        StoreHelper.openSecondAppStore(this);
    }
}
