// Stands in for androidx.core.graphics.drawable.IconCompat.
package androidx.core.graphics.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

import com.zenromex.camerablock.R;

/** Wraps an android.graphics.drawable.Icon. */
public final class b {
    private final Icon icon;

    private b(Icon icon) {
        this.icon = icon;
    }

    /** createWithResource(context, R.drawable.app_icon); the constant resource was removed. */
    public static b a(Context context) {
        return new b(Icon.createWithResource(context, R.drawable.app_icon));
    }

    /** createWithBitmap */
    public static b a(Bitmap bitmap) {
        return new b(Icon.createWithBitmap(bitmap));
    }

    public Icon toIcon() {
        return icon;
    }
}
