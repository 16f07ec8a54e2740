// Stands in for androidx.core.graphics.drawable.IconCompat.
package androidx.core.graphics.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

/** Wraps an android.graphics.drawable.Icon. */
public final class IconCompat {
    private final Icon icon;

    private IconCompat(Icon icon) {
        this.icon = icon;
    }

    public static IconCompat createWithResource(Context context, int resId) {
        // Icon needs API 23; IconCompat also works on older versions.
        return new IconCompat(Icon.createWithResource(context, resId));
    }

    public static IconCompat createWithBitmap(Bitmap bits) {
        return new IconCompat(Icon.createWithBitmap(bits));
    }

    public Icon toIcon() {
        return icon;
    }
}
