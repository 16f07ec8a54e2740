/*
 * When the dialog is cancelled, calls PermissionHelper.changeCameraBlock with FALSE for the stored
 * activity, the same call SettingsClickListener makes for its choices 2 and 3.
 */
package permissions;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.ui.PermissionHelper;

public final class PermissionCancelListener implements DialogInterface.OnCancelListener {
    public final Activity activity;

    public PermissionCancelListener(FragmentActivity act) {
        this.activity = act;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        PermissionHelper.changeCameraBlock(this.activity, Boolean.FALSE);
    }
}
