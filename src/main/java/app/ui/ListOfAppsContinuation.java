/*
 * A continuation object that holds resume state for ListOfAppsActivity.loadApps.
 */
package app.ui;

import com.zenromex.camerablock.ListOfAppsActivity;

public final class ListOfAppsContinuation extends q3.c_2 {
    public final ListOfAppsActivity activity;
    public int suspendState;
    public Object input;
    public ListOfAppsActivity activityRef;

    public ListOfAppsContinuation(ListOfAppsActivity listOfAppsActivity, o3.e_2 completion) {
        super(completion);
        this.activity = listOfAppsActivity;
    }

    @Override
    public final Object h(Object obj) {
        this.input = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return ListOfAppsActivity.loadApps(this.activity, this);
    }
}
