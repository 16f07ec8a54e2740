/*
 * Listens for camera availability changes and drives the lock service's overlay. When a camera
 * frees up, it clears the service's foreground flag and stores the time in shared preferences.
 * When a camera becomes busy while overlay blocking is on but not already active, it either uses
 * up a one-shot skip flag or, unless the camera was free less than 350 ms earlier, marks the
 * service and posts an overlay start 300 ms later.
 */
package app.ui;

import android.hardware.camera2.CameraManager;
import android.os.Handler;

import com.zenromex.camerablock.App;
import com.zenromex.camerablock.ServiceLockCamera;

public final class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {

   public final ServiceLockCamera service;

   public CameraAvailabilityCallback(ServiceLockCamera service) {
      this.service = service;
   }

   @Override
   public final void onCameraAvailable(String cameraId) {
      super.onCameraAvailable(cameraId);
      this.service.isForegroundStarted = false;
      App.prefs.edit().putLong("lastTimeCameraWasFree", System.currentTimeMillis()).commit();
   }

   @Override
   public final void onCameraUnavailable(String cameraId) {
      super.onCameraUnavailable(cameraId);
      ServiceLockCamera service = this.service;
      // Acts only when overlay blocking is enabled and neither running flag is stored as true.
      // Missing keys default to false.
      if (service.isOverlayBlocked && !service.prefs.getBoolean("isOverlayBlockingActiveAndRunning", false) && !service.prefs.getBoolean("isOverlayBlockingActiveAndCameraIsRunning", false)) {
         if (service.prefs.getBoolean("shouldSkipNextCameraOn", false)) {
            // Resetting the flag means only a single camera-on event is skipped.
            service.prefs.edit().putBoolean("shouldSkipNextCameraOn", false).commit();
         } else {
            long lastTimeFree = App.prefs.getLong("lastTimeCameraWasFree", 0L);
            // Ignore the camera if it was free only a moment ago
            if (System.currentTimeMillis() - lastTimeFree < 350L) {
               return;
            }
            // The flag is set now, before the 300 ms delay, so the service already counts as
            // foreground-started while the start is pending. onCameraAvailable clears it again.
            service.isForegroundStarted = true;
            (new Handler()).postDelayed(new OverlayStartRunnable(12, this), 300L);
         }
      }
   }
}
