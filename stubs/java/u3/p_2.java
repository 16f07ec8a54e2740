// Stands in for kotlin.jvm.functions.Function2 (R8 name: c = invoke).
package u3;

public interface p_2 {

    /** invoke */
    Object c(Object first, Object second);
}
