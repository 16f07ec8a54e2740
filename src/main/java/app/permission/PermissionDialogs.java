/*
 * Decides which notification-permission prompt to show and tells the caller whether it has taken
 * over the flow. True means a dialog of this class is now on screen; false means the caller goes
 * on by itself. The branch depends only on the permission check, the withTutorial flag and one
 * stored preference.
 */
package app.permission;

import android.Manifest;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.FragmentActivity;

import app.ui.PermissionHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zenromex.camerablock.R;

import dialogs.DialogFactory;

import permissions.ActivityCancelListener;
import permissions.MainTutorialClickListener;

/**
 * Notification permission dialogs. A true result means a dialog is showing and the caller stops.
 */
public final class PermissionDialogs {

    private PermissionDialogs() {
    }

    /**
     * Granted but switched off (app or channel): the disabled dialog. Not granted yet: false for
     * the lock button (withTutorial false), whose own flow requests it; the detection switch gets
     * the main permission tutorial first unless dontShowMainPermissionTutorial is set, and the
     * tutorial's buttons and cancel go on to the request.
     */
    public static boolean showNotificationPermissionDialog(FragmentActivity activity, SharedPreferences prefs, boolean withTutorial) {
        String permission = Manifest.permission.POST_NOTIFICATIONS;
        // Holding the permission while notifications still do not appear means they were switched
        // off in system settings, so a new request would change nothing.
        if (PermissionHelper.hasPermission(activity, permission)) {
            DialogFactory.createNotificationsDisabledDialog(activity).show();
            return true;
        }
        if (!withTutorial) {
            return false;
        }
        // With the tutorial suppressed the request is made at once. False is still returned
        // because no dialog of this method is showing.
        if (prefs.getBoolean("dontShowMainPermissionTutorial", false)) {
            PermissionHelper.continueAfterTutorial(activity, permission);
            return false;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_Material3_MaterialAlertDialog_Centered);
        builder.j(activity.getString(R.string.notificationPermissionDialogTitle));
        builder.g(activity.getString(R.string.notificationPermissionDialogMessage));
        builder.f(R.drawable.ic_security);
        builder.i(activity.getString(R.string.ok), new MainTutorialClickListener(activity, permission, 1));
        // The neutral button and the cancel listener are written straight into the builder's
        // AlertParams. Mode 0 of the listener belongs to the don't-show-again button, mode 1 to
        // OK.
        AlertController.AlertParams params = builder.P;
        params.mNeutralButtonText = activity.getString(R.string.tutorialDontShowAgain);
        params.mNeutralButtonListener = new MainTutorialClickListener(activity, permission, 0);
        builder.setCancelable(true);
        params.mOnCancelListener = new ActivityCancelListener(activity, permission);
        builder.create().show();
        return true;
    }
}
