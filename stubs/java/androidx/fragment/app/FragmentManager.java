// Stands in for androidx.fragment.app.FragmentManager, on the platform android.app.FragmentManager.
package androidx.fragment.app;

public class FragmentManager {

    private final android.app.FragmentManager platform;

    FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }

    public Fragment findFragmentByTag(String tag) {
        android.app.Fragment fragment = platform.findFragmentByTag(tag);
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }

    /** Adds at once (into the view with containerId, or none when 0), so the tag finds it right away. */
    void add(Fragment fragment, int containerId, String tag) {
        platform.beginTransaction().add(containerId, fragment, tag).commitNowAllowingStateLoss();
    }
}
