/*
 * Applies a manual change of the blocking state outside the app through a process-wide singleton.
 * getInstance keeps the application context. update cancels the pending timed re-block and asks
 * the home-screen widget to redraw.
 */
package app.camera.util;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkManager;

import com.zenromex.camerablock.WidgetCameraLock;

/**
 * Pushes a manual change of the blocking state outside the app: a pending re-block is dropped and
 * the widget redrawn.
 */
public final class BlockStatus {
    private static BlockStatus instance;
    public final Context context;

    private BlockStatus(Context context) {
        this.context = context;
    }

    public static synchronized BlockStatus getInstance(Context context) {
        if (instance == null) {
            // Only the first call creates the instance. Storing the application context keeps an
            // activity passed here from being held for the life of the process.
            instance = new BlockStatus(context.getApplicationContext());
        }
        return instance;
    }

    /** Cancels the "autoblock" work and sends APPWIDGET_UPDATE with all widget ids. */
    public void update() {
        WorkManager.getInstance().cancelAllWorkByTag("autoblock");
        Intent intent = new Intent(context, WidgetCameraLock.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, WidgetCameraLock.class)));
        context.sendBroadcast(intent);
    }
}
