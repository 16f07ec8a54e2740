/*
 * Passes true to the parent constructor and adds nothing else; every selection callback runs the
 * parent's code.
 */
package com.zenromex.camerablock;

/**
 * Second quick-launch spinner of NotificationConfig: initialFlagTwo, the second lists and the
 * notificationSecondAppOpen* keys.
 */
class SecondAppSelectListener extends FirstAppSelectListener {

    SecondAppSelectListener(NotificationConfig activity) {
        super(activity, true);
    }
}
