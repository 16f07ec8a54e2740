// Stands in for com.airbnb.lottie.LottieAnimationView.UserActionTaken (renamed h_2).
package com.airbnb.lottie;

public enum h_2 {
    SET_ANIMATION, SET_PROGRESS, SET_REPEAT_MODE, SET_REPEAT_COUNT, SET_IMAGE_ASSETS, PLAY_OPTION
}
