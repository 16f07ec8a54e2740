/*
 * Single-argument function that unboxes its Boolean argument, discards the value and returns the
 * unit value; the shared static instance is reused instead of creating a new one for each use.
 */
package permissions;

import functions.UnaryFunction;
import lambdas.BaseLambda;
import result.UnitValue;

public final class UnitResultFunction extends BaseLambda implements UnaryFunction {
    public static final UnitResultFunction instance = new UnitResultFunction(1);

    public UnitResultFunction(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object p1) {
        ((Boolean) p1).booleanValue();
        return UnitValue.INSTANCE;
    }
}
