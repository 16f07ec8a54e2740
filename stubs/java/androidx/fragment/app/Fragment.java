// Stands in for androidx.fragment.app.Fragment, on the platform android.app.Fragment.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;

/**
 * The lifecycle hooks are the platform's; the app's overrides call super as the platform requires.
 * h, q and K are the R8 names the app still calls.
 */
public class Fragment extends android.app.Fragment {

    public Fragment() {
    }

    public static Fragment instantiate(Context context, String className) {
        return (Fragment) android.app.Fragment.instantiate(context, className);
    }

    /** getActivity. */
    public FragmentActivity h() {
        return (FragmentActivity) getActivity();
    }

    /** getString. */
    public String q(int resId) {
        return getString(resId);
    }

    public FragmentActivity requireActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return (FragmentActivity) activity;
    }

    public Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    /** requireContext. */
    public Context K() {
        return requireContext();
    }
}
