// Stands in for kotlin.jvm.internal.Intrinsics, androidx.viewbinding.ViewBindings and kotlin.ResultKt, merged by R8.
package s2;

import android.view.View;
import android.view.ViewGroup;

import app.result.Failure;
import kotlin.jvm.internal.Intrinsics;

public final class a_2 {

    private a_2() {
    }

    /** checkNotNullParameter */
    public static void q(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** areEqual */
    public static boolean j(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** checkNotNull */
    public static void n(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** checkNotNullExpressionValue */
    public static void p(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** ViewBindings.findChildViewById: searches the root's descendants; null when none has the id. */
    public static View B(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** throwOnFailure: a Failure's exception is thrown. */
    public static void B0(Object result) {
        if (result instanceof Failure) {
            a_2.<RuntimeException>sneakyThrow(((Failure) result).exception);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
