/*
 * Handles the buttons on the camera overlay, chosen by action. 0 leaves to the home screen, 1
 * unblocks the camera for a period, and any other value marks the next camera start to be skipped.
 * Every path finishes OverlayActivity.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.runtime.RuntimeChecks;

import com.zenromex.camerablock.App;
import com.zenromex.camerablock.OverlayActivity;
import com.zenromex.camerablock.R;

public final class OverlayClickListener implements View.OnClickListener {

    public final int action;
    public final OverlayActivity activity;

    public OverlayClickListener(OverlayActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OverlayActivity activity = this.activity;
        int action = this.action;
        int defaultValue = OverlayActivity.DEFAULT_VALUE;
        switch (action) {
            case 0:
                RuntimeChecks.checkNotNullParameter(activity, "this$0");
                activity.finish();
                // A MAIN intent with the HOME category opens the launcher, and
                // FLAG_ACTIVITY_NEW_TASK starts it as a separate task from this activity.
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return;
            case 1:
                RuntimeChecks.checkNotNullParameter(activity, "this$0");
                Object[] formatArgs = new Object[1];
                SharedPreferences sharedPreferences = activity.prefs;
                // The period comes from autoblockPeriod, 5 when unset, and is null when the
                // activity has no preferences; it fills the message's single format argument.
                formatArgs[0] = sharedPreferences != null ? Integer.valueOf(sharedPreferences.getInt("autoblockPeriod", 5)) : null;
                Toast.makeText(activity, activity.getString(R.string.cameraIsUnblockedFor5Minutes, formatArgs), Toast.LENGTH_SHORT).show();
                // Both flags are committed synchronously, so they are stored before the two
                // background tasks are started.
                App.prefs.edit().putBoolean("isOverlayBlocked", false).commit();
                App.prefs.edit().putBoolean("5minuteUnblockPeriod", true).commit();
                PermissionHelper.runBackgroundTask(activity, "updateSystemBlockingIfChanged");
                PermissionHelper.runBackgroundTask(activity, "setBlockAgainWorker");
                activity.finish();
                return;
            default:
                RuntimeChecks.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences2 = activity.prefs;
                if (sharedPreferences2 != null) {
                    // Each step is null-checked, so if preferences are missing the flag is not
                    // written but the activity still finishes; apply writes asynchronously.
                    SharedPreferences.Editor editor = sharedPreferences2.edit();
                    if (editor != null) {
                        SharedPreferences.Editor putBoolean = editor.putBoolean("shouldSkipNextCameraOn", true);
                        if (putBoolean != null) {
                            putBoolean.apply();
                        }
                    }
                }
                activity.finish();
                return;
        }
    }
}
