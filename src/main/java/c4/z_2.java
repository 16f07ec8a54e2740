/*
 * Abstract subclass of e4.t_2 that declares no members of its own.
 */
package c4;

import e4.t_2;

public abstract class z_2 extends t_2 {
}
