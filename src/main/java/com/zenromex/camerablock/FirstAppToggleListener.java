package com.zenromex.camerablock;

import android.view.View;

/**
 * Flips whether NotificationConfig's first quick-launch action is shown (unset counts as shown),
 * then rebuilds the notification.
 */
class FirstAppToggleListener implements View.OnClickListener {

    private final NotificationConfig activity;

    FirstAppToggleListener(NotificationConfig activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Committed before the refresh, so the rebuild reads the new value.
        activity.prefs.edit().putBoolean("notificationFirstAppEnabled", !activity.prefs.getBoolean("notificationFirstAppEnabled", true)).commit();
        activity.refreshNotification();
    }
}
