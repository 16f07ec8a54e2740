/*
 * Keeps licence-check history in App.prefs: a success sets isLastId true, stamps lastTime and
 * clears lastFailedCount, while a failure sets isLastId false, stamps lastTime and increments
 * lastFailedCount.
 */
package permissions;

import android.content.SharedPreferences;

import com.zenromex.camerablock.App;

import functions.UnaryFunction;
import licensing.LicenseCheckerCallback;

/**
 * Answer of a licence check: allow records success, a refusal or an error records a failure;
 * either way callback hears the result.
 */
public final class PermissionAttemptTracker implements LicenseCheckerCallback {
    public final UnaryFunction callback;

    public PermissionAttemptTracker(UnaryFunction callback) {
        this.callback = callback;
    }

    public static void recordFailure() {
        SharedPreferences.Editor editor = App.prefs.edit();
        editor.putBoolean("isLastId", false);
        // A missing count reads as 0, so the first failure stores 1 and a third failure in a row
        // stores 3; recordSuccess removes the key, which restarts the count.
        long failedCount = App.prefs.getLong("lastFailedCount", 0L) + 1L;
        long time = System.currentTimeMillis();
        editor.putLong("lastTime", time);
        editor.putLong("lastFailedCount", failedCount);
        editor.apply();
    }

    public final void recordSuccess() {
        SharedPreferences.Editor editor = App.prefs.edit();
        editor.putBoolean("isLastId", true);
        long time = System.currentTimeMillis();
        editor.putLong("lastTime", time);
        editor.remove("lastFailedCount");
        // commit writes synchronously, so the preferences are on disk before the callback runs;
        // recordFailure uses apply, and its callers invoke the callback after it returns.
        editor.commit();
        callback.invoke(Boolean.TRUE);
    }

    @Override
    public final void allow(int reason) {
        recordSuccess();
    }

    @Override
    public final void dontAllow(int reason) {
        recordFailure();
        callback.invoke(Boolean.FALSE);
    }

    @Override
    public final void applicationError(int errorCode) {
        recordFailure();
        callback.invoke(Boolean.FALSE);
    }
}
