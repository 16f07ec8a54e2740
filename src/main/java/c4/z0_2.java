/*
 * Keeps a saved pair of a context and a value for each thread. N stores the pair and sets a flag,
 * i passes a stored pair back to a_2.a and clears it, and M clears it while reporting whether the
 * caller must still restore. The constructor saves such a pair at once unless the continuation's
 * context holds an l_2 under f_2.b. After that, i runs e.b between reading a value through a_2.e
 * and handing that value back in a finally block.
 */
package c4;

import e4.a_2;
import o3.e_2;
import o3.f_2;
import o3.j_2;
import app.ui.ListOfAppsContinuation;

public final class z0_2 extends e4.q_2 {

    private volatile boolean threadLocalIsSet;
    public final ThreadLocal f = new ThreadLocal<>();

    public z0_2(ListOfAppsContinuation continuation, j_2 context) {
        super(continuation, context.t(a1_2.b) == null
                ? context.g(a1_2.b)
                : context);
        final j_2 ccContext = continuation.context;
        if (!(ccContext.t(f_2.b) instanceof l_2)) {
            final Object oldValue = a_2.e(context, null);
            a_2.a(context, oldValue);
            N(context, oldValue);
        }
    }

    /**
     * Returns false only when a pair was stored at some point and f is already empty, meaning i
     * has already handed it back; threadLocalIsSet itself is never cleared.
     */
    public final boolean M() {
        final boolean alreadySet = threadLocalIsSet
                && f.get() == null;
        f.remove();
        return !alreadySet;
    }

    public final void N(j_2 context, Object result) {
        threadLocalIsSet = true;
        f.set(new l3.a_2(context, result));
    }

    @Override
    public final void i(Object state) {
        if (threadLocalIsSet) {
            // Restore the previously saved state, if any.
            final l3.a_2 current = (l3.a_2) f.get();
            if (current != null)
                a_2.a((j_2) current.b, current.c);
            f.remove();
        }

        final Object result = v3.k_2.g(state);

        e_2 continuation = e;
        j_2 context = continuation.f();
        final Object oldValue = a_2.e(context, null);
        z0_2 undispatchedCompletion;

        if (oldValue != a_2.e) {
            undispatchedCompletion = q_2.r(continuation, context, oldValue);
        } else {
            undispatchedCompletion = null;
        }

        try {
            e.b(result);

        } finally {
            // The value read before e.b is handed back unless q_2.r returned a z0_2 whose M
            // reports that its stored pair was already consumed.
            if (undispatchedCompletion == null || undispatchedCompletion.M())
                // Restore thread context.
                a_2.a(context, oldValue);
        }
    }
}
