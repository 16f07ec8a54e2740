/*
 * Handles clicks on the main screen, where the action number fixed at construction picks the
 * behavior. Action 0 toggles camera blocking by the fragment's blockingMode. Mode 0 flips
 * isCameraLocked and needs an active device admin. Mode 2 shows a tutorial or calls
 * changeCameraBlock directly. Mode 3 flips isOverlayBlocked, but turning it on first passes
 * notification, camera, overlay and MIUI pop-up checks. Actions 1 and 2 only open guide dialogs,
 * and any other action swaps the detection switch with its status text. Every alert dialog built
 * here is stored in fragment.dialog before it is shown.
 */
package app.ui

import android.Manifest
import android.app.AppOpsManager
import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import app.camera.util.BlockStatus
import app.permission.PermissionDialogs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenromex.camerablock.App
import com.zenromex.camerablock.DeviceAdmininistratorReceiver
import com.zenromex.camerablock.MainActivity
import com.zenromex.camerablock.MainFragment
import com.zenromex.camerablock.R
import dialogs.DialogFactory
import permissions.NoOpCancelListener
import permissions.PermissionCancelListener
import permissions.PermissionDismissListener
import permissions.SettingsClickListener
import store.StoreHelper

class MainFragmentClickListener(val fragment: MainFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The dialog call runs only when POST_NOTIFICATIONS is missing. The click goes on
                // when the permission is held or that call returns false, and stops when it
                // returns true. A blockingMode other than 0, 2 or 3 then does nothing.
                if (PermissionHelper.hasPermission(
                        fragment.activity,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) || !PermissionDialogs.showNotificationPermissionDialog(
                        fragment.requireActivity(),
                        fragment.prefs,
                        false
                    )
                ) {
                    // Mode 0 flips the stored lock and clears 5minuteUnblockPeriod before checking
                    // device admin, with both keys written in one commit.
                    if (fragment.blockingMode == 0) {
                        val edit = fragment.prefs.edit()
                        edit.putBoolean(
                            "isCameraLocked",
                            !fragment.prefs.getBoolean("isCameraLocked", false)
                        )
                        edit.putBoolean("5minuteUnblockPeriod", false)
                        // commit is synchronous, so the getBoolean in the review check below
                        // already reads the flipped value.
                        edit.commit()
                        val dpm = fragment.activity!!
                            .getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
                        val deviceAdmin = ComponentName(
                            fragment.activity!!,
                            DeviceAdmininistratorReceiver::class.java
                        )
                        // Without an active admin, the admin request screen opens and
                        // isCameraLocked is written back to false, undoing the flip. For example,
                        // the value goes from false to true and, with the admin inactive, is saved
                        // as false again.
                        if (!dpm.isAdminActive(deviceAdmin)) {
                            val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdmin)
                            intent.putExtra(
                                DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                                fragment.getString(R.string.permissionDescription) + " " + fragment.getString(
                                    R.string.admin_device_description
                                )
                            )
                            fragment.startActivity(intent)
                            val editor = fragment.prefs.edit()
                            editor.putBoolean("isCameraLocked", false)
                            editor.commit()
                        } else {
                            // The review dialog is considered only when this click locked the
                            // camera (new value true) and shouldShowReview agrees.
                            if (fragment.prefs.getBoolean(
                                    "isCameraLocked",
                                    false
                                ) && PermissionHelper.shouldShowReview(fragment.prefs)
                            ) {
                                val fm = (fragment.activity as MainActivity).supportFragmentManager
                                // The tag lookup keeps a second review dialog from being shown
                                // while one with that tag is already attached.
                                if (fm.findFragmentByTag("ReviewusFragment") == null) {
                                    val dialog = ReviewUsFragment()
                                    val args = Bundle()
                                    args.putString("source", "after_blocked")
                                    dialog.arguments = args
                                    // Not cancelable, so a back press or outside tap does not
                                    // close the review dialog.
                                    dialog.isCancelable = false
                                    dialog.show(fm, "ReviewusFragment")
                                }
                            }
                            // The UI refresh and camera state refresh run only with an active
                            // admin; the path without an admin skips them.
                            fragment.updateBlockingUi()
                            PermissionHelper.refreshCameraState(fragment.activity, true)
                        }
                    } else if (fragment.blockingMode == 2) {
                        // Mode 2 only opens the system camera settings. isCameraLocked
                        // decides whether the block or the unblock path is used, and each path
                        // shows its tutorial first unless that tutorial's don't-show flag is set.
                        if (!fragment.isCameraLocked) {
                            // The block tutorial's flag key is dontShowTutorial; when it is set,
                            // changeCameraBlock is called at once with false.
                            if (fragment.prefs.getBoolean("dontShowTutorial", false)) {
                                PermissionHelper.changeCameraBlock(
                                    fragment.requireContext(),
                                    false
                                )
                            } else {
                                val activity = fragment.requireActivity()
                                val builder =
                                    MaterialAlertDialogBuilder(
                                        activity,
                                        R.style.ThemeOverlay_Material3_MaterialAlertDialog_Centered
                                    )
                                builder.j(activity.getString(R.string.tutorialTitle))
                                builder.setView(R.layout.tutorial_block_camera)
                                // SDK_INT above TIRAMISU (33) means 34 or later, which gets the
                                // Android 14 wording; 33 and below get the general message.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                                    builder.g(activity.getString(R.string.tutorialMessageAndroid14))
                                } else {
                                    builder.g(activity.getString(R.string.tutorialMessage))
                                }
                                builder.setView(R.layout.tutorial_block_camera)
                                builder.f(R.drawable.ic_camera)
                                // The ok text is paired with SettingsClickListener action 2, and
                                // the don't-show-again neutral button below uses action 3.
                                builder.i(
                                    activity.getString(R.string.ok),
                                    SettingsClickListener(activity, 2)
                                )
                                val params = builder.P
                                // The neutral button and cancel listener are set as fields on the
                                // object read from builder.P before create, so the built dialog
                                // carries them.
                                params.mNeutralButtonText = activity.getString(R.string.tutorialDontShowAgain)
                                params.mNeutralButtonListener = SettingsClickListener(activity, 3)
                                builder.setCancelable(true)
                                // Cancelling the block tutorial goes to PermissionCancelListener,
                                // while the unblock tutorial below uses NoOpCancelListener.
                                params.mOnCancelListener = PermissionCancelListener(activity)
                                fragment.dialog = builder.create()
                                fragment.dialog.show()
                            }
                        } else {
                            // On the unblock path, the flag key is dontShowUnblockCameraTutorial;
                            // when it is set, changeCameraBlock is called with true and no dialog
                            // appears.
                            if (fragment.prefs.getBoolean("dontShowUnblockCameraTutorial", false)) {
                                PermissionHelper.changeCameraBlock(
                                    fragment.requireContext(),
                                    true
                                )
                            } else {
                                val activity = fragment.requireActivity()
                                // The layout is inflated here rather than passed by id, so its
                                // second message can be replaced for Android 14 and later before
                                // the dialog is built.
                                val view = activity.layoutInflater.inflate(
                                    R.layout.tutorial_unblock_camera,
                                    null
                                )
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                                    val tutorialMessage =
                                        view.findViewById<View>(R.id.tutorialUnblockSecondMessage) as TextView
                                    tutorialMessage.text =
                                        activity.getString(R.string.tutorialUnblockMessage2Android14)
                                }
                                val builder =
                                    MaterialAlertDialogBuilder(
                                        activity,
                                        R.style.ThemeOverlay_Material3_MaterialAlertDialog_Centered
                                    )
                                builder.j(activity.getString(R.string.tutorialUnblockTitle))
                                val params = builder.P
                                // Setting mView together with mViewLayoutResId 0 makes the dialog
                                // use this edited view instead of inflating a layout id.
                                params.mView = view
                                params.mViewLayoutResId = 0
                                builder.f(R.drawable.ic_camera)
                                // Here the texts pair with SettingsClickListener actions 4
                                // (unblock) and 5 (don't show again).
                                builder.i(
                                    activity.getString(R.string.unblock),
                                    SettingsClickListener(activity, 4)
                                )
                                params.mNeutralButtonText = activity.getString(R.string.tutorialDontShowAgain)
                                params.mNeutralButtonListener = SettingsClickListener(activity, 5)
                                builder.setCancelable(true)
                                params.mOnCancelListener = NoOpCancelListener()
                                fragment.dialog = builder.create()
                                fragment.dialog.show()
                            }
                        }
                    } else if (fragment.blockingMode == 3) {
                        // The checks below run only while overlay blocking is off, that is, when
                        // this click turns it on; turning it off skips straight to the toggle
                        // after them.
                        if (!App.prefs.getBoolean("isOverlayBlocked", false)) {
                            if (!PermissionHelper.hasPermission(
                                    fragment.activity,
                                    Manifest.permission.POST_NOTIFICATIONS
                                )
                            ) {
                                // A rationale means the permission was refused before, so the flag
                                // is stored and the rationale dialog replaces the system request
                                // for this click.
                                if (fragment.shouldShowRequestPermissionRationale(
                                        Manifest.permission.POST_NOTIFICATIONS
                                    )
                                ) {
                                    fragment.prefs.edit()
                                        .putBoolean("notification_already_denied", true).apply()
                                    fragment.dialog =
                                        DialogFactory.createNotificationRationaleDialog(fragment.requireActivity())
                                    fragment.dialog.show()
                                    return
                                }
                                // requestPermissions only starts the system prompt, and its answer
                                // arrives later, so this click cannot see it.
                                ActivityCompat.requestPermissions(
                                    fragment.requireActivity(),
                                    arrayOf<String>(Manifest.permission.POST_NOTIFICATIONS),
                                    1
                                )
                                // If notification_already_denied was never set, the click stops
                                // and waits for the prompt. Once it is set, the flow falls through
                                // to the enabled check below.
                                if (!fragment.prefs.getBoolean("notification_already_denied", false)) {
                                    return
                                }
                            }
                            val context = fragment.requireContext()
                            val isNotificationEnabled =
                                NotificationManagerCompat.from(context).areNotificationsEnabled()
                            // Even with the permission granted, notifications turned off for the
                            // app stop the toggle with the disabled dialog.
                            if (!isNotificationEnabled) {
                                fragment.dialog = DialogFactory.createNotificationsDisabledDialog(
                                    fragment.requireActivity()
                                )
                                fragment.dialog.show()
                                return
                            }
                            val notificationManager =
                                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            val notificationChannel =
                                notificationManager.getNotificationChannel("cameraBlock")
                            // A cameraBlock channel set to importance none counts as disabled as
                            // well.
                            if (notificationChannel.importance == NotificationManager.IMPORTANCE_NONE) {
                                fragment.dialog = DialogFactory.createNotificationsDisabledDialog(
                                    fragment.requireActivity()
                                )
                                fragment.dialog.show()
                                return
                            }
                            if (!PermissionHelper.hasPermission(
                                    fragment.activity,
                                    Manifest.permission.CAMERA
                                )
                            ) {
                                // This follows the notification pattern. A shown rationale stores
                                // microphone_already_denied and shows an explanation dialog whose
                                // dismiss goes to PermissionDismissListener with 1.
                                if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                                    fragment.prefs.edit()
                                        .putBoolean("microphone_already_denied", true).apply()
                                    val activity = fragment.requireActivity()
                                    val builder =
                                        MaterialAlertDialogBuilder(
                                            activity,
                                            R.style.ThemeOverlay_Material3_MaterialAlertDialog_Centered
                                        )
                                    builder.j(activity.getString(R.string.cameraPermissionDialogTitle))
                                    builder.g(activity.getString(R.string.cameraPermissionDialogMessage))
                                    builder.f(R.drawable.ic_security)
                                    builder.i(
                                        activity.getString(R.string.ok),
                                        null
                                    )
                                    builder.P.mOnDismissListener = PermissionDismissListener(activity, 1)
                                    builder.setCancelable(true)
                                    fragment.dialog = builder.create()
                                    fragment.dialog.show()
                                    return
                                }
                                // The request starts either way. If an earlier rationale set the
                                // flag, a second dialog is shown as well, pairing the allow text
                                // with SettingsClickListener action 1.
                                ActivityCompat.requestPermissions(
                                    fragment.requireActivity(),
                                    arrayOf<String>(Manifest.permission.CAMERA),
                                    1
                                )
                                if (fragment.prefs.getBoolean("microphone_already_denied", false)) {
                                    val activity = fragment.requireActivity()
                                    var message =
                                        activity.getString(R.string.cameraPermissionDialogMessage)
                                    message += "\n\n" + activity.getString(R.string.cameraPermissionHowAllow)
                                    val builder =
                                        MaterialAlertDialogBuilder(
                                            activity,
                                            R.style.ThemeOverlay_Material3_MaterialAlertDialog_Centered
                                        )
                                    builder.j(
                                        activity.getString(R.string.cameraPermissionDialogTitle)
                                    )
                                    builder.g(message)
                                    builder.f(R.drawable.ic_security)
                                    builder.i(
                                        activity.getString(R.string.allowCameraPermission),
                                        SettingsClickListener(activity, 1)
                                    )
                                    builder.h(
                                        activity.getString(R.string.cancel),
                                        null
                                    )
                                    builder.setCancelable(true)
                                    fragment.dialog = builder.create()
                                    fragment.dialog.show()
                                    return
                                }
                                // Without the camera permission the click always ends here, so the
                                // toggle needs a later click once the permission is granted.
                                return
                            }
                            // When canDrawOverlays is false, the overlay dialog below is shown
                            // with its allow text paired with SettingsClickListener action 6, and
                            // the toggle stops.
                            if (!Settings.canDrawOverlays(fragment.requireContext())) {
                                val activity = fragment.requireActivity()
                                val builder =
                                    MaterialAlertDialogBuilder(
                                        activity,
                                        R.style.ThemeOverlay_Material3_MaterialAlertDialog_Centered
                                    )
                                builder.j(
                                    activity.getString(R.string.overlayRequiredDialogTitle)
                                )
                                builder.f(R.drawable.ic_security)
                                // The manufacturer is compared ignoring case, so "samsung" and
                                // "Samsung" both get the Samsung title and step-2 text.
                                if ("samsung".equals(
                                        Build.MANUFACTURER,
                                        ignoreCase = true
                                    )
                                ) {
                                    builder.j(
                                        activity.getString(R.string.overlayRequiredDialogTitleSamsung)
                                    )
                                    builder.g(
                                        activity.getString(R.string.overlayRequiredDialogDescription) + "\n\n" +
                                                activity.getString(R.string.overlayRequiredDialogDescriptionStep1Pro) + "\n" +
                                                activity.getString(R.string.overlayRequiredDialogDescriptionStep2Samsung)
                                    )
                                } else {
                                    builder.j(
                                        activity.getString(R.string.overlayRequiredDialogTitle)
                                    )
                                    builder.g(
                                        activity.getString(R.string.overlayRequiredDialogDescription) + "\n\n" +
                                                activity.getString(R.string.overlayRequiredDialogDescriptionStep1Pro) + "\n" +
                                                activity.getString(R.string.overlayRequiredDialogDescriptionStep2)
                                    )
                                }
                                builder.i(
                                    activity.getString(R.string.overlayRequiredDialogAllowButton),
                                    SettingsClickListener(activity, 6)
                                )
                                builder.h(
                                    activity.getString(R.string.cancel),
                                    null
                                )
                                builder.setCancelable(true)
                                fragment.dialog = builder.create()
                                fragment.dialog.show()
                                return
                            }
                            // SystemProperties is not public API, so it is reached by reflection.
                            // Any failure leaves miuiUI null, which TextUtils.isEmpty treats the
                            // same as a non-MIUI device.
                            var miuiUI: String? = null
                            try {
                                val sp = Class.forName("android.os.SystemProperties")
                                miuiUI = sp.getMethod(
                                    "get",
                                    String::class.java
                                ).invoke(null, "ro.miui.ui.version.name") as String
                            } catch (e: Exception) {
                                // Ignore
                            }
                            // On MIUI the overlay also needs the background pop-up permission
                            if (!TextUtils.isEmpty(miuiUI)) {
                                val miuiContext = fragment.requireActivity()
                                // checkOpNoThrow is also called by reflection, with the op code,
                                // this process's uid and the package name; only MODE_ALLOWED
                                // counts as permitted.
                                val popupAllowed = try {
                                    val manager =
                                        miuiContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                                    val instance =
                                        AppOpsManager::class.java.getMethod(
                                            "checkOpNoThrow",
                                            Integer.TYPE,
                                            Integer.TYPE,
                                            String::class.java
                                        )
                                    val result = instance.invoke(
                                        manager,
                                        10021,
                                        Process.myUid(),
                                        miuiContext.packageName
                                    ) as Int
                                    // Xiaomi background permission permitted
                                    result == AppOpsManager.MODE_ALLOWED
                                } catch (e: Exception) {
                                    e.toString()
                                    // When the reflective check throws, the pop-up permission is
                                    // taken as granted, so a failed lookup never stops the toggle.
                                    true
                                }
                                // On a MIUI device, any result other than allowed shows the pop-up
                                // dialog, with its allow text paired with SettingsClickListener
                                // action 7, and the toggle stops.
                                if (!popupAllowed) {
                                    val activity = fragment.requireActivity()
                                    val builder =
                                        MaterialAlertDialogBuilder(
                                            activity,
                                            R.style.ThemeOverlay_Material3_MaterialAlertDialog_Centered
                                        )
                                    builder.j(
                                        activity.getString(R.string.overlayXiaomiRequiredDialogTitle)
                                    )
                                    builder.f(R.drawable.ic_security)
                                    builder.g(
                                        activity.getString(R.string.overlayXiaomiRequiredDialogDescription)
                                    )
                                    builder.i(
                                        activity.getString(R.string.overlayRequiredDialogAllowButton),
                                        SettingsClickListener(activity, 7)
                                    )
                                    builder.h(
                                        activity.getString(R.string.cancel),
                                        null
                                    )
                                    builder.setCancelable(true)
                                    fragment.dialog = builder.create()
                                    fragment.dialog.show()
                                    return
                                }
                            }
                            // With isLastId false and lastFailedCount at 3 or more,
                            // StoreHelper.onRepeatedFailures takes over and the toggle stops. For
                            // example, a count of 2 passes, while a count of 3 returns here.
                            if (!fragment.prefs.getBoolean("isLastId", false) && fragment.prefs.getLong("lastFailedCount", 0) >= 3) {
                                StoreHelper.onRepeatedFailures(fragment.requireActivity())
                                return
                            }
                        }
                        // Reached when turning blocking off, or when turning it on has passed
                        // every check above.
                        val currentMode = App.prefs.getBoolean("isOverlayBlocked", false)
                        // Both writes use commit, so runBackgroundTask and BlockStatus.update below read
                        // the new value. 5minuteUnblockPeriod is removed on every toggle in either
                        // direction.
                        App.prefs.edit().putBoolean("isOverlayBlocked", !currentMode).commit()
                        App.prefs.edit().remove("5minuteUnblockPeriod").commit()
                        PermissionHelper.runBackgroundTask(
                            fragment.requireContext(),
                            "updateSystemBlockingIfChanged"
                        )
                        // BlockStatus is updated after both commits, and the UI is then redrawn
                        // from the new state.
                        BlockStatus.getInstance(fragment.requireContext())
                            .update()
                        fragment.updateBlockingUi()
                        // The review follows only a click that turned overlay blocking on, as read
                        // back after the commit.
                        if (App.prefs.getBoolean("isOverlayBlocked", false) && PermissionHelper.shouldShowReview(
                                fragment.prefs
                            )
                        ) {
                            // Handler() binds to the calling thread's looper, which is the UI
                            // thread for a click, so showReviewDialog runs there 500 ms later.
                            Handler().postDelayed({
                                fragment.showReviewDialog()
                            }, 500)
                        }
                    }
                }
            }
            1 -> {
                // Action 1 builds a guide from four strings with a blank line between each, and
                // its ok text has no listener.
                val activity = fragment.requireActivity()
                val builder =
                    MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_Material3_MaterialAlertDialog_Centered)
                builder.j(activity.getString(R.string.howToBlockCamera))
                var message = activity.getString(R.string.guideToBlock)
                message += "\n\n" + activity.getString(R.string.guideToBlock2)
                message += "\n\n" + activity.getString(R.string.guideToBlock3)
                message += "\n\n" + activity.getString(R.string.guideToBlockDetection)
                builder.g(message)
                builder.f(R.drawable.ic_camera)
                builder.i(activity.getString(R.string.ok), null)
                builder.setCancelable(true)
                fragment.dialog = builder.create()
                fragment.dialog.show()
            }
            2 -> {
                // Action 2 shows the removal guide, using the tutorial_how_remove_permission
                // layout as its body and an ok text with no listener.
                val activity = fragment.requireActivity()
                val builder =
                    MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_Material3_MaterialAlertDialog_Centered)
                builder.j(activity.getString(R.string.appsHowRemoveTitle))
                builder.setView(R.layout.tutorial_how_remove_permission)
                builder.f(R.drawable.ic_camera)
                builder.i(activity.getString(R.string.ok), null)
                builder.setCancelable(true)
                fragment.dialog = builder.create()
                fragment.dialog.show()
            }
            else -> {
                // Swap between the detection switch and its status text
                if ((view.findViewById<View>(R.id.detectionSwitch).visibility != View.VISIBLE || fragment.isDetectionActive)
                    && (view.findViewById<View>(R.id.detectionSwitch).visibility != View.VISIBLE || fragment.previousDetectionActive)
                ) {
                    // Reaching here means the switch was hidden, or detection is active now and
                    // was active before. For example, a visible switch with isDetectionActive true
                    // but previousDetectionActive false leaves both views unchanged. Both views
                    // are looked up inside the clicked view.
                    if (view.findViewById<View>(R.id.detectionSwitch).visibility == View.VISIBLE) {
                        view.findViewById<View>(R.id.detectionSwitch).visibility = View.GONE
                        view.findViewById<View>(R.id.detectionStatusText).visibility = View.VISIBLE
                    } else {
                        view.findViewById<View>(R.id.detectionSwitch).visibility = View.VISIBLE
                        view.findViewById<View>(R.id.detectionStatusText).visibility = View.GONE
                    }
                }
            }
        }
    }
}
