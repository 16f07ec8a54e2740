package com.zenromex.camerablock;

import android.view.View;

/**
 * Flips whether NotificationConfig's second quick-launch action is shown (unset counts as shown),
 * then rebuilds the notification.
 */
class SecondAppToggleListener implements View.OnClickListener {

    private final NotificationConfig activity;

    SecondAppToggleListener(NotificationConfig activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Committed before the refresh, so the rebuild reads the new value.
        activity.prefs.edit().putBoolean("notificationSecondAppEnabled", !activity.prefs.getBoolean("notificationSecondAppEnabled", true)).commit();
        activity.refreshNotification();
    }
}
