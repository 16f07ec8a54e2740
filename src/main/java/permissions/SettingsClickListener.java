/*
 * Dialog button listener whose choice picks the action: choices 0, 1, 6 and the default open
 * system screens for notification settings, app details, overlay permission and a MIUI permission
 * editor, while choices 2 to 5 call PermissionHelper.changeCameraBlock, and 3 and 5 first set a
 * dontShow preference.
 */
package permissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Process;

import androidx.fragment.app.FragmentActivity;

import app.ui.PermissionHelper;

import com.zenromex.camerablock.App;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final int choice;
    public final Activity activity;

    public SettingsClickListener(FragmentActivity act, int i) {
        this.choice = i;
        this.activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = this.activity;
        switch (this.choice) {
            case 0:
                Intent intent = new Intent();
                // This extra names the package whose notification settings the screen shows.
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // FLAG_ACTIVITY_NEW_TASK, so the settings screen opens in its own
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return;
            case 1:
                Intent intent2 = new Intent();
                intent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The DEFAULT category and a package: URI, such as package:com.example.app, select
                // the details page of this app.
                intent2.addCategory("android.intent.category.DEFAULT");
                intent2.setData(Uri.parse("package:" + activity.getPackageName()));
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent2);
                return;
            case 2:
                // Choices 2 and 3 pass FALSE and choices 4 and 5 pass TRUE; choices 3 and 5 also
                // save their tutorial flag before the call.
                PermissionHelper.changeCameraBlock(activity, Boolean.FALSE);
                return;
            case 3:
                SharedPreferences.Editor editor = App.prefs.edit();
                editor.putBoolean("dontShowTutorial", true);
                editor.apply();
                PermissionHelper.changeCameraBlock(activity, Boolean.FALSE);
                return;
            case 4:
                PermissionHelper.changeCameraBlock(activity, Boolean.TRUE);
                return;
            case 5:
                SharedPreferences.Editor editor2 = App.prefs.edit();
                editor2.putBoolean("dontShowUnblockCameraTutorial", true);
                editor2.apply();
                PermissionHelper.changeCameraBlock(activity, Boolean.TRUE);
                return;
            case 6:
                // Started for a result with request code 10, so the activity can react when the
                // user comes back from the overlay permission screen.
                activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName())), 10);
                return;
            default:
                // Any choice not listed above, including negative ones, ends here; the uid and
                // package extras identify this app to the editor.
                Intent intent3 = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent3.putExtra("extra_package_uid", Process.myUid());
                intent3.putExtra("extra_pkgname", activity.getPackageName());
                intent3.putExtra("extra_package_name", activity.getPackageName());
                activity.startActivity(intent3);
                return;
        }
    }
}
