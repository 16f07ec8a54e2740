/*
 * Two static helpers that start other screens: one adds a dialog fragment to a FragmentActivity,
 * the other opens a store listing for a package name read from resources.
 */
package store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.ui.LicenseDialogFragment;

import com.zenromex.camerablock.R;

/**
 * Store-related actions: the licence sheet after repeated failed checks, and the listing of the
 * developer's second app.
 */
public final class StoreHelper {

    private StoreHelper() {
    }

    /**
     * Shows the licence sheet. Callers check first that isLastId is unset and lastFailedCount is 3
     * or more. The tag lookup keeps a second copy from stacking.
     */
    public static void onRepeatedFailures(Activity a) {
        // Throws ClassCastException for an Activity that is not a FragmentActivity.
        FragmentActivity activity = (FragmentActivity) a;
        if (activity.getSupportFragmentManager().findFragmentByTag("LicenseDialogFragment") == null) {
            new LicenseDialogFragment().show(activity.getSupportFragmentManager(), "LicenseDialogFragment");
        }
    }

    /** The market link first; without a store app the same listing opens as a web page. */
    public static void openSecondAppStore(Context c) {
        String id = c.getString(R.string.secondAppPackage);
        try {
            // NEW_TASK lets this start from a non-activity Context such as the application
            // context.
            c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
