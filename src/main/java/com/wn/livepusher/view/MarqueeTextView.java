/*
 * Text view fixed to a single line, whose overflowing text scrolls as a marquee that never stops;
 * the constructors set this up.
 */
package com.wn.livepusher.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line banner whose text scrolls on and on, without needing the focus.
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        // Delegates to the two-argument constructor, so a view created in code gets the same
        // marquee setup.
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee repeat indefinitely.
        setMarqueeRepeatLimit(-1);
    }

    /** A TextView runs its marquee only while focused: this one always counts as focused. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
