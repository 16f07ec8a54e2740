package com.zenromex.camerablock;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import k1.e_2;
import k1.j_2;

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
    public final j_2 d() {
        // commit() writes synchronously, so runBackgroundTask already sees the overlay blocked and the
        // period flag removed.
        App.prefs.edit().putBoolean("isOverlayBlocked", true).remove("5minuteUnblockPeriod").commit();
        PermissionHelper.runBackgroundTask(a, "blockAgain");
        return new j_2(e_2.b);
    }

    @Override
    public final void a() { }
}
