// Stands in for com.airbnb.lottie.LottieProperty (the key the code uses).
package com.airbnb.lottie;

import android.graphics.ColorFilter;

public interface LottieProperty {

    ColorFilter COLOR_FILTER = new ColorFilter();
}
