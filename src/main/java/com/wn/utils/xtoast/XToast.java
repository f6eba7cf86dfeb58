/*
 * Wraps a WindowManager overlay window. The constructor fixes its type, format and flags; setView
 * inflates the content and sizes the window from it; the other setters change the shared layout
 * params before show adds the view. setView must come before setOnKeyboardClickListener and show,
 * which use the view. The params object is handed to a SpringDraggable, which moves the window by
 * changing it and calling update.
 */
package com.wn.utils.xtoast;

import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wn.doujia.R;
import com.wn.livepusher.adapter.KeyboardGridAdapter;
import com.wn.livepusher.model.KeyboardItem;
import com.wn.utils.xtoast.draggable.SpringDraggable;

import java.util.ArrayList;
import java.util.List;

/**
 * A floating window over other apps (it needs the SYSTEM_ALERT_WINDOW permission). It is built on the
 * application, so it stays after the screen that opened it is gone, until cancel. The setters return
 * the window, for chaining.
 */
public class XToast<X extends XToast<?>> {

    /**
     * Receives the key item tapped in the floating key grid.
     */
    public interface OnKeyboardClickListener {
        void onClick(KeyboardItem keyboardItem);
    }

    private final Application application;
    private final WindowManager windowManager;
    /**
     * One params object for the window's whole life: setters, the draggable and update all change
     * and reuse it.
     */
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View view;
    private SpringDraggable draggable;
    /**
     * Guards addView and removeView so repeated show or cancel calls don't add or remove the view
     * twice.
     */
    private boolean showing;

    public XToast(Application application) {
        this.application = application;
        windowManager = (WindowManager) application.getSystemService(Application.WINDOW_SERVICE);
        // From O on, apps may use only the overlay type for such windows; older versions use the
        // phone type.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so keys and touches outside the window still reach the app beneath;
        // in-screen layout places it against the full screen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.gravity = Gravity.CENTER;
    }

    /** The window takes the layout root's width and height. */
    public X setView(int layoutId) {
        // The throwaway parent makes the inflater create the root's layout params without
        // attaching the view; without a parent, getLayoutParams would be null.
        view = LayoutInflater.from(application).inflate(layoutId, new FrameLayout(application), false);
        // May be MATCH_PARENT or WRAP_CONTENT instead of pixels; WindowManager accepts both.
        params.width = view.getLayoutParams().width;
        params.height = view.getLayoutParams().height;
        return self();
    }

    public X setGravity(int gravity) {
        params.gravity = gravity;
        return self();
    }

    public X setYOffset(int y) {
        params.y = y;
        return self();
    }

    public X setDraggable(SpringDraggable draggable) {
        this.draggable = draggable;
        return self();
    }

    /**
     * Fills the view's key grid (rc_float) with the simple keyboard's keys that act on the host. The
     * section keys (503 to 507) are left out: they only switch the phone's own screen.
     */
    public X setOnKeyboardClickListener(OnKeyboardClickListener listener) {
        List<KeyboardItem> keys = new ArrayList<>();
        for (KeyboardItem item : KeyboardItem.getSimpleKeyboardList()) {
            // Keeps every key below KEYBOARD_OPRATE_PERSON or above KEYBOARD_OPRATE_SOUND, which
            // drops the inclusive range between them.
            if (item.getKey() < KeyboardItem.KEYBOARD_OPRATE_PERSON || item.getKey() > KeyboardItem.KEYBOARD_OPRATE_SOUND) {
                keys.add(item);
            }
        }
        KeyboardGridAdapter adapter = new KeyboardGridAdapter(keys);
        adapter.setOnItemClickListener(listener::onClick);
        RecyclerView grid = view.findViewById(R.id.rc_float);
        // Five keys per row.
        grid.setLayoutManager(new GridLayoutManager(application, 5));
        grid.setAdapter(adapter);
        return self();
    }

    public X show() {
        if (!showing) {
            if (draggable != null) {
                // Sets the touch listener before the window is added, so the first touch can
                // already drag it.
                draggable.start(this);
            }
            // Throws when the app lacks the overlay permission, and showing then stays false.
            windowManager.addView(view, params);
            showing = true;
        }
        return self();
    }

    public void cancel() {
        if (showing) {
            windowManager.removeView(view);
            showing = false;
        }
    }

    public View getView() {
        return view;
    }

    public WindowManager.LayoutParams getWindowParams() {
        return params;
    }

    /** Moves the window to its params; nothing once it is cancelled. */
    public void update() {
        if (showing) {
            // Applies any change the caller or the draggable made to the shared params.
            windowManager.updateViewLayout(view, params);
        }
    }

    @SuppressWarnings("unchecked")
    private X self() {
        // Unchecked cast to the caller's subtype, which lets chained setters keep returning that
        // subtype.
        return (X) this;
    }
}
