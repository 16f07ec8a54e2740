/*
 * Immutable state that returns its constructor flag from a(), returns null from b(), and prints as
 * Empty{Active} when the flag is true and Empty{New} otherwise.
 */
package c4;

public final class y_2 implements e0_2 {

    public final boolean b;

    public y_2(boolean b) {
        this.b = b;
    }

    @Override
    public final boolean a() {
        return b;
    }

    @Override
    public final r0_2 b() {
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Empty{");
        sb.append(b ? "Active" : "New");
        sb.append('}');
        return sb.toString();
    }
}
