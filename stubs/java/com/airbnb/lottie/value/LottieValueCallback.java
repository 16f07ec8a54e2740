// Stands in for com.airbnb.lottie.value.LottieValueCallback.
package com.airbnb.lottie.value;

/** A fixed value for a property (null removes the effect, e.g. a colour filter). */
public class LottieValueCallback<T> {

    protected T value;

    public LottieValueCallback(T value) {
        this.value = value;
    }
}
