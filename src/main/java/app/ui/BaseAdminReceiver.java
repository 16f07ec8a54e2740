/*
 * Empty abstract base for device administration receivers that adds nothing to
 * DeviceAdminReceiver.
 */
package app.ui;

import android.app.admin.DeviceAdminReceiver;

public abstract class BaseAdminReceiver extends DeviceAdminReceiver {
}
