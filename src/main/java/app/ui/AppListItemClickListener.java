/*
 * Handles taps on rows of the app list, using only the tapped row's tag; position and id are
 * ignored. A row whose tag is any package name other than the fixed one in the check goes to
 * PermissionHelper.onAppSelected. The row carrying that fixed tag opens an explanatory dialog
 * instead.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zenromex.camerablock.ListOfAppsActivity;
import com.zenromex.camerablock.R;

import kotlin.jvm.internal.Intrinsics;

public final class AppListItemClickListener implements AdapterView.OnItemClickListener {
    public final ListOfAppsActivity activity;

    public AppListItemClickListener(ListOfAppsActivity listOfAppsActivity) {
        this.activity = listOfAppsActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        ListOfAppsActivity listOfAppsActivity = this.activity;
        // Only the fixed package string leads to the dialog below; every other tag returns right
        // after the helper call.
        if (view.getTag() == null || !Intrinsics.areEqual(view.getTag(), "com.zenromex.camerablock")) {
            PermissionHelper.onAppSelected(listOfAppsActivity, view.getTag().toString());
            return;
        }
        // The dialog body joins two string resources with a blank line between them, and its
        // single button uses DialogCancelListener to dismiss it.
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(listOfAppsActivity, R.style.ThemeOverlay_Material3_MaterialAlertDialog_Centered);
        dialogBuilder.j(listOfAppsActivity.getString(R.string.whyPermissionTitle));
        dialogBuilder.g(listOfAppsActivity.getString(R.string.whyPermissionText) + "\n\n" + listOfAppsActivity.getString(R.string.whyPermissionTextOnlyProAppend));
        dialogBuilder.f(R.drawable.ic_security);
        dialogBuilder.h(listOfAppsActivity.getString(R.string.close), new DialogCancelListener());
        dialogBuilder.create().show();
    }
}
