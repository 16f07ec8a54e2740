package androidx.activity

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Bundle
import com.zenromex.camerablock.ListOfAppsActivity
import com.zenromex.camerablock.OverlayActivity
import androidx.core.content.ContextCompat
import app.ui.OverlayCameraStateCallback
import app.ui.ReviewUsFragment

class b_2 (@JvmField val b:Int, @JvmField val c:Any?) : Runnable {
    override fun run() {
        // b picks the action and fixes the type c must have; a mismatch throws ClassCastException.
        // Codes without a branch do nothing.
        when(b){
            10 -> {
                 c as ListOfAppsActivity
                // Skipped once the activity is finishing or destroyed.
                if (c.isDestroyed.not() && c.isFinishing.not()) {
                    val chackExist =
                        c.supportFragmentManager
                            .findFragmentByTag("ReviewusFragment")
                    // The tag lookup keeps a second ReviewUsFragment from being added if this runs
                    // again.
                    if (chackExist == null) {
                        val reviewUsFragment =
                            ReviewUsFragment()
                        val bundle = Bundle()
                        bundle.putString("source", "after_permission_blocked_settings")
                        reviewUsFragment.arguments = bundle
                        reviewUsFragment.isCancelable = false
                        reviewUsFragment.show(
                            c.supportFragmentManager,
                            "ReviewusFragment"
                        )
                    }
                }
            }
            11 -> {
                c as OverlayActivity
                if(ContextCompat.checkSelfPermission(c, "android.permission.CAMERA")== PackageManager.PERMISSION_GRANTED)
                {
                    val manager = c.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    c.cameraManager = manager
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
                    c.prefs?.edit()
                        ?.putBoolean(
                            "isOverlayBlockingActiveAndCameraIsRunning",
                            true
                        )
                        ?.apply()
                    try {
                        // A null handler delivers callbacks on the current thread's Looper. If
                        // opening throws, the overlay is closed and the activity finished.
                        c.cameraManager?.openCamera(  cameraId, OverlayCameraStateCallback(c), null )
                    }catch (e: Exception) {
                        e.message
                        c.clearOverlayActiveFlag()
                        c.finish()
                    }

                }
            }
        }
    }
  }
