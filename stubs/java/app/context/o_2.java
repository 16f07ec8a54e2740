// Stands in for kotlinx.coroutines.CoroutineScope (R8 name).
package app.context;

/** Only a cast target. */
public interface o_2 {
}
