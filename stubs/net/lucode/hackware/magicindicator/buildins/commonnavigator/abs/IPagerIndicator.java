// Stand-in for the MagicIndicator tab library (not served by any registry): one row of tab titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/** Draws the selection mark over the tab row; it is a View. */
public interface IPagerIndicator {
    /** The bounds of each title in the row, after each layout. */
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageSelected(int position);
}
