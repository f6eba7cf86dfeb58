// Stand-in for the warkiz IndicatorSeekBar library (not served by any registry).
package com.warkiz.widget;

public interface OnSeekChangeListener {
    /** Each change of the progress, by a drag or by setProgress. */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
