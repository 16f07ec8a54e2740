// Stands in for androidx.core.app.NotificationCompat.Action (package x).
package x;

import android.app.PendingIntent;

/** Action(icon, title, intent) with the constant icon removed. */
public class j_2 {
    final CharSequence title;
    final PendingIntent intent;

    public j_2(CharSequence title, PendingIntent intent) {
        this.title = title;
        this.intent = intent;
    }
}
