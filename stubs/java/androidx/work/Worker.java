// Stands in for androidx.work.Worker.
package androidx.work;

import android.content.Context;

/** WorkManager calls doWork(). */
public abstract class Worker extends ListenableWorker {

    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract ListenableWorker.Result doWork();
}
