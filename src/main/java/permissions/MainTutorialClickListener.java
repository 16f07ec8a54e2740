/*
 * Button listener for the main permission tutorial: every mode continues through
 * PermissionHelper.continueAfterTutorial with the stored activity and tag, and mode 0 first sets
 * dontShowMainPermissionTutorial to true.
 */
package permissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import app.ui.PermissionHelper;

import com.zenromex.camerablock.App;

public final class MainTutorialClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Activity activity;
    public final String tag;

    public MainTutorialClickListener(FragmentActivity act, String tag, int mode) {
        this.mode = mode;
        this.activity = act;
        this.tag = tag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String str = this.tag;
        Activity activity = this.activity;
        switch (this.mode) {
            case 0:
                SharedPreferences.Editor editor = App.prefs.edit();
                editor.putBoolean("dontShowMainPermissionTutorial", true);
                // apply writes to disk in the background, so the continuation does not wait for
                // the write; the new value is visible in memory at once.
                editor.apply();
                PermissionHelper.continueAfterTutorial(activity, str);
                return;
            default:
                PermissionHelper.continueAfterTutorial(activity, str);
                return;
        }
    }
}
