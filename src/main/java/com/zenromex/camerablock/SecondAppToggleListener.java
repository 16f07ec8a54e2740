/*
 * Reuses the parent's flip-and-refresh logic; only the key handed to the parent differs.
 */
package com.zenromex.camerablock;

/**
 * Flips whether NotificationConfig's second quick-launch action is shown.
 */
class SecondAppToggleListener extends FirstAppToggleListener {

    SecondAppToggleListener(NotificationConfig activity) {
        super(activity, "notificationSecondAppEnabled");
    }
}
