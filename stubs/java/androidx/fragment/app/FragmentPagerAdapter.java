// Stands in for androidx.fragment.app.FragmentPagerAdapter (and its base PagerAdapter).
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

/**
 * Puts each page's fragment into the pager through the FragmentManager, tagged by pager id and
 * position, and keeps it. Legacy visibility: the current page gets setUserVisibleHint(true), the
 * others setUserVisibleHint(false).
 */
public abstract class FragmentPagerAdapter {

    private final FragmentManager manager;
    private Fragment primary;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
            if (fragment != primary) {
                fragment.setUserVisibleHint(false);
            }
            manager.add(fragment, container.getId(), tag);
        }
        return fragment;
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primary) {
            if (primary != null) {
                primary.setUserVisibleHint(false);
            }
            // Menu visibility is left alone, unlike FragmentPagerAdapter, which also calls
            // setMenuVisibility on the old and new page.
            fragment.setUserVisibleHint(true);
            primary = fragment;
        }
    }

    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
