/*
 * Gives SimpleAdapter a custom binder for the app picker rows, using each bound value's text form
 * either directly as the label or as a package name to look up.
 */
package com.zenromex.camerablock;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

/**
 * Binds WidgetConfigure's dropdown rows: the name goes to the title, and the package name in
 * "description" is turned into that app's icon (hidden when the package is not installed).
 * Returns true for every view, so SimpleAdapter's own binding never runs.
 */
class AppIconViewBinder implements SimpleAdapter.ViewBinder {

    private final WidgetConfigure activity;

    AppIconViewBinder(WidgetConfigure activity) {
        this.activity = activity;
    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        if (view.getId() == R.id.dropdown_title) {
            ((TextView) view).setText(textRepresentation);
        } else if (view.getId() == R.id.dropdown_image) {
            // getApplicationIcon throws NameNotFoundException for a package that is not installed,
            // which hides the image; a success sets it visible again, as a reused row view may
            // still be GONE from an earlier row.
            try {
                ((ImageView) view).setImageDrawable(activity.getPackageManager().getApplicationIcon(textRepresentation));
                view.setVisibility(View.VISIBLE);
            } catch (PackageManager.NameNotFoundException e) {
                view.setVisibility(View.GONE);
            }
        }
        return true;
    }
}
