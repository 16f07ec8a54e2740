// Stands in for androidx.work.WorkRequest.
package androidx.work;

import java.util.Set;
import java.util.UUID;

public abstract class WorkRequest {
    final UUID id = UUID.randomUUID();
    final Class<? extends ListenableWorker> workerClass;
    /**
     * Keeps only the delay, not the library's full WorkSpec.
     */
    final long initialDelayMillis;
    final Set<String> tags;

    WorkRequest(Class<? extends ListenableWorker> workerClass, long initialDelayMillis, Set<String> tags) {
        this.workerClass = workerClass;
        this.initialDelayMillis = initialDelayMillis;
        this.tags = tags;
    }
}
