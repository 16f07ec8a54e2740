// Stands in for androidx.work.WorkerParameters.
package androidx.work;

import java.util.UUID;
import java.util.concurrent.Executor;

import k1.e_2;

public final class WorkerParameters {
    /** the id of the work request */
    public final UUID a;
    /** the input data */
    public final e_2 b;
    /** the executor the work runs on */
    public final Executor c;

    public WorkerParameters(UUID id, e_2 inputData, Executor executor) {
        a = id;
        b = inputData;
        c = executor;
    }
}
