/*
 * On dialog dismissal, requests a runtime permission for the stored activity: choice 0 asks for
 * POST_NOTIFICATIONS with request code 73, and any other choice asks for CAMERA with request code
 * 1.
 */
package permissions;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import androidx.core.app.ActivityCompat;

public final class PermissionDismissListener implements DialogInterface.OnDismissListener {
    public final int choice;
    public final Activity activity;

    public PermissionDismissListener(FragmentActivity act, int i) {
        this.choice = i;
        this.activity = act;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Activity activity = this.activity;
        switch (this.choice) {
            case 0:
                // The request code comes back in the activity's onRequestPermissionsResult, where
                // it tells the two requests apart.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 73);
                return;
            default:
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 1);
                return;
        }
    }
}
