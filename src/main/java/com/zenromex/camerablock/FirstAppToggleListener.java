/*
 * Inverts one boolean preference per click and asks NotificationConfig to rebuild the
 * notification; the key is fixed at construction, so subclasses only choose a key.
 */
package com.zenromex.camerablock;

import android.view.View;

/**
 * Flips whether NotificationConfig's first quick-launch action is shown (unset counts as shown),
 * then rebuilds the notification. SecondAppToggleListener and NotificationAllowedClickListener flip
 * their own keys the same way.
 */
class FirstAppToggleListener implements View.OnClickListener {

    private final NotificationConfig activity;
    /**
     * Read with default true, so the first click on an unset key stores false and the second
     * stores true again.
     */
    private final String key;

    FirstAppToggleListener(NotificationConfig activity) {
        this(activity, "notificationFirstAppEnabled");
    }

    FirstAppToggleListener(NotificationConfig activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        // Committed before the refresh, so the rebuild reads the new value.
        activity.prefs.edit().putBoolean(key, !activity.prefs.getBoolean(key, true)).commit();
        activity.refreshNotification();
    }
}
