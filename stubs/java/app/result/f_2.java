// Stands in for kotlin.Unit (R8 name; its caller needs the value typed as this class).
package app.result;

public final class f_2 {
    /** the only value */
    public static final f_2 a = new f_2();

    private f_2() {
    }
}
