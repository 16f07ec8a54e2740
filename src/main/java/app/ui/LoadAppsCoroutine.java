package app.ui;

import com.zenromex.camerablock.App;
import com.zenromex.camerablock.ListOfAppsActivity;

import java.util.ArrayList;

import app.context.o_2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadAppsCoroutine extends q3.g_2 implements Function2<Object, Object, Object> {
    public final ListOfAppsActivity activity;

    public LoadAppsCoroutine(ListOfAppsActivity listOfAppsActivity, o3.e_2 completion) {
        super(completion);
        this.activity = listOfAppsActivity;
    }

    @Override
    public final o3.e_2 a(Object obj, o3.e_2 completion) {
        // Each start gets a new instance, so no state carries over between runs.
        return new LoadAppsCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 scope = (o_2) obj;
        o3.e_2 completion = (o3.e_2) obj2;
        LoadAppsCoroutine continuation = (LoadAppsCoroutine) a(scope, completion);
        Unit result = Unit.INSTANCE;
        continuation.h(result);
        return result;
    }

    @Override
    public final Object h(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Built with App.instance as the context rather than the activity.
        ArrayList list = PermissionHelper.getAppList(App.instance, false, false, null);
        ListOfAppsActivity listOfAppsActivity = this.activity;
        // The field is assigned only after the whole list is built, so readers never see a partly
        // filled list.
        listOfAppsActivity.apps = list;
        return Unit.INSTANCE;
    }
}
