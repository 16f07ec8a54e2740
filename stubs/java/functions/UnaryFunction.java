// Stands in for kotlin.jvm.functions.Function1.
package functions;

import kotlin.jvm.functions.Function1;

/** A Kotlin (Object) -> Object function, so Kotlin lambdas convert to it. */
public interface UnaryFunction extends Function1<Object, Object> {
}
