// Stands in for the licensing library's AIDL interface com.android.vending.licensing.ILicensingService.
package com.android.vending.licensing;

import android.os.IInterface;

/** The licensing service's interface over its binder; no call is made through it here. */
public interface ILicensingService extends IInterface {
}
