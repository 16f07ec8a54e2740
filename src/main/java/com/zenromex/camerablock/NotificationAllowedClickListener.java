package com.zenromex.camerablock;

import android.view.View;

/**
 * Flips isNotificationAllowed (unset counts as allowed), which ServiceBlockCamera reads before it
 * posts, then rebuilds the notification.
 */
class NotificationAllowedClickListener implements View.OnClickListener {

    private final NotificationConfig activity;

    NotificationAllowedClickListener(NotificationConfig activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prefs.edit().putBoolean("isNotificationAllowed", !activity.prefs.getBoolean("isNotificationAllowed", true)).commit();
        activity.refreshNotification();
    }
}
