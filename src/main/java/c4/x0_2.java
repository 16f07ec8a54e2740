/*
 * Provides one shared static ThreadLocal, created empty when the class loads.
 */
package c4;

public abstract class x0_2 {

    public static final ThreadLocal a = new ThreadLocal<>();
}
