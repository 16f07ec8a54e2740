/*
 * Ends a timed unblock period by locking the camera again once a delay has passed.
 * ServiceBlockCamera schedules this worker after a widget click starts the period. The worker
 * reads and writes the shared blockCamera preferences, then passes the lock on to
 * ServiceBlockCamera to apply it.
 */
package com.zenromex.camerablock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class BlockAgainAfter5MinWorker extends Worker {

    public BlockAgainAfter5MinWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Context context = getApplicationContext();
        SharedPreferences settings = context.getSharedPreferences("blockCamera", context.MODE_PRIVATE);

        // Acts only while the camera is still unlocked inside a timed period. If a later widget
        // click already relocked it, or turned the period into a plain unlock, both flags rule
        // this out and nothing changes.
        if (!settings.getBoolean("isCameraLocked", false) && settings.getBoolean("5minuteUnblockPeriod", false)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("5minuteUnblockPeriod", false);//automatically block after 5 minutes
            editor.putBoolean("isCameraLocked", true);
            // The commit is synchronous, so the service started next reads isCameraLocked as true
            // when it runs onCreate.
            editor.commit();
            ServiceBlockCamera.startBlockService(context, new Intent());
        }
        // Cancels all work under the autoblock tag, the same tag ServiceBlockCamera puts on the
        // request that runs this worker.
        WorkManager workManager = WorkManager.getInstance();
        workManager.cancelAllWorkByTag("autoblock");
        return ListenableWorker.Result.success();
    }
}
