// Stands in for androidx.work.Data.
package androidx.work;

import java.util.Collections;
import java.util.Map;

public final class Data {
    public static final Data EMPTY = new Data(Collections.<String, Object>emptyMap());
    /** the values by key */
    final Map<String, Object> mValues;

    private Data(Map<String, Object> values) {
        mValues = values;
    }
}
