/*
 * A coroutine body that fills ListOfAppsActivity.apps with the list from
 * PermissionHelper.getAppList, called on the application instance with both flags false and a null
 * last argument. invokeSuspend never suspends; it does all its work in one pass and returns Unit.
 */
package app.ui;

import com.zenromex.camerablock.App;
import com.zenromex.camerablock.ListOfAppsActivity;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadAppsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ListOfAppsActivity activity;

    public LoadAppsCoroutine(ListOfAppsActivity listOfAppsActivity, Continuation completion) {
        super(2, completion);
        this.activity = listOfAppsActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new LoadAppsCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation completion = (Continuation) obj2;
        LoadAppsCoroutine continuation = (LoadAppsCoroutine) create(scope, completion);
        Unit result = Unit.INSTANCE;
        continuation.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before any list is loaded.
        ResultKt.throwOnFailure(obj);
        ArrayList list = PermissionHelper.getAppList(App.instance, false, false, null);
        ListOfAppsActivity listOfAppsActivity = this.activity;
        listOfAppsActivity.apps = list;
        return Unit.INSTANCE;
    }
}
