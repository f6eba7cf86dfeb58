/*
 * Creates bottom Snackbars with a fixed background colour for success or failure and white text,
 * and returns them without showing them.
 */
package com.wn.livestreamingcapture.util;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Short messages shown at the bottom of the screen that holds the given view: green for success,
 * red for failure.
 */
public class ToastUtil {

    public static Snackbar success(View view, CharSequence text) {
        // Colour literals are ARGB with a full alpha byte, so the background is opaque.
        return make(view, text, 0xFF2E7D32);
    }

    public static Snackbar failed(View view, CharSequence text) {
        return make(view, text, 0xFFC62828);
    }

    private static Snackbar make(View view, CharSequence text, int color) {
        // Snackbar searches up from the given view for a parent to attach to, so the view has to
        // be in a shown layout.
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(color);
        snackbar.setTextColor(Color.WHITE);
        // The caller must call show() on the returned Snackbar; nothing here shows it.
        return snackbar;
    }
}
