package com.zenromex.camerablock;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.ui.PermissionHelper;

/**
 * Worker that turns the overlay block on again and ends the unblock period.
 */
public final class BlockAgainWorker extends Worker {

    public BlockAgainWorker(
            Context context, WorkerParameters workerParams
    ) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        // commit() writes synchronously, so runBackgroundTask already sees the overlay blocked and the
        // period flag removed.
        App.prefs.edit().putBoolean("isOverlayBlocked", true).remove("5minuteUnblockPeriod").commit();
        PermissionHelper.runBackgroundTask(getApplicationContext(), "blockAgain");
        return Result.success(Data.EMPTY);
    }

    @Override
    public final void onStopped() { }
}
