/*
 * ViewPager page-change listener that holds the WelcomeActivity it was created for.
 */
package app.ui;

import androidx.viewpager.widget.ViewPager;

import com.zenromex.camerablock.WelcomeActivity;

public final class WelcomeActivityCallback implements ViewPager.OnPageChangeListener {
    public final WelcomeActivity activity;

    public WelcomeActivityCallback(WelcomeActivity activity) {
        super();
        this.activity = activity;
    }
}
