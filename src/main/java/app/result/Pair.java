/*
 * Immutable two-element tuple with value equality: two pairs are equal when both components are
 * equal, and either slot may hold null.
 */
package app.result;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair implements Serializable {
    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof Pair)) {
                return false;
            } else {
                Pair pair = (Pair) other;
                if (!Intrinsics.areEqual(this.first, pair.first)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.second, pair.second);
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        Object value = this.first;
        int secondHash = 0;
        int firstHash = value != null ? value.hashCode() : 0;
        value = this.second;
        if (value != null) {
            secondHash = value.hashCode();
        }

        // Multiplies the first hash by 31 and adds the second. For example, hashes 2 and 5 give
        // 67, and a null component counts as 0.
        return firstHash * 31 + secondHash;
    }

    @Override
    public final String toString() {
        // Produces text such as "(1, b)", printing a null component as "null".
        return "(" + this.first + ", " + this.second + ')';
    }

    public final Object first;
    public final Object second;
}
