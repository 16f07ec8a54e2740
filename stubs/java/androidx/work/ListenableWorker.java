// Stands in for androidx.work.ListenableWorker.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    /** the application context */
    public final Context a;
    /** the parameters WorkManager made for this run */
    public final WorkerParameters b;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        a = appContext;
        b = workerParams;
    }

    public final Context getApplicationContext() {
        return a;
    }

    /** onStopped() */
    public void a() {
    }

    /** The outcome of a run; androidx.work.p and k1.j_2 are the success results. */
    public abstract static class Result {
    }
}
