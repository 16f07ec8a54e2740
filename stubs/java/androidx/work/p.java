// Stands in for androidx.work.ListenableWorker.Result.Success.
package androidx.work;

public class p extends ListenableWorker.Result {
}
