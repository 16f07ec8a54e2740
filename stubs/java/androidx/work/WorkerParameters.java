// Stands in for androidx.work.WorkerParameters.
package androidx.work;

import java.util.UUID;
import java.util.concurrent.Executor;

public final class WorkerParameters {
    private final UUID mId;
    private final Data mInputData;
    private final Executor mBackgroundExecutor;

    public WorkerParameters(UUID id, Data inputData, Executor backgroundExecutor) {
        mId = id;
        mInputData = inputData;
        mBackgroundExecutor = backgroundExecutor;
    }

    /** the id of the work request */
    public UUID getId() {
        return mId;
    }

    public Data getInputData() {
        return mInputData;
    }

    /** the executor the work runs on */
    public Executor getBackgroundExecutor() {
        return mBackgroundExecutor;
    }
}
