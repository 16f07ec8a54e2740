// Stands in for androidx.core.app.NotificationManagerCompat (also named x.q_2 by R8; callers use this one).
package androidx.core.app;

import android.app.NotificationManager;
import android.content.Context;

import x.p_2;

public final class NotificationManagerCompat {
    /** the side-channel lock */
    public static final Object e = new Object();
    /** the side-channel manager, made on first use by the caller */
    public static p_2 f;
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
}
