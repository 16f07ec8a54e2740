/*
 * Activity that opens the app saved for the first or second notification slot and then closes its
 * own task. onCreate reads the slot flag from its starting intent and resolves the saved package
 * in "blockCamera", falling back to this app. It writes a "lastTimeCameraWasFree" time ten seconds
 * ahead into App.prefs, starts the app and calls finishAndRemoveTask. Failures show an error toast
 * and also close the task.
 */
package com.zenromex.camerablock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ClickDispatcher;
import app.ui.PermissionHelper;

import kotlin.jvm.internal.Intrinsics;

public final class TransparentActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        SharedPreferences preferences = getSharedPreferences("blockCamera", Context.MODE_PRIVATE);
        // The first slot wins when both flags are set.
        if (getIntent().getBooleanExtra("actionClickedFirst", false)) {
            try {
                PackageManager packageManager = getPackageManager();
                String firstAppId = preferences.getString("notificationFirstAppOpenId", getPackageName());
                // If the read yields null, checkNotNull throws and the catch below shows the error
                // toast and closes the task.
                Intrinsics.checkNotNull(firstAppId);
                Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(firstAppId);
                if (launchIntentForPackage != null) {
                    Long lastCheck = PermissionHelper.lastCheck;
                    // Stores now plus 10000 ms, so a tap at 1,000,000 ms writes 1,010,000; commit
                    // writes synchronously, so the value is saved before the other app starts.
                    App.prefs.edit().putLong("lastTimeCameraWasFree", System.currentTimeMillis() + 10000).commit();
                    startActivity(launchIntentForPackage);
                    // finishAndRemoveTask also drops this activity's task from the recents list,
                    // so nothing of it stays behind after the handoff.
                    finishAndRemoveTask();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.errorLaunching), Toast.LENGTH_LONG).show();
                    finishAndRemoveTask();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getString(R.string.errorLaunching), Toast.LENGTH_LONG).show();
                finishAndRemoveTask();
            }
        } else if (getIntent().getBooleanExtra("actionClickedSecond", false)) {
            try {
                PackageManager packageManager = getPackageManager();
                // Same flow as the first slot but keyed on the second saved id, with the same
                // fallback and ten-second stamp.
                String secondAppId = preferences.getString("notificationSecondAppOpenId", getPackageName());
                Intrinsics.checkNotNull(secondAppId);
                Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(secondAppId);
                if (launchIntentForPackage != null) {
                    Long lastCheck = PermissionHelper.lastCheck;
                    App.prefs.edit().putLong("lastTimeCameraWasFree", System.currentTimeMillis() + 10000).commit();
                    startActivity(launchIntentForPackage);
                    finishAndRemoveTask();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.errorLaunching), Toast.LENGTH_LONG).show();
                    finishAndRemoveTask();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getString(R.string.errorLaunching), Toast.LENGTH_LONG).show();
                finishAndRemoveTask();
            }
        }
        // With neither flag set, the activity stays open and a tap on its logo goes to
        // ClickDispatcher with code 0.
        findViewById(R.id.transparent_logo).setOnClickListener(new ClickDispatcher(0, this));
    }
}
