// Stands in for androidx.core.app.NotificationCompat (its Builder in the older R8 naming used by ServiceBlockCamera).
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public final class NotificationCompat {

    private NotificationCompat() {
    }

    /**
     * Builder on android.app.Notification.Builder. The no-argument setters b(), c() and a() had
     * their constant arguments removed; they are read in the order the newer service sets the
     * same things: alert only once, ongoing, no time.
     */
    public static final class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        /** build() */
        public Notification e() {
            return builder.build();
        }

        /** setSmallIcon(int) */
        public Builder a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        /** setContentTitle */
        public Builder a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** setContentText */
        public Builder b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** setContentIntent */
        public Builder a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** setOnlyAlertOnce(true) */
        public Builder b() {
            builder.setOnlyAlertOnce(true);
            return this;
        }

        /** setOngoing(true) */
        public Builder c() {
            builder.setOngoing(true);
            return this;
        }

        /** setWhen(0) */
        public Builder a() {
            builder.setWhen(0);
            return this;
        }

        /** addAction(icon, title, intent); the constant icon was removed. */
        public Builder a(CharSequence title, PendingIntent intent) {
            builder.addAction(new Notification.Action.Builder(null, title, intent).build());
            return this;
        }
    }
}
