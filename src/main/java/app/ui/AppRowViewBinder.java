/*
 * Binds values into the views of SimpleAdapter rows for two screens, chosen by kind. With 0 it
 * binds MainFragment list rows; any other value binds WidgetConfigureActivity dropdown rows, and
 * target is cast to the matching type. For an icon view, the text value is used as a package name
 * and that application's icon is loaded from the package manager. The icon is hidden when that
 * package is not installed.
 */
package app.ui;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenromex.camerablock.App;
import com.zenromex.camerablock.MainFragment;
import com.zenromex.camerablock.R;
import com.zenromex.camerablock.WidgetConfigureActivity;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.HashSet;
import java.util.Set;

public final class AppRowViewBinder implements SimpleAdapter.ViewBinder {

    public final int kind;
    /**
     * Must be a MainFragment when kind is 0 and a WidgetConfigureActivity otherwise, or the casts
     * below fail.
     */
    public final Object target;

    public AppRowViewBinder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean setViewValue(View view, Object data, String textRepresentation) {
        switch (kind) {
            case 0: {
                // For the icon view, the package name is also stored as the tag of the row view
                // three parents up, before the icon is looked up.
                if (view.getId() == R.id.list_row_title) {
                    ((TextView) view).setText(textRepresentation);
                } else if (view.getId() == R.id.list_row_icon) {
                    ((View) view.getParent().getParent().getParent()).setTag(textRepresentation);
                    try {
                        ((ImageView) view).setImageDrawable(((MainFragment) target).K().getPackageManager().getApplicationIcon(textRepresentation));
                        ((ImageView) view).setVisibility(View.VISIBLE);
                    } catch (PackageManager.NameNotFoundException e) {
                        ((ImageView) view).setVisibility(View.GONE);
                    }
                } else if (view.getId() == R.id.list_row_switch) {
                    if (textRepresentation == "true") {
                        ((MaterialSwitch) view).setChecked(true);
                    } else {
                        ((MaterialSwitch) view).setChecked(false);
                    }
                } else if (view.getId() == R.id.list_row_new_card) {
                    Long localLong = PermissionHelper.lastCheck;
                    // A missing key yields an empty set, so the new badge stays hidden.
                    Set<String> stringSet = App.prefs.getStringSet("appsWithPermissionListNewOne", new HashSet<>());
                    if (stringSet.size() != 0 && stringSet.contains(textRepresentation)) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
                // Returning true tells SimpleAdapter the view is handled, including views with
                // none of these ids, so it applies no default binding.
                return true;
            }
            default: {
                if (view.getId() == R.id.dropdown_title) {
                    ((TextView) view).setText(textRepresentation);
                } else if (view.getId() == R.id.dropdown_image) {
                    try {
                        ((ImageView) view).setImageDrawable(((WidgetConfigureActivity) target).getPackageManager().getApplicationIcon(textRepresentation));
                        ((ImageView) view).setVisibility(View.VISIBLE);
                    } catch (PackageManager.NameNotFoundException e) {
                        ((ImageView) view).setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
                return true;
            }
        }
    }
}
