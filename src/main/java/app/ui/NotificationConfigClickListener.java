/*
 * Handles the notification settings buttons, chosen by action. 0 closes the screen, 1 and 2 toggle
 * whether the first or second notification app is enabled, and any other value switches the
 * notification style. Each toggle commits the new value before refreshing the notification.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.zenromex.camerablock.MainActivity;
import com.zenromex.camerablock.NotificationConfigActivity;

public final class NotificationConfigClickListener implements View.OnClickListener {

    public final int action;
    public final NotificationConfigActivity activity;

    public NotificationConfigClickListener(NotificationConfigActivity owner, int action) {
        this.action = action;
        this.activity = owner;
    }

    @Override
    public final void onClick(View view) {
        NotificationConfigActivity activity = this.activity;
        int action = this.action;
        switch (action) {
            case 0:
                // When the screen was opened from the notification, MainActivity is started before
                // finishing, so leaving lands on the main screen instead of just closing.
                if (activity.getIntent().getBooleanExtra("openedAfterNotificationClick", false)) {
                    activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
                    activity.finish();
                    return;
                } else {
                    activity.finish();
                    return;
                }
            case 1:
                SharedPreferences.Editor editor = activity.prefs.edit();
                // Missing keys read as enabled, so the first tap stores false.
                editor.putBoolean("notificationFirstAppEnabled", !activity.prefs.getBoolean("notificationFirstAppEnabled", true));
                editor.commit();
                NotificationConfigActivity.refreshNotification(activity);
                return;
            case 2:
                SharedPreferences.Editor editor2 = activity.prefs.edit();
                editor2.putBoolean("notificationSecondAppEnabled", !activity.prefs.getBoolean("notificationSecondAppEnabled", true));
                editor2.commit();
                NotificationConfigActivity.refreshNotification(activity);
                return;
            default:
                SharedPreferences.Editor editor3 = activity.prefs.edit();
                // Only a stored 0 becomes 1; any other value, including the default 1 when the key
                // is missing, becomes 0, so for example 2 turns into 0.
                if (activity.prefs.getInt("notificationStyle", 1) == 0) {
                    editor3.putInt("notificationStyle", 1);
                } else {
                    editor3.putInt("notificationStyle", 0);
                }
                editor3.commit();
                NotificationConfigActivity.refreshNotification(activity);
                return;
        }
    }
}
