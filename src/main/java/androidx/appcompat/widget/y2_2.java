package androidx.appcompat.widget;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

import app.ui.DialogCancelListener;

import com.zenromex.camerablock.BuildConfig;
import com.zenromex.camerablock.MainFragment;
import com.zenromex.camerablock.R;

/**
 * Merged item-click group; only the app's case is kept: 1, a row of MainFragment's list of apps
 * with camera access (the row tag is the package).
 */
public final class y2_2 implements AdapterView.OnItemClickListener {
    public final int a;
    public final Object b;

    public y2_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    /**
     * This app's own row explains why it needs the camera. Any other row is recorded as
     * lastOpenedApp (the scanner does not count it as new) and opens that app's settings.
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (a) {
            case 1:
                MainFragment fragment = (MainFragment) b;
                Object tag = view.getTag();
                if (tag == null) {
                    return;
                }
                if (tag.equals(BuildConfig.APPLICATION_ID)) {
                    y2.b_2 builder = new y2.b_2(fragment.requireActivity(), R.style.ThemeOverlay_Material3_MaterialAlertDialog_Centered);
                    builder.j(fragment.q(R.string.whyPermissionTitle));
                    builder.g(fragment.q(R.string.whyPermissionText) + "\n\n" + fragment.q(R.string.whyPermissionTextOnlyProAppend));
                    builder.f(R.drawable.ic_security);
                    builder.h(fragment.q(R.string.close), new DialogCancelListener());
                    fragment.dialog = builder.a();
                    fragment.dialog.show();
                    return;
                }
                fragment.prefs.edit().putString("lastOpenedApp", tag.toString()).apply();
                fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + tag)));
                return;
        }
    }
}
