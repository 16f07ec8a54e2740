/*
 * Abstract Binder base for ILicensingService implementations, with a transaction code constant set
 * to 0.
 */
package licensing;

import android.os.Binder;

import com.android.vending.licensing.ILicensingService;

public abstract class LicensingServiceStub extends Binder implements ILicensingService {

    public static final int TRANSACTION_CHECK_LICENSE = 0;
}
