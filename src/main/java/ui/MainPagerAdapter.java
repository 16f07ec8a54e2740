/*
 * Serves pages straight from a list given at construction: a position indexes the list and the
 * page count is its size.
 */
package ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of MainActivity (the main page, then settings) and, through WelcomePagerAdapter, of the
 * onboarding. Built with the one-argument constructor, so each page hears of becoming visible
 * through setUserVisibleHint(boolean), where the pages refresh the toolbar.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    public final List fragments;

    public MainPagerAdapter(FragmentManager fm, List fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
        // Elements are cast on use, so a non-Fragment element throws ClassCastException only when
        // its page is requested.
        return (Fragment) fragments.get(position);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }
}
