/*
 * Empty device admin receiver that ServiceBlockCamera names when checking and disabling the
 * camera.
 */
package com.zenromex.camerablock;

import android.app.admin.DeviceAdminReceiver;

public class DeviceAdmininistratorReceiver extends DeviceAdminReceiver {

}
