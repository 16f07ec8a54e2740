// Stands in for androidx.work.ListenableWorker.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context mAppContext;
    /** the parameters WorkManager made for this run */
    private final WorkerParameters mWorkerParams;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        mAppContext = appContext;
        mWorkerParams = workerParams;
    }

    public final Context getApplicationContext() {
        return mAppContext;
    }

    public void onStopped() {
    }

    /** The outcome of a run. */
    public abstract static class Result {

        public static Result success() {
            return new Success();
        }

        /** The output data is not kept: nothing reads a worker's output. */
        public static Result success(Data outputData) {
            return new Success();
        }

        public static final class Success extends Result {
        }
    }
}
