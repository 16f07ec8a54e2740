// Stands in for kotlin.coroutines.Continuation (R8 name).
package o3;

/** Only a type here: the app runs its coroutine bodies directly and resumes nothing. */
public interface e_2 {
}
