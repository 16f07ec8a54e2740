/*
 * Holds a licensing ServiceClient built from the package name and the device's android_id; release
 * unbinds a bound service, stops the client's handler looper and clears the static instance.
 */
package permissions;

import android.content.Context;
import android.provider.Settings;

import licensing.PackageIdentity;
import licensing.SecureStore;
import licensing.ServiceClient;

import runtime.RuntimeHelpers;

public final class DeviceIdentityClient {
    public static DeviceIdentityClient instance;
    public ServiceClient connection;
    public PermissionAttemptTracker attemptTracker;

    public DeviceIdentityClient(Context context) {
        RuntimeHelpers.checkNotNullParameter(context, "context");
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        try {
            connection = new ServiceClient(context, new SecureStore(context, new PackageIdentity(context.getPackageName(), androidId, new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0})));
        } catch (Exception ex) {
            // A failure while building the client is swallowed and leaves connection null, which
            // release checks before touching it.
            ex.toString();
        }
    }

    public final void release() {
        ServiceClient clientCache = this.connection;
        if (clientCache != null) {
            // Locks on the client so that the unbind and the clearing of service do not interleave
            // with other code that holds the same lock.
            synchronized (clientCache) {
                if (clientCache.service != null) {
                    try {
                        clientCache.context.unbindService(clientCache);
                    } catch (IllegalArgumentException e) {
                    }
                    clientCache.service = null;
                }
                clientCache.handler.getLooper().quit();
            }
        }
        DeviceIdentityClient.instance = null;
    }
}
