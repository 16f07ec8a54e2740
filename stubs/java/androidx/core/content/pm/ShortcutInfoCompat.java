// Stands in for androidx.core.content.pm.ShortcutInfoCompat and its Builder.
package androidx.core.content.pm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

import androidx.core.graphics.drawable.IconCompat;

/** Holds the platform ShortcutInfo that its Builder made. */
public final class ShortcutInfoCompat {
    private final ShortcutInfo info;

    private ShortcutInfoCompat(ShortcutInfo info) {
        this.info = info;
    }

    public ShortcutInfo toShortcutInfo() {
        return info;
    }

    /** Builds on android.content.pm.ShortcutInfo.Builder. */
    public static final class Builder {
        private final ShortcutInfo.Builder builder;

        public Builder(Context context, String id) {
            // ShortcutInfo.Builder needs API 25; ShortcutInfoCompat can also be built on older
            // versions.
            builder = new ShortcutInfo.Builder(context, id);
        }

        /** setShortLabel */
        public Builder a(CharSequence shortLabel) {
            builder.setShortLabel(shortLabel);
            return this;
        }

        /** setLongLabel */
        public Builder b(CharSequence longLabel) {
            builder.setLongLabel(longLabel);
            return this;
        }

        /** setIntent */
        public Builder a(Intent intent) {
            builder.setIntent(intent);
            return this;
        }

        /** setIcon */
        public Builder a(IconCompat icon) {
            builder.setIcon(icon.toIcon());
            return this;
        }

        /** build() */
        public ShortcutInfoCompat a() {
            return new ShortcutInfoCompat(builder.build());
        }
    }
}
