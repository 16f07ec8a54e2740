/*
 * Wraps a one-argument function and picks its behaviour by id: id 0 passes a Boolean to the
 * delegate and returns the unit value, and any other id maps a Throwable through the delegate and
 * returns the mapped throwable or null.
 */
package permissions;

import functions.UnaryFunction;
import lambdas.BaseLambda;
import app.result.Failure;
import result.UnitValue;

import runtime.RuntimeHelpers;

public final class ConditionalInvoker extends BaseLambda implements UnaryFunction {
    public final int id;
    public final UnaryFunction delegate;

    public ConditionalInvoker(UnaryFunction function, int i) {
        super(1);
        this.id = i;
        this.delegate = function;
    }

    @Override
    public final Object invoke(Object obj) {
        UnaryFunction invoker = this.delegate;
        switch (this.id) {
            case 0:
                // Unboxing throws NullPointerException on a null argument and ClassCastException
                // on a non-Boolean argument.
                boolean b = ((Boolean) obj).booleanValue();
                invoker.invoke(b);
                return UnitValue.INSTANCE;
            default:
                Throwable ex = (Throwable) obj;
                Object result;
                try {
                    Object throwable = (Throwable) invoker.invoke(ex);
                    result = throwable;
                    // keep the mapped throwable only if it still carries the original message
                    if (!RuntimeHelpers.areEqual(ex.getMessage(), ((Throwable) result).getMessage())
                            && !RuntimeHelpers.areEqual(((Throwable) result).getMessage(), ex.toString())) {
                        result = null;
                    }
                } catch (Throwable th) {
                    // Any throw from the delegate, including a failed cast of its result, becomes
                    // a Failure, which the return below turns into null.
                    result = RuntimeHelpers.createFailure(th);
                }
                return (Throwable) (result instanceof Failure ? null : result);
        }
    }
}
