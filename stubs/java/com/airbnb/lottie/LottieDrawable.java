// Stands in for com.airbnb.lottie.LottieDrawable: keeps play/pause state and the value callbacks set.
package com.airbnb.lottie;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

public class LottieDrawable {

    private boolean animating;
    private final Map<List<Object>, LottieValueCallback<?>> valueCallbacks = new HashMap<>();

    /** playAnimation. */
    public void k() {
        // Only sets the flag; no frames advance, and unlike Lottie, play does not restart the
        // animation.
        animating = true;
    }

    /** resumeAnimation. */
    public void m() {
        animating = true;
    }

    /** pauseAnimation. */
    public void j() {
        animating = false;
    }

    /** isAnimating. */
    public boolean i() {
        return animating;
    }

    /** addValueCallback: the callback for property on the layers keyPath names replaces any earlier one. */
    public <T> void a(KeyPath keyPath, T property, LottieValueCallback<T> callback) {
        valueCallbacks.put(Arrays.asList(keyPath, property), callback);
    }
}
