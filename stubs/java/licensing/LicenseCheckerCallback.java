// Stands in for the licensing library's LicenseCheckerCallback.
package licensing;

/** The answer of a licence check; the reason codes are the library's Policy codes. */
public interface LicenseCheckerCallback {

    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
