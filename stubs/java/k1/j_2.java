// Stands in for androidx.work.ListenableWorker.Result.Success (package k1), with output data.
package k1;

/** The output data is not kept: nothing reads a worker's output. */
public class j_2 extends androidx.work.p {

    public j_2(e_2 outputData) {
    }
}
