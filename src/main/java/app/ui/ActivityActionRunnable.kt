/*
 * Performs a deferred UI action chosen by a numeric code on a target object. Code 10 shows the
 * review sheet over the list of apps. Code 11 opens the device's first listed camera from the
 * overlay activity and records that the overlay camera is running.
 */
package app.ui

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Bundle
import com.zenromex.camerablock.ListOfAppsActivity
import com.zenromex.camerablock.OverlayActivity
import androidx.core.content.ContextCompat

/**
 * Both properties are exposed as fields for Java callers. target stays untyped because each code
 * needs a different class.
 */
class ActivityActionRunnable (@JvmField val action:Int, @JvmField val target:Any?) : Runnable {
    override fun run() {
        // action picks the branch and fixes the type target must have; a mismatch throws ClassCastException.
        // Codes without a branch do nothing.
        when(action){
            10 -> {
                 target as ListOfAppsActivity
                // Skipped once the activity is finishing or destroyed.
                if (target.isDestroyed.not() && target.isFinishing.not()) {
                    val existingFragment =
                        target.supportFragmentManager
                            .findFragmentByTag("ReviewusFragment")
                    // The tag lookup keeps a second ReviewUsFragment from being added if this runs
                    // again.
                    if (existingFragment == null) {
                        val reviewUsFragment =
                            ReviewUsFragment()
                        val bundle = Bundle()
                        bundle.putString("source", "after_permission_blocked_settings")
                        reviewUsFragment.arguments = bundle
                        // With isCancelable false the sheet cannot be closed by back or an outside
                        // tap, only by its own controls.
                        reviewUsFragment.isCancelable = false
                        reviewUsFragment.show(
                            target.supportFragmentManager,
                            "ReviewusFragment"
                        )
                    }
                }
            }
            11 -> {
                target as OverlayActivity
                // Without the CAMERA grant nothing happens, since openCamera would fail with a
                // SecurityException.
                if(ContextCompat.checkSelfPermission(target, "android.permission.CAMERA")== PackageManager.PERMISSION_GRANTED)
                {
                    val manager = target.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    // The manager is stored on the activity because the open call below goes
                    // through target.cameraManager.
                    target.cameraManager = manager
                    var cameraId = "0"
                    try {
                        // An empty id list throws on get(0), which is caught, so cameraId stays
                        // "0". The same happens when the list is null.
                        val cameraIdList: Array<String>? = manager.cameraIdList
                        val firstId = cameraIdList?.get(0)
                        if (firstId != null) {
                            cameraId = firstId
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                    // The flag is written before openCamera, so it is already set even if opening
                    // fails; the failure path then calls clearOverlayActiveFlag and finishes. A
                    // null prefs skips the write without error.
                    target.prefs?.edit()
                        ?.putBoolean(
                            "isOverlayBlockingActiveAndCameraIsRunning",
                            true
                        )
                        ?.apply()
                    try {
                        // A null handler delivers callbacks on the current thread's Looper. If
                        // opening throws, the overlay is closed and the activity finished.
                        target.cameraManager?.openCamera(  cameraId, OverlayCameraStateCallback(target), null )
                    }catch (e: Exception) {
                        e.message
                        target.clearOverlayActiveFlag()
                        target.finish()
                    }

                }
            }
        }
    }
  }
