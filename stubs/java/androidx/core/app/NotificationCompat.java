// Stands in for androidx.core.app.NotificationCompat: its Builder and Action.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

public final class NotificationCompat {

    private NotificationCompat() {
    }

    /**
     * The fields are the builder's state: ServiceLockCamera and CameraPermissionScanner write them
     * directly, ServiceBlockCamera goes through the setters. build() makes the notification from
     * them with android.app.Notification.Builder.
     */
    public static final class Builder {
        private final Context context;
        private final String channelId;
        /** actions */
        public ArrayList<Action> b = new ArrayList<>();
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

        public Builder(Context context, String channelId) {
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

        public Notification build() {
            // Notification.Builder(Context, String) exists only from API 26, whereas
            // NotificationCompat also builds on older versions.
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
            for (Action action : b) {
                builder.addAction(new Notification.Action.Builder(null, action.title, action.actionIntent).build());
            }
            return builder.build();
        }

        /** setSmallIcon(int) */
        public Builder a(int icon) {
            o.icon = icon;
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            h = icon;
            return this;
        }

        /** setContentTitle */
        public Builder a(CharSequence title) {
            e = title;
            return this;
        }

        /** setContentText */
        public Builder b(CharSequence text) {
            f = text;
            return this;
        }

        /** setContentIntent */
        public Builder a(PendingIntent intent) {
            g = intent;
            return this;
        }

        /**
         * setOnlyAlertOnce(true). The no-argument setters b(), c() and a() had their constant
         * arguments removed; they are read in the order the newer service sets the same things:
         * alert only once, ongoing, no time.
         */
        public Builder b() {
            c(Notification.FLAG_ONLY_ALERT_ONCE, true);
            return this;
        }

        /** setOngoing(true) */
        public Builder c() {
            c(Notification.FLAG_ONGOING_EVENT, true);
            return this;
        }

        /** setWhen(0) */
        public Builder a() {
            o.when = 0;
            return this;
        }

        /** addAction(icon, title, intent); the constant icon was removed. */
        public Builder a(CharSequence title, PendingIntent intent) {
            b.add(new Action(title, intent));
            return this;
        }
    }

    /** Action(icon, title, intent) with the constant icon removed. */
    public static class Action {
        final CharSequence title;
        final PendingIntent actionIntent;

        public Action(CharSequence title, PendingIntent intent) {
            this.title = title;
            this.actionIntent = intent;
        }
    }
}
