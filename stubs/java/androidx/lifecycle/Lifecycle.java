// Stands in for androidx.lifecycle.Lifecycle (with LifecycleRegistry folded in).
package androidx.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

/** The owner reports its events here; observers hear each one. */
public class Lifecycle {

    public enum Event { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY }

    /** LifecycleEventObserver. */
    public interface Observer {
        void onStateChanged(Event event);
    }

    /** The CoroutineScope lifecycleScope made for this lifecycle, so every read gets the same one. */
    public Object coroutineScope;

    private final CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();

    public void addObserver(Observer observer) {
        // No catch-up events: an observer hears only later events, unlike LifecycleRegistry.
        observers.add(observer);
    }

    public void handleLifecycleEvent(Event event) {
        for (Observer observer : observers) {
            observer.onStateChanged(event);
        }
    }
}
