package app.ui

import com.zenromex.camerablock.ListOfAppsActivity

/**
 * Wraps the static loadApps call in a suspend function object.
 */
class AppListSuspendFunction(private val activity: ListOfAppsActivity) {
    suspend operator fun invoke() {
        ListOfAppsActivity.loadApps(activity)
    }
}
