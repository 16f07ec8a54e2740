// Stands in for lifecycle-runtime-ktx's LifecycleOwner.lifecycleScope.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** A main-thread scope tied to the owner: made on first use, cancelled when the owner is destroyed. */
val LifecycleOwner.lifecycleScope: CoroutineScope
    get() {
        val lifecycle = lifecycle
        (lifecycle.coroutineScope as CoroutineScope?)?.let { return it }
        // Dispatchers.Main here; the library uses Main.immediate, which can start at once.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        lifecycle.coroutineScope = scope
        lifecycle.addObserver { event -> if (event == Lifecycle.Event.ON_DESTROY) scope.cancel() }
        return scope
    }
