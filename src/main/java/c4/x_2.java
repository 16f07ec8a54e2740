/*
 * Declares a single method that takes no arguments and returns nothing.
 */
package c4;

public interface x_2 {

    void c();
}
