// Stands in for the licensing library's LicenseChecker.
package licensing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.android.vending.licensing.ILicensingService;

/**
 * A check binds the licensing service, but with no public key no answer of the service could be
 * verified, so every check is refused: dontAllow(NOT_LICENSED) when the service was bound, as for
 * an unverifiable answer, and dontAllow(RETRY) when it could not be reached. The refusal is
 * posted to the main thread.
 */
public class ServiceClient extends i3.c_2 implements ServiceConnection {
    /** Policy.RETRY */
    private static final int RETRY = 0x0123;
    /** Policy.NOT_LICENSED */
    private static final int NOT_LICENSED = 0x0231;

    /** the bound licensing service, or null */
    public ILicensingService service;
    public final Context context;
    /** the checker's own background thread, quit by its owner */
    public final Handler handler;

    public ServiceClient(Context context, SecureStore policy) {
        // The policy argument is dropped, unlike the library's checker, which consults its policy
        // for every answer.
        this.context = context;
        HandlerThread thread = new HandlerThread("background thread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public synchronized void b(LicenseCheckerCallback callback) {
        boolean bound = service != null;
        if (!bound) {
            Intent intent = new Intent("com.android.vending.licensing.ILicensingService")
                    .setPackage("com.android.vending");
            try {
                bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            } catch (SecurityException e) {
                bound = false;
            }
        }
        int reason = bound ? NOT_LICENSED : RETRY;
        new Handler(Looper.getMainLooper()).post(() -> callback.dontAllow(reason));
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        // Wraps the binder as a bare IInterface rather than an AIDL proxy, so no service call can
        // go through it.
        service = binder == null ? null : () -> binder;
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
