// Stands in for androidx.core.app.NotificationManagerCompat.NotifyTask (package x).
package x;

import android.app.Notification;

/**
 * NotifyTask(packageName, id, tag, notification). Its only caller posts notification 342 with no
 * tag; R8 removed those constants, so the task carries them.
 */
public class m_2 {
    final int id = 342;
    final String tag = null;
    final Notification notification;

    /** The package is not kept: the platform manager posts for the calling package anyway. */
    public m_2(String packageName, Notification notification) {
        this.notification = notification;
    }
}
