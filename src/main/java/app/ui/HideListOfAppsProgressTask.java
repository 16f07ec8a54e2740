package app.ui;

import android.view.View;

import app.context.TaskScope;
import app.continuation.ContinuationHandle;
import app.coroutines.CoroutineLambda;
import app.runtime.RuntimeChecks;

import com.zenromex.camerablock.ListOfAppsActivity;
import com.zenromex.camerablock.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that hides the list's progress bar and then rebuilds the adapter. create()
 * returns a fresh instance bound to the given continuation, and invoke() runs that instance rather
 * than this one.
 */
public final class HideListOfAppsProgressTask extends CoroutineLambda implements Function2<Object, Object, Object> {

    public final ListOfAppsActivity activity;

    public HideListOfAppsProgressTask(ListOfAppsActivity listOfAppsActivity, ContinuationHandle continuation) {
        super(continuation);
        this.activity = listOfAppsActivity;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle continuation) {
        return new HideListOfAppsProgressTask(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((HideListOfAppsProgressTask) create((TaskScope) scope, (ContinuationHandle) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object progressBar;
        // A failed result is rethrown here, before any view is touched.
        RuntimeChecks.throwOnFailure(result);
        // Hide the loading indicator if it is still shown, then rebuild the list
        View view = this.activity.headerView;
        // The header can be null. Hiding is then skipped, but setupAdapter below still runs.
        if (view != null && (progressBar = view.findViewById(R.id.listOfAppsProgressBar)) != null && ((View) progressBar).getVisibility() == 0) {
            View view2 = this.activity.headerView;
            View findViewById = view2 != null ? view2.findViewById(R.id.listOfAppsProgressBar) : null;
            if (findViewById != null) {
                findViewById.setVisibility(8);
            }
        }
        // Runs whether or not the progress bar was found or hidden.
        this.activity.setupAdapter();
        return Unit.INSTANCE;
    }
}
