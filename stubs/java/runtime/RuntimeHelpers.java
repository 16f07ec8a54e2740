// Stands in for kotlin.jvm.internal.Intrinsics and kotlin.ResultKt.
package runtime;

import app.result.Failure;
import kotlin.jvm.internal.Intrinsics;

public final class RuntimeHelpers {

    private RuntimeHelpers() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** The failed result holding the exception. */
    public static Object createFailure(Throwable exception) {
        // An app.result.Failure, not the kotlin.Result.Failure that Kotlin's createFailure makes.
        return new Failure(exception);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
