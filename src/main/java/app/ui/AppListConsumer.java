/*
 * Applies a freshly loaded app list to MainFragment when it differs from the list on screen. It
 * reloads the permission count and replaces the fragment's list. It rebuilds pendingApps from each
 * entry's description only when the list has grown. It then reloads the system app list from
 * pendingApps, rebuilds the list view and starts the update background task.
 */
package app.ui;

import android.content.SharedPreferences;

import com.zenromex.camerablock.MainFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

public final class AppListConsumer implements Consumer {

    public final MainFragment fragment;

    public AppListConsumer(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        List list = (List) value;
        int defaultCount = MainFragment.DEFAULT_COUNT;
        MainFragment mainFragment = this.fragment;
        // Nothing happens until the fragment has a list view and is ready, so a list delivered
        // earlier is dropped.
        if (mainFragment.listView != null && mainFragment.isViewReady) {
            if (mainFragment.appList == null) {
                mainFragment.appList = new ArrayList<>();
            }
            // Lists are compared by their toString text, so the same entries in a different order
            // count as a change.
            if (!list.toString().equals(mainFragment.appList.toString())) {
                SharedPreferences sharedPreferences = mainFragment.prefs;
                mainFragment.appsWithPermissionCount = sharedPreferences.getInt("appsWithPermissionNumber", 0);
                mainFragment.updateAppCountCard();
                // Example: with 3 shown and 5 loaded, pendingApps is rebuilt from all 5
                // descriptions; with 5 shown and 2 loaded, the old pendingApps is kept.
                if (list.size() > mainFragment.appList.size()) {
                    mainFragment.appList = list;
                    mainFragment.pendingApps = new ArrayList<>();
                    if (mainFragment.appList != null) {
                        for (int index = 0; index < mainFragment.appList.size(); index++) {
                            mainFragment.pendingApps.add((String) ((HashMap) mainFragment.appList.get(index)).get("description"));
                        }
                    }
                } else {
                    mainFragment.appList = list;
                }
                // systemAppList is rebuilt on every accepted change, from pendingApps as it stands
                // after the branch above.
                mainFragment.systemAppList = PermissionHelper.loadSystemAppList(mainFragment.getAppContext(), mainFragment.pendingApps);
                mainFragment.setupListView();
                PermissionHelper.runBackgroundTask(mainFragment.getAppContext(), "updateSystemBlockingIfChanged");
            }
        }
    }
}
