// Stands in for com.airbnb.lottie.model.KeyPath.
package com.airbnb.lottie.model;

import java.util.Arrays;
import java.util.List;

/** Layer names to match; "**" matches every layer. */
public class KeyPath {

    private final List<String> keys;

    public KeyPath(String... keys) {
        this.keys = Arrays.asList(keys);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof KeyPath && ((KeyPath) other).keys.equals(keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }
}
