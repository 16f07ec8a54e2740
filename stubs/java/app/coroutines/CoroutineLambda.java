// Stands in for kotlin.coroutines.jvm.internal.SuspendLambda.
package app.coroutines;

import app.continuation.ContinuationHandle;

/**
 * A coroutine body that can be run directly: invokeSuspend(Unit) runs it to the end on the
 * calling thread. The completion is not kept, since nothing is resumed.
 */
public abstract class CoroutineLambda implements ContinuationHandle {

    public CoroutineLambda(ContinuationHandle completion) {
    }

    public abstract ContinuationHandle create(Object value, ContinuationHandle completion);

    public abstract Object invokeSuspend(Object result);
}
