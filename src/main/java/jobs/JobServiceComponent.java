/*
 * Builds a ComponentName that points the application context's package at WorkManager's
 * SystemJobService, and runs a Logger prefix call once, when the class first loads.
 */
package jobs;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import work.Logger;

public final class JobServiceComponent {

    static {
        // The returned tag is discarded, so only what this call does as a side effect matters.
        Logger.tagWithPrefix("SystemJobInfoConverter");
    }

    public final ComponentName component;

    public JobServiceComponent(Context mContext) {
        Context context = mContext.getApplicationContext();
        component = new ComponentName(context, SystemJobService.class);
    }
}
