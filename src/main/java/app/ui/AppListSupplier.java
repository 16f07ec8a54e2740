/*
 * Loads the app list for MainFragment through PermissionHelper.getAppList, passing the fragment's
 * context and its pendingApps, the field that AppListConsumer rebuilds when the list grows.
 */
package app.ui;

import com.zenromex.camerablock.MainFragment;

import java.util.function.Supplier;

public final class AppListSupplier implements Supplier {

    public final MainFragment fragment;

    public AppListSupplier(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int defaultCount = MainFragment.DEFAULT_COUNT;
        MainFragment mainFragment = this.fragment;
        return PermissionHelper.getAppList(mainFragment.getAppContext(), false, true, mainFragment.pendingApps);
    }
}
