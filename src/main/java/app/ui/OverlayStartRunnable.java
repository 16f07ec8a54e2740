/*
 * Runs a delayed action against a target object picked by code. Code 12 opens the blocking overlay
 * on top of an app that took the camera, unless the service has seen the camera freed in the
 * meantime.
 */
package app.ui;

import android.content.Intent;

import com.zenromex.camerablock.OverlayActivity;
import com.zenromex.camerablock.ServiceLockCamera;

/**
 * Merged runnable group; only the app's case is kept: 12, posted 300 ms after another app took
 * the camera while overlay blocking is on.
 */
public final class OverlayStartRunnable implements Runnable {
    public final int action;
    public final Object target;

    public OverlayStartRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 12:
                ServiceLockCamera service = ((CameraAvailabilityCallback) target).service;
                // A camera freed in the meantime reset the flag: no overlay then.
                if (service.isForegroundStarted) {
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
                    // context.
                    service.startActivity(new Intent(service, OverlayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                return;
        }
    }
}
