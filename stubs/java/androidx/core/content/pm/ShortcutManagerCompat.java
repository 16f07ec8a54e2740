// Stands in for androidx.core.content.pm.ShortcutManagerCompat.
package androidx.core.content.pm;

import android.content.Context;
import android.content.pm.ShortcutManager;

public final class ShortcutManagerCompat {

    private ShortcutManagerCompat() {
    }

    public static boolean isRequestPinShortcutSupported(Context context) {
        // Needs API 26, unlike ShortcutManagerCompat, which also works on older versions.
        return context.getSystemService(ShortcutManager.class).isRequestPinShortcutSupported();
    }

    /** requestPinShortcut(context, shortcut, null); the null callback was removed. */
    public static boolean requestPinShortcut(Context context, ShortcutInfoCompat shortcut) {
        return context.getSystemService(ShortcutManager.class).requestPinShortcut(shortcut.toShortcutInfo(), null);
    }
}
