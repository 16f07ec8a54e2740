// Stands in for androidx.work.WorkRequest.
package androidx.work;

import java.util.Set;
import java.util.UUID;

public abstract class t {
    final UUID id = UUID.randomUUID();
    final Class<? extends ListenableWorker> workerClass;
    final long initialDelayMillis;
    final Set<String> tags;

    t(Class<? extends ListenableWorker> workerClass, long initialDelayMillis, Set<String> tags) {
        this.workerClass = workerClass;
        this.initialDelayMillis = initialDelayMillis;
        this.tags = tags;
    }
}
