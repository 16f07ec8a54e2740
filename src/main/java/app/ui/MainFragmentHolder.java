package app.ui;

import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.zenromex.camerablock.MainFragment;

/**
 * Composition listener of MainFragment's animation: applies the detection state once the
 * composition has loaded.
 */
public final class MainFragmentHolder implements LottieOnCompositionLoadedListener {
    public final MainFragment fragment;

    public MainFragmentHolder(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onCompositionLoaded(Object composition) {
        fragment.updateLottieAnimation();
    }
}
