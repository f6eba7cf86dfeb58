package com.wn.livepusher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root container of the live screens' layouts; the panels anchor their popups on it.
 */
public class GreenMattingRelativeLayout extends RelativeLayout {

    public GreenMattingRelativeLayout(Context context) {
        super(context);
    }

    public GreenMattingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
