// Stands in for androidx.work.Data (package k1).
package k1;

import java.util.Collections;
import java.util.Map;

public final class e_2 {
    /** Data.EMPTY */
    public static final e_2 b = new e_2(Collections.<String, Object>emptyMap());
    /** the values by key */
    public final Map<String, Object> a;

    private e_2(Map<String, Object> values) {
        a = values;
    }
}
