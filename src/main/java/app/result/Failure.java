/*
 * Wraps a non-null Throwable as a serializable failure value whose equality, hash code and text
 * all come from that exception. ResultKt.exceptionOrNull tells such values apart by this type.
 */
package app.result;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Failure implements Serializable {
   public final Throwable exception;

   public Failure(Throwable exception) {
      Intrinsics.checkNotNullParameter(exception, "exception");
      this.exception = exception;
   }

   @Override
   public final boolean equals(Object obj) {
      return obj instanceof Failure && Intrinsics.areEqual(this.exception, ((Failure) obj).exception);
   }

   @Override
   public final int hashCode() {
      return this.exception.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("Failure(");
      sb.append(this.exception);
      sb.append(')');
      return sb.toString();
   }
}
