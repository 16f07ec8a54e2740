/*
 * Runs one step of the fade-in of the welcome intro text each time it is executed, reading and
 * writing the fragment's rootView and initialized fields. It stops changing anything once the text
 * is opaque or when the view is gone.
 */
package app.tasks;

import android.view.View;

import com.zenromex.camerablock.R;

import app.ui.WelcomeFragment;

/**
 * Fades the intro text of the first welcome page in. Each tick (every 30 ms) raises its alpha by
 * 0.025, so it is fully shown after about 1.2 s; then initialized is set and later ticks do
 * nothing.
 */
public final class WelcomeUiUpdater implements Runnable {
    private static final float STEP = 0.025f;
    public final WelcomeFragment fragment;

    public WelcomeUiUpdater(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        View root = fragment.rootView;
        if (fragment.initialized || root == null) {
            return;
        }
        View introText = root.findViewById(R.id.introText);
        if (introText == null) {
            return;
        }
        // Clamping at 1 absorbs float rounding, so the final step lands exactly on full opacity
        // and the check below sees it.
        float alpha = Math.min(1f, introText.getAlpha() + STEP);
        introText.setAlpha(alpha);
        if (alpha >= 1f) {
            fragment.initialized = Boolean.TRUE;
        }
    }
}
