// Stands in for androidx.core.app.NotificationCompat.Builder in the newer R8 naming (package x).
package x;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The fields are the builder's state, written directly by the callers; a() builds the
 * notification from them with android.app.Notification.Builder.
 */
public class k_2 {
    private final Context context;
    private final String channelId;
    /** actions */
    public ArrayList<j_2> b = new ArrayList<>();
    /** content title */
    public CharSequence e;
    /** content text */
    public CharSequence f;
    /** content intent */
    public PendingIntent g;
    /** large icon */
    public Bitmap h;
    /** category */
    public String j;
    /** colour; 0 is Notification.COLOR_DEFAULT */
    public int l;
    /** holds when, the small icon and the flags */
    public Notification o = new Notification();

    public k_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        o.when = System.currentTimeMillis();
    }

    /** setFlag(mask, value) */
    public void c(int mask, boolean value) {
        if (value) {
            o.flags |= mask;
        } else {
            o.flags &= ~mask;
        }
    }

    /** build() */
    public Notification a() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setWhen(o.when)
                .setSmallIcon(o.icon)
                .setContentTitle(e)
                .setContentText(f)
                .setContentIntent(g)
                .setLargeIcon(h)
                .setCategory(j)
                .setColor(l)
                .setOngoing((o.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((o.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((o.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        for (j_2 action : b) {
            builder.addAction(new Notification.Action.Builder(null, action.title, action.intent).build());
        }
        return builder.build();
    }
}
