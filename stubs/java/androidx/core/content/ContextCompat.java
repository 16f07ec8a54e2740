// Stands in for androidx.core.content.ContextCompat.
package androidx.core.content;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Process;

import androidx.core.app.NotificationManagerCompat;

import java.util.concurrent.Executor;

public final class ContextCompat {

    private ContextCompat() {
    }

    /**
     * Below API 33 there is no POST_NOTIFICATIONS permission; it counts as granted when the
     * app's notifications are enabled.
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < 33 && "android.permission.POST_NOTIFICATIONS".equals(permission)) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void startForegroundService(Context context, Intent intent) {
        // Needs API 26; ContextCompat falls back to startService on older versions.
        context.startForegroundService(intent);
    }

    public static int getColor(Context context, int id) {
        // Context.getColor needs API 23, where ContextCompat also covers older versions.
        return context.getColor(id);
    }

    /** Runs tasks on the main thread. */
    public static Executor getMainExecutor(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return context.getMainExecutor();
        }
        return new Handler(context.getMainLooper())::post;
    }
}
