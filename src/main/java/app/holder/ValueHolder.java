/*
 * Wraps a single object in a public final field and exposes it through the d_2 interface.
 */
package app.holder;

import k0.d_2;

public final class ValueHolder implements d_2 {

    public ValueHolder(Object value) {
        this.value = value;
    }

    public final Object value;
}
