// Stands in for androidx.fragment.app.FragmentController under its R8 name (FragmentActivity.n).
package androidx.fragment.app;

import android.app.Activity;

public class k_2 extends FragmentController {

    public k_2(Activity host) {
        super(host);
    }
}
