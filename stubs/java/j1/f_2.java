// Stands in for androidx.viewpager.widget.ViewPager.OnPageChangeListener (package renamed to j1).
package j1;

public interface f_2 {

    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    default void onPageSelected(int position) {
    }

    default void onPageScrollStateChanged(int state) {
    }
}
