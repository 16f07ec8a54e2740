package app.ui

import com.zenromex.camerablock.ListOfAppsActivity

/**
 * Wraps the activity's loadApps call in a suspend function object.
 */
class AppListSuspendFunction(private val activity: ListOfAppsActivity) {
    suspend operator fun invoke() {
        activity.loadApps()
    }
}
