/*
 * Adds no behaviour of its own: everything is inherited, and only the preference key handed to the
 * parent constructor differs.
 */
package com.zenromex.camerablock;

/**
 * Flips isNotificationAllowed (unset counts as allowed), which ServiceBlockCamera reads before it
 * posts, then rebuilds the notification.
 */
class NotificationAllowedClickListener extends FirstAppToggleListener {

    NotificationAllowedClickListener(NotificationConfig activity) {
        super(activity, "isNotificationAllowed");
    }
}
