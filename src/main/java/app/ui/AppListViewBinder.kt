/*
 * Binds each row of the app list by view id, replacing SimpleAdapter's default binding. The title
 * receives the text as given. The text, icon and new-card views are shown or hidden based on the
 * value, and the switch is checked from it. The icon view also stores the package name on the
 * row's grandparent view. The package manager and the appsWithPermission list are read from the
 * activity passed in at construction.
 */
package app.ui

import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.SimpleAdapter
import android.widget.TextView
import com.zenromex.camerablock.ListOfAppsActivity
import com.zenromex.camerablock.R
import com.google.android.material.materialswitch.MaterialSwitch

class AppListViewBinder(val activity: ListOfAppsActivity) : SimpleAdapter.ViewBinder {
    override fun setViewValue(view: View, data: Any?, textRepresentation: String): Boolean {
        if (view.id == R.id.list_row_title) {
            (view as TextView).text = textRepresentation
        } else if (view.id == R.id.list_row_text) {
            if (textRepresentation === "true") {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        } else if (view.id == R.id.list_row_icon) {
            // The row remembers its package name
            (view.getParent().getParent() as View).tag = textRepresentation
            try {
                // getApplicationIcon throws NameNotFoundException when no package has this name,
                // and the catch below then hides the icon so the row still binds.
                val ai = activity.getPackageManager().getApplicationIcon(textRepresentation)
                (view as ImageView).setImageDrawable(ai)
                view.visibility = View.VISIBLE
            } catch (e: PackageManager.NameNotFoundException) {
                (view as ImageView).visibility = View.GONE
            }
        } else if (view.id == R.id.list_row_switch) {
            if (textRepresentation === "true") {
                (view as MaterialSwitch).isChecked = true
            } else {
                (view as MaterialSwitch).isChecked = false
            }
        } else if (view.id == R.id.list_row_new_card) {
            // For this view the bound value is a package name, and the card is shown only when
            // that name is in the activity's appsWithPermission list.
            val packageName = textRepresentation
            if (activity.appsWithPermission!!.size != 0 && activity.appsWithPermission!!.contains(
                    packageName
                )
            ) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
        // Returning true for every view, including ids not matched above, tells SimpleAdapter the
        // view was handled, so it never applies its own binding.
        return true
    }
}
