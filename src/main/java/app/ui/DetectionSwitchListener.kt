/*
 * Reacts to the detection switch. Turning it on first requires that notifications are enabled for
 * the app and that the cameraBlock channel is not set to importance none. If either check fails,
 * the switch is flipped back, the notification permission dialog is shown and nothing is saved.
 * Otherwise the new state is written to isBackgroundDetectionActive, copied into the fragment, and
 * the fragment's switch and app count card are refreshed.
 */
package app.ui

import android.app.NotificationManager
import android.content.Context
import android.widget.CompoundButton
import androidx.core.app.NotificationManagerCompat
import app.permission.PermissionDialogs
import com.zenromex.camerablock.MainFragment
import com.zenromex.camerablock.R
import com.google.android.material.materialswitch.MaterialSwitch

class DetectionSwitchListener(val fragment: MainFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, enabled: Boolean) {
        // Only turning detection on is checked; turning it off goes straight to the save below.
        if (enabled) {
            val context = fragment.requireContext()
            val notificationsEnabled =
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            if (!notificationsEnabled) {
                fragment.rootView.findViewById<MaterialSwitch>(R.id.detectionSwitch)
                    .toggle()
                PermissionDialogs.showNotificationPermissionDialog(
                    fragment.requireActivity(),
                    fragment.prefs,
                    true
                )
                return
            }
            val nm =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = nm.getNotificationChannel("cameraBlock")
            // A channel set to importance none shows nothing even while app notifications are on,
            // so it is treated the same as disabled notifications; the channel is read by id and
            // is expected to exist.
            if (notificationChannel.importance == NotificationManager.IMPORTANCE_NONE) {
                fragment.rootView.findViewById<MaterialSwitch>(R.id.detectionSwitch)
                    .toggle()
                PermissionDialogs.showNotificationPermissionDialog(
                    fragment.requireActivity(),
                    fragment.prefs,
                    true
                )
                return
            }
        }
        // apply writes asynchronously, so the fragment field set next is what the two refresh
        // calls rely on.
        fragment.prefs.edit()
            .putBoolean("isBackgroundDetectionActive", enabled).apply()
        fragment.isDetectionActive = enabled
        fragment.updateDetectionSwitch()
        fragment.updateAppCountCard()
    }
}
