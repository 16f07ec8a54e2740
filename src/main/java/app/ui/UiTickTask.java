/*
 * A timer task that, on each tick, posts the fragment's uiUpdater to runOnUiThread, so view work
 * stays off the timer thread.
 */
package app.ui;

import java.util.TimerTask;

public final class UiTickTask extends TimerTask {
    public final WelcomeFragment fragment;

    public UiTickTask(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }

    @Override
    public final void run() {
        WelcomeFragment fragment = this.fragment;
        fragment.h().runOnUiThread(fragment.uiUpdater);
    }
}
