// Stands in for the licensing library's LicenseChecker under its R8 name; licensing.ServiceClient is the checker.
package i3;

import licensing.LicenseCheckerCallback;

public abstract class c_2 {

    /** checkAccess: the answer comes to the callback. */
    public abstract void b(LicenseCheckerCallback callback);
}
