/*
 * Reacts to state changes of the camera opened for OverlayActivity. On open it keeps the device on
 * the activity, hides the progress bar and shows the bottom options. Each callback clears the
 * activity's overlay-active flag, and an error also finishes the activity.
 */
package app.ui;

import android.hardware.camera2.CameraDevice;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import databinding.ActivityOverlayBinding;

import app.runtime.RuntimeChecks;

import com.zenromex.camerablock.OverlayActivity;

public final class OverlayCameraStateCallback extends CameraDevice.StateCallback {

    public final OverlayActivity activity;

    public OverlayCameraStateCallback(OverlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClosed(CameraDevice camera) {
        RuntimeChecks.checkNotNullParameter(camera, "camera");
        // Unlike the other callbacks, onClosed also runs the superclass handler before clearing
        // the flag.
        super.onClosed(camera);
        this.activity.clearOverlayActiveFlag();
    }

    @Override
    public final void onDisconnected(CameraDevice camera) {
        RuntimeChecks.checkNotNullParameter(camera, "camera");
        this.activity.clearOverlayActiveFlag();
    }

    @Override
    public final void onError(CameraDevice camera, int error) {
        RuntimeChecks.checkNotNullParameter(camera, "camera");
        OverlayActivity owner = this.activity;
        owner.clearOverlayActiveFlag();
        // Only the error path closes the screen; a disconnect leaves it open.
        owner.finish();
    }

    @Override
    public final void onOpened(CameraDevice camera) {
        RuntimeChecks.checkNotNullParameter(camera, "camera");
        OverlayActivity owner = this.activity;
        owner.cameraDevice = camera;
        ActivityOverlayBinding overlayActivityBinding = owner.binding;
        // Either the helper raises the uninitialized-property error or throw null raises a
        // NullPointerException, so the views below are never reached through a null binding.
        if (overlayActivityBinding == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("bind");
            throw null;
        }
        ProgressBar progress = overlayActivityBinding.progressBar;
        RuntimeChecks.checkNotNullExpressionValue(progress, "bind.progressBar");
        progress.setVisibility(View.GONE);
        ActivityOverlayBinding overlayActivityBinding2 = owner.binding;
        if (overlayActivityBinding2 == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("bind");
            throw null;
        }
        LinearLayout options = overlayActivityBinding2.bottomContainer;
        RuntimeChecks.checkNotNullExpressionValue(options, "bind.bottomContainer");
        options.setVisibility(View.VISIBLE);
        owner.clearOverlayActiveFlag();
    }
}
