// Stands in for androidx.core.app.JobIntentService.
package androidx.core.app;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The work goes to the service through Context.startService: Android creates the service (its
 * onCreate runs), each start runs onHandleWork with the work intent, and then the service stops.
 * onHandleWork runs on the main thread.
 */
public class JobIntentService extends Service {

    /** enqueueWork(context, cls, jobId, work); the constant job id was removed. */
    public static void enqueueWork(Context context, Class<?> cls, Intent work) {
        // On API 26+ startService throws IllegalStateException while the app is in the background;
        // JobIntentService schedules a job there.
        context.startService(new Intent(work).setComponent(new ComponentName(context, cls)));
    }

    /** Handles one work intent; services that do their work in onCreate need not override it. */
    protected void onHandleWork(Intent work) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onHandleWork(intent != null ? intent : new Intent());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
