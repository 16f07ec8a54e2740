/*
 * Adds nothing to its parent; the separate type only names the onboarding use of the same
 * list-backed paging.
 */
package ui;

import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The two onboarding pages of WelcomeActivity, in the order they were added; paged like the main
 * screen's pages.
 */
public final class WelcomePagerAdapter extends MainPagerAdapter {

    public WelcomePagerAdapter(FragmentManager fm, List fragments) {
        super(fm, fragments);
    }
}
