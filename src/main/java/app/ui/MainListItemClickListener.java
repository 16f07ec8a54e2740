/*
 * Reacts to taps on the rows of MainFragment's list of camera apps, using each row's tag as its
 * package name. The app's own package gets an explanatory dialog kept in the fragment's dialog
 * field. Any other package is remembered in preferences, and its system details page is opened.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zenromex.camerablock.BuildConfig;
import com.zenromex.camerablock.MainFragment;
import com.zenromex.camerablock.R;

/**
 * Merged item-click group; only the app's case is kept: 1, a row of MainFragment's list of apps
 * with camera access (the row tag is the package).
 */
public final class MainListItemClickListener implements AdapterView.OnItemClickListener {
    public final int action;
    public final Object target;

    public MainListItemClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * This app's own row explains why it needs the camera. Any other row is recorded as
     * lastOpenedApp (the scanner does not count it as new) and opens that app's settings.
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Any action other than 1 leaves the click without effect.
        switch (action) {
            case 1:
                MainFragment fragment = (MainFragment) target;
                Object tag = view.getTag();
                if (tag == null) {
                    return;
                }
                // The tag is compared by equals with the application id string, so only a String
                // tag of exactly that package matches.
                if (tag.equals(BuildConfig.APPLICATION_ID)) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireActivity(), R.style.ThemeOverlay_Material3_MaterialAlertDialog_Centered);
                    builder.j(fragment.q(R.string.whyPermissionTitle));
                    // The general explanation and the pro-only addition are joined by a blank line
                    // into one message.
                    builder.g(fragment.q(R.string.whyPermissionText) + "\n\n" + fragment.q(R.string.whyPermissionTextOnlyProAppend));
                    builder.f(R.drawable.ic_security);
                    builder.h(fragment.q(R.string.close), new DialogCancelListener());
                    fragment.dialog = builder.create();
                    fragment.dialog.show();
                    return;
                }
                // Saved before the settings page opens, so the value is there when the user comes
                // back.
                fragment.prefs.edit().putString("lastOpenedApp", tag.toString()).apply();
                fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + tag)));
                return;
        }
    }
}
