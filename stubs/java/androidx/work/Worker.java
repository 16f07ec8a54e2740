// Stands in for androidx.work.Worker.
package androidx.work;

import android.content.Context;

/**
 * doWork() has two names here: doWork() and its R8 name d(). A worker overrides one of them;
 * WorkManager calls doWork(), which by default runs d().
 */
public abstract class Worker extends ListenableWorker {

    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public ListenableWorker.Result doWork() {
        return d();
    }

    /** doWork() */
    public ListenableWorker.Result d() {
        throw new UnsupportedOperationException(getClass().getName() + " overrides neither doWork() nor d()");
    }
}
