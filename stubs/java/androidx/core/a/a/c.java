// Stands in for androidx.core.content.pm.ShortcutManagerCompat (package renamed to androidx.core.a.a).
package androidx.core.a.a;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

public final class c {

    private c() {
    }

    /** isRequestPinShortcutSupported */
    public static boolean a(Context context) {
        return context.getSystemService(ShortcutManager.class).isRequestPinShortcutSupported();
    }

    /** requestPinShortcut(context, info, null); the null callback was removed. */
    public static boolean a(Context context, ShortcutInfo info) {
        return context.getSystemService(ShortcutManager.class).requestPinShortcut(info, null);
    }
}
