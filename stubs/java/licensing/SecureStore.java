// Stands in for the licensing library's ServerManagedPolicy.
package licensing;

import android.content.Context;

/** Holds what the policy was made with; no licence answer is ever stored (every check is refused). */
public class SecureStore {
    public final Context context;
    public final PackageIdentity obfuscator;

    public SecureStore(Context context, PackageIdentity obfuscator) {
        this.context = context;
        this.obfuscator = obfuscator;
    }
}
