/*
 * One static, package-visible field that other classes read, set and reset directly; its value
 * lasts as long as the class stays loaded.
 */
package com.zenromex.camerablock;

import androidx.core.app.NotificationCompat;

/**
 * Holds the lock notification builder that ServiceBlockCamera shares between its instances. It is
 * created (with its actions) only while null, so NotificationConfig clears it to have a changed
 * setting built in. The old helper functions now live in app.ui.PermissionHelper.
 */
class CameraAppHelper {

    static NotificationCompat.Builder notificationBuilder;
}
