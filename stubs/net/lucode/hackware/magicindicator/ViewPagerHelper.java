// Stand-in for the MagicIndicator tab library (not served by any registry): one row of tab titles.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {

    /** Keeps the indicator on the pager's current page, now and after each page change. */
    public static void bind(MagicIndicator magicIndicator, ViewPager viewPager) {
        // Only selections reach the indicator here; the library also forwards scroll offsets and
        // scroll state.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
