/*
 * On each broadcast, checks a stored switch and, only when it is on, hands the scan as a Runnable
 * to AsyncTask's shared serial executor.
 */
package com.zenromex.camerablock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.ui.CameraPermissionScanner;

/**
 * USER_PRESENT receiver of ServiceLockCamera: with background detection on, every unlock scans
 * for apps with camera access, off the main thread, and notifies about new ones.
 */
public class UnlockReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // An unset switch counts as off, so nothing is scanned until it is stored as true.
        if (context.getSharedPreferences("blockCamera", Context.MODE_PRIVATE).getBoolean("isBackgroundDetectionActive", false)) {
            AsyncTask.execute(new CameraPermissionScanner(context, true));
        }
    }
}
