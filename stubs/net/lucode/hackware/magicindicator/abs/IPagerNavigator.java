// Stand-in for the MagicIndicator tab library (not served by any registry): one row of tab titles.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    /** Builds the tabs, once the navigator is in the indicator. */
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
