// Stands in for androidx.work.WorkManager.
package androidx.work;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs each enqueued worker on the main looper once its initial delay has passed (so the delay
 * follows the Handler clock). Work is kept in memory only: it does not outlive the process.
 */
public final class WorkManager {
    private static WorkManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<WorkRequest> pending = new ArrayList<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    /** The instance for the running application, as WorkManager's start-up initializer binds it. */
    public static synchronized WorkManager getInstance() {
        Context application = ActivityThread.currentApplication();
        if (instance == null || instance.context != application) {
            instance = new WorkManager(application);
        }
        return instance;
    }

    /** Work with the tag that has not started yet will not run. */
    public synchronized void cancelAllWorkByTag(String tag) {
        for (Iterator<WorkRequest> it = pending.iterator(); it.hasNext(); ) {
            WorkRequest request = it.next();
            if (request.tags.contains(tag)) {
                handler.removeCallbacksAndMessages(request);
                it.remove();
            }
        }
    }

    public synchronized void enqueue(WorkRequest request) {
        pending.add(request);
        Message message = Message.obtain(handler, () -> run(request));
        message.obj = request;
        handler.sendMessageDelayed(message, request.initialDelayMillis);
    }

    /** Makes the worker through its (Context, WorkerParameters) constructor and runs it. */
    private void run(WorkRequest request) {
        synchronized (this) {
            pending.remove(request);
        }
        // The background executor handed to the worker posts to the main looper, unlike
        // WorkManager's background thread pool.
        WorkerParameters params = new WorkerParameters(request.id, Data.EMPTY, handler::post);
        Worker worker;
        try {
            worker = (Worker) request.workerClass
                    .getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, params);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + request.workerClass.getName(), e);
        }
        // Called on the main thread, unlike WorkManager, which runs doWork off it; the returned
        // Result is dropped, so no retry follows.
        worker.doWork();
    }
}
