/*
 * Builds two notification-permission dialogs on the same themed Material builder with the same
 * strings and drawable; they differ in what follows: one leaves the next step to
 * PermissionDismissListener, the other to SettingsClickListener.
 */
package dialogs;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zenromex.camerablock.R;

import permissions.PermissionDismissListener;
import permissions.SettingsClickListener;

/**
 * The notification counterparts of the camera permission dialogs built in
 * MainFragmentClickListener.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    /** After a denial: explains, and asks again (code 73) when the dialog goes away. */
    public static Dialog createNotificationRationaleDialog(FragmentActivity activity) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_Material3_MaterialAlertDialog_Centered);
        builder.j(activity.getString(R.string.notificationPermissionDialogTitle));
        builder.g(activity.getString(R.string.notificationPermissionDialogMessage));
        builder.f(R.drawable.ic_security);
        builder.i(activity.getString(R.string.ok), null);
        // A dismiss listener runs however the dialog goes away, so with cancelable set the
        // follow-up also runs when Back cancels it.
        builder.P.mOnDismissListener = new PermissionDismissListener(activity, 0);
        builder.setCancelable(true);
        // create() only builds the dialog; the caller must show it.
        return builder.create();
    }

    /** Notifications are off for the app or its channel: points to the notification settings. */
    public static Dialog createNotificationsDisabledDialog(FragmentActivity activity) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_Material3_MaterialAlertDialog_Centered);
        builder.j(activity.getString(R.string.notificationPermissionDialogTitle));
        // The same message as the rationale dialog, then a blank line and the how-to-allow text.
        builder.g(activity.getString(R.string.notificationPermissionDialogMessage) + "\n\n"
                + activity.getString(R.string.notificationPermissionHowAllow));
        builder.f(R.drawable.ic_security);
        builder.i(activity.getString(R.string.allowNotifications), new SettingsClickListener(activity, 0));
        // No dismiss listener is set here, so closing this dialog without SettingsClickListener
        // running starts no further step.
        builder.h(activity.getString(R.string.cancel), null);
        builder.setCancelable(true);
        return builder.create();
    }
}
