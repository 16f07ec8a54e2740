// Stands in for the licensing library's AESObfuscator.
package licensing;

/** Holds the values the obfuscator is keyed with; nothing is obfuscated (no caller asks). */
public class PackageIdentity {
    public final String packageName;
    public final String deviceId;
    public final byte[] salt;

    public PackageIdentity(String packageName, String deviceId, byte[] salt) {
        this.packageName = packageName;
        this.deviceId = deviceId;
        this.salt = salt;
    }
}
