/*
 * Toggles a stored int on each click and asks NotificationConfig to rebuild the notification with
 * it.
 */
package com.zenromex.camerablock;

import android.view.View;

/**
 * Switches NotificationConfig's notification icon style between 0 and 1 (unset counts as 1), then
 * rebuilds the notification.
 */
class NotificationIconClickListener implements View.OnClickListener {

    private final NotificationConfig activity;

    NotificationIconClickListener(NotificationConfig activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only 0 becomes 1; anything else, an unset key read as 1 or a stray 5, becomes 0.
        int style = activity.prefs.getInt("notificationStyle", 1) == 0 ? 1 : 0;
        activity.prefs.edit().putInt("notificationStyle", style).commit();
        activity.refreshNotification();
    }
}
