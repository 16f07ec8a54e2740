// Stands in for kotlinx.coroutines.CoroutineScope.
package app.context;

/** Only a cast target. */
public interface TaskScope {
}
