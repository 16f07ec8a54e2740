/*
 * Extracts the exception from a result value when it is a Failure, and returns null for any other
 * value.
 */
package app.result;

import java.io.Serializable;

public abstract class ResultKt implements Serializable {
   public static final Throwable exceptionOrNull(Object result) {
      return result instanceof Failure ? ((Failure) result).exception : null;
   }
}
