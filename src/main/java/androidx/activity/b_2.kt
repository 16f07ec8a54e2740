package androidx.activity

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Bundle
import androidx.appcompat.app.m0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieTask
import com.zenromex.camerablock.ListOfAppsActivity
import com.zenromex.camerablock.OverlayActivity
import com.google.android.material.sidesheet.SideSheetBehavior
import constraints.ConstraintsChecker
import data.ChangeTracker
import futures.CancellationMarker
import manager.BlockStatus
import perms.Permissions
import sheet.SettleTracker
import support.Streams
import support.Warnings
import app.ui.OverlayCameraStateCallback
import app.ui.ReviewUsFragment
import work.FailureResult
import work.RetryResult
import work.WorkLog
import work.WorkerCreator
import java.io.InputStream
import java.util.ArrayList
import java.util.Arrays

class b_2 (@JvmField val b:Int, @JvmField val c:Any?) : Runnable {
    override fun run() {
        // b picks the action and fixes the type c must have; a mismatch throws ClassCastException.
        // Codes without a branch, such as 3 and 12, reach the last branch.
        when(b){
            0 -> (c as j_2).invalidateOptionsMenu()
            1 -> k_2.a((c as k_2))
            2 -> (c as p_2).b()
            4 -> {
                c as ProcessLifecycleOwner
                // ON_PAUSE is sent only when b is zero. ON_STOP is sent only when a is zero and c
                // is true, so stop is never sent before a pause has been recorded.
                if (c.b == 0) {
                    c.c = true
                    c.f.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (c.a == 0 && c.c) {
                    (c).f.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    (c).d = true
                }
            }
            5 -> {
                c as ChangeTracker
                // c.lock is taken before the tracker's monitor; keep that order wherever both are
                // held.
                synchronized(c.lock) {
                    c.initialized = false
                    val tracker = c.tableTracker
                    synchronized(tracker) {
                        // The trigger states are reset and needsSync is set together under the
                        // tracker's monitor.
                        Arrays.fill(tracker.triggerStates, false)
                        tracker.needsSync = true
                    }
                }
            }
            6 -> {
                // Starts the delegate worker only when its constraints are met.
                c as ConstraintTrackingWorker
                // Once the future holds a CancellationMarker, nothing is started.
                if (c.h.value is CancellationMarker) {
                    return
                }
                val inputMergerClassName = c.b.b.a[
                    "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"] as? String
                WorkLog.get()
                // A missing or empty delegate class name fails the work outright rather than
                // retrying.
                if (inputMergerClassName == null || inputMergerClassName.isEmpty()) {
                    c.h.set(FailureResult())
                    return
                }
                val delegate = WorkerCreator.createWorker(
                    c.a,
                    inputMergerClassName,
                    c.e
                )
                c.i = delegate
                // The delegate is stored in c.i before this check, so a failed creation leaves c.i
                // null.
                if (delegate == null) {
                    c.h.set(FailureResult())
                    return
                }
                val workManagerImpl = BlockStatus.getInstance(c.a)
                val workDatabase = workManagerImpl.database
                val workSpecDao = workDatabase.specDao()
                val id = c.b.a.toString()
                val workSpec =workSpecDao.getSpec(id)
                // Without a stored spec for this id the constraints can't be checked, so the work
                // fails.
                if (workSpec == null) {
                    c.h.set(FailureResult())
                    return
                }
                val trackers = workManagerImpl.trackers
                val constraintTrackingWorker = ConstraintsChecker(trackers, c)
                constraintTrackingWorker.replace(listOf(workSpec))
                val uuid = c.b.a.toString()
                // Unmet constraints give RetryResult (below), not failure.
                val areConstraintsMet = constraintTrackingWorker.allMet(uuid)
                if (areConstraintsMet) {
                    try {
                        // c.i is the delegate already checked non-null above.
                        val innerFuture = c.i!!.startWork()
                        innerFuture.addListener(m0_2(c, 8, innerFuture), c.b.c)
                    } catch (t: Throwable) {
                        // When startWork throws, the outcome is decided under c.f: RetryResult if
                        // g is set, FailureResult otherwise.
                        synchronized(c.f) {
                            when {
                                c.g -> {
                                    c.h.set(RetryResult())
                                }

                                else -> {
                                    c.h.set(FailureResult())

                                }
                            }
                        }
                    }
                } else {
                    c.h.set(RetryResult())
                }
            }
            7 -> {
                val closeable = c as InputStream
                val logger = com.airbnb.lottie.n_2.a
                // Errors from close are swallowed.
                Streams.closeQuietly(closeable)
            }
            8 -> {
                c as LottieDrawable
                val indent = (c).I
                val result = (c).o
                if(result!=null) {
                    try {
                        indent.acquire()
                        result.setProgress(c.b.absoluteValue())
                    } catch (e: InterruptedException) {

                    } finally {
                        indent.release()
                    }
                }
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                c as LottieTask<Any?>
                val value = c.d
                if (value != null) {
                    // A non-null value.a goes to every listener in c.a; otherwise value.b goes to
                    // the listeners in c.b.
                    val exception = value.a
                    if (exception != null) {
                        val exception2 = exception
                        synchronized(c) {
                            // Listeners are called on a copy, so one that changes the list during
                            // onResult doesn't break the loop. The calls still run while holding
                            // c's monitor.
                            val fail = ArrayList<LottieListener<Any?>>(c.a)
                            for (listener in fail) {
                                listener.onResult(exception2)
                            }
                        }
                    } else {
                        val exception3 = value.b
                        synchronized(c) {
                            val failureListenersCopy: MutableList<LottieListener<Throwable>> =
                                ArrayList(c.b)
                            // With no listener in c.b, the value is passed to Warnings instead of
                            // being dropped.
                            if (failureListenersCopy.isEmpty()) {
                                Warnings.warn(
                                    "Lottie encountered an error but no failure listener was added:",
                                    exception3
                                )
                            } else {
                                for (listener in failureListenersCopy) {
                                    listener.onResult(exception3)
                                }
                            }
                        }
                    }
                }
            }
            10 -> {
                 c as ListOfAppsActivity
                // Skipped once the activity is finishing or destroyed.
                if (c.isDestroyed.not() && c.isFinishing.not()) {
                    val chackExist =
                        c.n.c()
                            .B("ReviewusFragment")
                    // The tag lookup keeps a second ReviewUsFragment from being added if this runs
                    // again.
                    if (chackExist == null) {
                        val reviewUsFragment =
                            ReviewUsFragment()
                        val bundle = Bundle()
                        bundle.putString("source", "after_permission_blocked_settings")
                        reviewUsFragment.N(bundle)
                        reviewUsFragment.T(false)
                        reviewUsFragment.W(
                            c.n.c(),
                            "ReviewusFragment"
                        )
                    }
                }
            }
            11 -> {
                c as OverlayActivity
                if(Permissions.check(c, "android.permission.CAMERA")== PackageManager.PERMISSION_GRANTED)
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
                    c.preferences?.edit()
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
                        c.closeOverlay()
                        c.finish()
                    }

                }
            }
            13 -> {
                c as SettleTracker
                // Cleared first, since this run is the pending post.
                c.posted = false
                val sheetDelegate = (c.behavior as SideSheetBehavior<*>)
                val dragHelper = sheetDelegate.i
                // While the drag helper keeps settling, settleTo is called again for the same
                // target state.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    c.settleTo(c.targetState)
                } else if (sheetDelegate.h == 2) {
                    sheetDelegate.r(c.targetState)
                }
            }
            14 -> {
                c as com.google.android.material.textfield.c_2
                c.t(true)
            }
            else -> {
                c as com.google.android.material.textfield.j_2
                val isOpen = c.h.isPopupShowing
                c.t(isOpen)
                // m keeps the popup state that was just passed to t.
                c.m = isOpen
            }
        }
    }
  }
