/*
 * Computes a value on first request and caches it, using double-checked locking on the object
 * itself. getValue reads the volatile _value without locking and returns it unless it still holds
 * the UninitializedValue marker. Only then does it lock, check again, run the initializer, store
 * the result and drop the initializer reference.
 */
package app.result;

import androidx.lifecycle.m0_2;

import java.io.Serializable;

public final class LazyImpl implements Serializable {
   public LazyImpl(m0_2 initializer) {
      this.initializer = initializer;
      this._value = UninitializedValue.INSTANCE;
      this.lock = this;
   }

   public final Object getValue() {
      Object value = this._value;
      UninitializedValue uninitialized = UninitializedValue.INSTANCE;
      if (value != uninitialized) {
         return value;
      }
      Object result;
      synchronized (this.lock) {
         result = this._value;
         if (result == uninitialized) {
            u3.a_2 initializer = this.initializer;
            s2.a_2.n(initializer);
            result = initializer.a();
            this._value = result;
            this.initializer = null;
         }
      }
      return result;
   }

   @Override
   public final String toString() {
      // Reads the cached value without triggering initialization, so printing an unused instance
      // never runs the initializer.
      return this._value != UninitializedValue.INSTANCE ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
   }

   public u3.a_2 initializer;
   public volatile Object _value;
   public final Object lock;
}
