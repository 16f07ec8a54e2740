package androidx.activity;

import android.content.Intent;

import app.ui.CameraAvailabilityCallback;

import com.zenromex.camerablock.OverlayActivity;
import com.zenromex.camerablock.ServiceLockCamera;

/**
 * Merged runnable group; only the app's case is kept: 12, posted 300 ms after another app took
 * the camera while overlay blocking is on.
 */
public final class e_2 implements Runnable {
    public final int a;
    public final Object b;

    public e_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        switch (a) {
            case 12:
                ServiceLockCamera service = ((CameraAvailabilityCallback) b).service;
                // A camera freed in the meantime reset the flag: no overlay then.
                if (service.isForegroundStarted) {
                    service.startActivity(new Intent(service, OverlayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                return;
        }
    }
}
