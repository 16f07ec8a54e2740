package app.ui;

import com.zenromex.camerablock.WelcomeActivity;

/**
 * Keeps the WelcomeActivity it was created for and declares no methods of its own.
 */
public final class WelcomeActivityCallback implements j1.f_2 {
    public final WelcomeActivity activity;

    public WelcomeActivityCallback(WelcomeActivity activity) {
        super();
        this.activity = activity;
    }
}
