// Stands in for androidx.appcompat.app.AppCompatDelegate (its night-mode switch).
package androidx.appcompat.app;

import android.app.UiModeManager;
import android.content.Context;
import android.os.Build;

/**
 * The chosen mode goes to the system as the app's night mode (API 31+), which applies it to the
 * app's configuration: at once when an AppCompatActivity was made already, else at the first one.
 */
public class AppCompatDelegate {

    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;
    private static final int MODE_NIGHT_UNSPECIFIED = -100;

    private static int defaultNightMode = MODE_NIGHT_UNSPECIFIED;
    private static Context appContext;

    public static void setDefaultNightMode(int mode) {
        defaultNightMode = mode;
        if (appContext != null) {
            apply(appContext);
        }
    }

    /** Called by AppCompatActivity.onCreate. */
    static void apply(Context context) {
        appContext = context.getApplicationContext();
        // Below API 31 no night mode is set at all, unlike AppCompat, which applies it on older
        // versions too.
        if (defaultNightMode == MODE_NIGHT_UNSPECIFIED || Build.VERSION.SDK_INT < 31) {
            return;
        }
        UiModeManager uiModeManager = appContext.getSystemService(UiModeManager.class);
        uiModeManager.setApplicationNightMode(defaultNightMode == MODE_NIGHT_FOLLOW_SYSTEM
                ? UiModeManager.MODE_NIGHT_AUTO : defaultNightMode);
    }
}
