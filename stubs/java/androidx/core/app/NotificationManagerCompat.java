// Stands in for androidx.core.app.NotificationManagerCompat, with its NotifyTask and SideChannelManager.
package androidx.core.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

public final class NotificationManagerCompat {
    /** the side-channel lock */
    public static final Object sSideChannelLock = new Object();
    /** the side-channel manager, made on first use by the caller */
    public static SideChannelManager sSideChannelManager;
    /** the platform manager */
    public final NotificationManager a;

    public NotificationManagerCompat(Context context) {
        a = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public boolean areNotificationsEnabled() {
        return a.areNotificationsEnabled();
    }

    /**
     * NotifyTask(packageName, id, tag, notification). Its only caller posts notification 342 with
     * no tag; R8 removed those constants, so the task carries them.
     */
    public static class NotifyTask {
        final int id = 342;
        final String tag = null;
        final Notification notif;

        /** The package is not kept: the platform manager posts for the calling package anyway. */
        public NotifyTask(String packageName, Notification notif) {
            this.notif = notif;
        }
    }

    /**
     * Message 0 (queue task) with a NotifyTask as its object posts that task's notification through
     * the NotificationManager. The handler runs on the main looper.
     */
    public static class SideChannelManager implements Handler.Callback {
        private final NotificationManager manager;
        /** the handler that takes the queued tasks */
        public final Handler mHandler;

        public SideChannelManager(Context context) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mHandler = new Handler(context.getMainLooper(), this);
        }

        @Override
        public boolean handleMessage(Message message) {
            if (message.what != 0) {
                return false;
            }
            NotifyTask task = (NotifyTask) message.obj;
            // Posts straight through NotificationManager; the library's side channel hands queued
            // tasks to bound listener services instead.
            manager.notify(task.tag, task.id, task.notif);
            return true;
        }
    }
}
