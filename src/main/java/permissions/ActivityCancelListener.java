/*
 * Cancel listener that, when its dialog is cancelled, passes the stored activity and text to
 * PermissionHelper.continueAfterTutorial, the same continuation that MainTutorialClickListener's
 * buttons lead to.
 */
package permissions;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.ui.PermissionHelper;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener {
    public final Activity activity;
    public final String text;

    public ActivityCancelListener(FragmentActivity act, String str) {
        this.activity = act;
        this.text = str;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        PermissionHelper.continueAfterTutorial(this.activity, this.text);
    }
}
