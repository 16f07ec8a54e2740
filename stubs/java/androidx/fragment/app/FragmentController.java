// Stands in for androidx.fragment.app.FragmentController.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentController {

    private final Activity host;
    private FragmentManager manager;

    public FragmentController(Activity host) {
        this.host = host;
    }

    /** The host's platform FragmentManager, wrapped. */
    public FragmentManager getSupportFragmentManager() {
        // Made lazily here, whereas the library's host already owns one.
        if (manager == null) {
            manager = new FragmentManager(host.getFragmentManager());
        }
        return manager;
    }
}
