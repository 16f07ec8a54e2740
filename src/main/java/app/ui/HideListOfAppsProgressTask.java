/*
 * Coroutine body that hides the list screen's progress bar if it is still visible, then always
 * calls setupAdapter on ListOfAppsActivity. create makes a fresh instance bound to the same
 * activity for each run. invoke runs that instance's invokeSuspend with Unit.
 */
package app.ui;

import android.view.View;

import com.zenromex.camerablock.ListOfAppsActivity;
import com.zenromex.camerablock.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HideListOfAppsProgressTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ListOfAppsActivity activity;

    public HideListOfAppsProgressTask(ListOfAppsActivity listOfAppsActivity, Continuation continuation) {
        // The arity 2 matches the two arguments of Function2.invoke: the scope and the
        // continuation.
        super(2, continuation);
        this.activity = listOfAppsActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HideListOfAppsProgressTask(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((HideListOfAppsProgressTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object progressBar;
        // Rethrows the failure if the resumed result holds one, so no view is touched after a
        // failed step.
        ResultKt.throwOnFailure(result);
        // Hide the loading indicator if it is still shown, then rebuild the list
        View view = this.activity.headerView;
        if (view != null && (progressBar = view.findViewById(R.id.listOfAppsProgressBar)) != null && ((View) progressBar).getVisibility() == View.VISIBLE) {
            View view2 = this.activity.headerView;
            View findViewById = view2 != null ? view2.findViewById(R.id.listOfAppsProgressBar) : null;
            if (findViewById != null) {
                findViewById.setVisibility(View.GONE);
            }
        }
        // Runs even when the header or the progress bar is absent.
        this.activity.setupAdapter();
        return Unit.INSTANCE;
    }
}
