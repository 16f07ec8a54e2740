// Stands in for kotlin.coroutines.Continuation.
package app.continuation;

/** Only a type here: the app runs its coroutine bodies directly and resumes nothing. */
public interface ContinuationHandle {
}
