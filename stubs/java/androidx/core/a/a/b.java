// Stands in for androidx.core.content.pm.ShortcutInfoCompat.Builder (package renamed to androidx.core.a.a).
package androidx.core.a.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

/** Builds on android.content.pm.ShortcutInfo.Builder; a() gives the platform ShortcutInfo. */
public final class b {
    private final ShortcutInfo.Builder builder;

    public b(Context context, String id) {
        builder = new ShortcutInfo.Builder(context, id);
    }

    /** setShortLabel */
    public b a(CharSequence shortLabel) {
        builder.setShortLabel(shortLabel);
        return this;
    }

    /** setLongLabel */
    public b b(CharSequence longLabel) {
        builder.setLongLabel(longLabel);
        return this;
    }

    /** setIntent */
    public b a(Intent intent) {
        builder.setIntent(intent);
        return this;
    }

    /** setIcon */
    public b a(androidx.core.graphics.drawable.b icon) {
        builder.setIcon(icon.toIcon());
        return this;
    }

    /** build() */
    public ShortcutInfo a() {
        return builder.build();
    }
}
