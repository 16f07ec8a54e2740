// Stands in for kotlin.coroutines.jvm.internal.SuspendLambda (R8 names: a = create, h = invokeSuspend).
package q3;

import o3.e_2;

/**
 * A coroutine body that can be run directly: h(Unit) runs it to the end on the calling thread.
 * The completion is not kept, since nothing is resumed.
 */
public abstract class g_2 implements e_2 {

    public g_2(e_2 completion) {
    }

    /** create: a fresh instance bound to the completion */
    public abstract e_2 a(Object value, e_2 completion);

    /** invokeSuspend */
    public abstract Object h(Object result);
}
