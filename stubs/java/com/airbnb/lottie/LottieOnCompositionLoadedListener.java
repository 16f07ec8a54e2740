// Stands in for com.airbnb.lottie.LottieOnCompositionLoadedListener (the composition is passed as Object).
package com.airbnb.lottie;

public interface LottieOnCompositionLoadedListener {

    void onCompositionLoaded(Object composition);
}
