// Stand-in for the warkiz IndicatorSeekBar library (not served by any registry): one seek event.
package com.warkiz.widget;

/**
 * This stub lacks the library's thumbPosition and tickText fields.
 */
public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
