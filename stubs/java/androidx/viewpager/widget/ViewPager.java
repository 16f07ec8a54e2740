// Stands in for androidx.viewpager.widget.ViewPager: shows the current page, switched by code.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages within the offscreen limit of the current one are put into this view by the adapter;
 * only the current page's view is visible. No swiping: pages change through setCurrentItem.
 */
public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {

        default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        default void onPageSelected(int position) {
        }

        default void onPageScrollStateChanged(int state) {
        }
    }

    private FragmentPagerAdapter adapter;
    private Object[] items = new Object[0];
    private int current;
    private int offscreenPageLimit = 1;
    private OnPageChangeListener listener;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
        this.adapter = adapter;
        items = new Object[adapter.getCount()];
        current = 0;
        populate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || items.length == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, items.length - 1));
        if (item == current) {
            return;
        }
        current = item;
        populate();
        if (listener != null) {
            // onPageScrollStateChanged is never called, unlike ViewPager, which reports scroll
            // states as the page moves.
            listener.onPageSelected(item);
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showCurrent();
    }

    private void populate() {
        if (adapter == null || items.length == 0) {
            return;
        }
        int last = Math.min(items.length - 1, current + offscreenPageLimit);
        for (int i = Math.max(0, current - offscreenPageLimit); i <= last; i++) {
            // Pages that fall outside the limit are kept, unlike ViewPager, which destroys them
            // through the adapter.
            if (items[i] == null) {
                items[i] = adapter.instantiateItem(this, i);
            }
        }
        adapter.setPrimaryItem(this, current, items[current]);
        showCurrent();
    }

    private void showCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isCurrent = adapter != null && items.length > 0
                    && items[current] != null && adapter.isViewFromObject(child, items[current]);
            child.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
        }
    }
}
