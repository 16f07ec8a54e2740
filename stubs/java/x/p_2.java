// Stands in for androidx.core.app.NotificationManagerCompat.SideChannelManager (package x).
package x;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Message 0 (queue task) with an m_2 as its object posts that task's notification through the
 * NotificationManager. The handler runs on the main looper.
 */
public class p_2 implements Handler.Callback {
    private final NotificationManager manager;
    /** the handler that takes the queued tasks */
    public final Handler b;

    public p_2(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        b = new Handler(context.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        m_2 task = (m_2) message.obj;
        manager.notify(task.tag, task.id, task.notification);
        return true;
    }
}
