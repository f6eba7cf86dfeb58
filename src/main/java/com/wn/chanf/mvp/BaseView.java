/*
 * Stores the context and presenter given at construction and serves resources, strings, colours,
 * toasts and NormalDialog dialogs through that context. At construction it walks from the context
 * to the Activity behind it and, when that is a LifecycleOwner, observes its lifecycle so the
 * onDestroy hook runs on ON_DESTROY. Subclasses override onDestroy to let go of what they hold.
 */
package com.wn.chanf.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.wn.utils.NormalDialog;
import com.wn.utils.toast.ToastUtils;

/**
 * View half of a screen: it holds the screen (an Activity, or the root view it was built on) and
 * its presenter, and shows toasts and simple dialogs. onDestroy runs when the screen is destroyed.
 */
public abstract class BaseView<P extends BasePresenter> {
    /**
     * The Activity itself or the root view's context; used for resources and dialogs.
     */
    private final Context context;
    private final P presenter;

    public interface OnDialogClickListener {
        void onClick(int which);
    }

    public BaseView(Activity activity, P presenter) {
        // An Activity is both the context and the screen whose lifecycle is watched.
        this(activity, presenter, activity);
    }

    public BaseView(View root, P presenter) {
        // A view's context may wrap the Activity; the private constructor unwraps it to find the
        // screen.
        this(root.getContext(), presenter, root.getContext());
    }

    private BaseView(Context context, P presenter, Context screen) {
        this.context = context;
        this.presenter = presenter;
        // Steps through ContextWrapper layers, such as a theme wrapper around the Activity, until
        // an Activity or a plain context is reached.
        while (screen instanceof ContextWrapper && !(screen instanceof Activity)) {
            screen = ((ContextWrapper) screen).getBaseContext();
        }
        // Without a LifecycleOwner at the end nothing is observed and onDestroy never runs.
        if (screen instanceof LifecycleOwner) {
            ((LifecycleOwner) screen).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    onDestroy();
                }
            });
        }
    }

    public P getPresenter() {
        return presenter;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public int getColor(int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public void toast(String message) {
        // Goes through ToastUtils, which WnApp initialises at start, not through this view's
        // context.
        ToastUtils.show(message);
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    public void toastShort(String message) {
        // Same as toast; no separate duration is chosen here.
        toast(message);
    }

    /** A one-button dialog; the listener gets the button's view id. */
    public void showConfirmDialog(String title, String message, OnDialogClickListener listener) {
        // Title and message share the one message field, joined by a newline; the listener gets
        // the clicked view's id.
        new NormalDialog.Builder()
                .setMessage(title + "\n" + message)
                .setMode(NormalDialog.POSITIVE)
                .setPositiveClickListener(v -> listener.onClick(v.getId()))
                .build(context)
                .show();
    }

    public void showMessageDialog(String title, String message, View.OnClickListener positive,
                                  View.OnClickListener negative) {
        // Title and message are joined as in showConfirmDialog; both click listeners pass through
        // unchanged.
        new NormalDialog.Builder()
                .setMessage(title + "\n" + message)
                .setPositiveClickListener(positive)
                .setNegativeClickListener(negative)
                .build(context)
                .show();
    }

    /**
     * Empty by default; called from the ON_DESTROY observer set up in the constructor.
     */
    protected void onDestroy() {
    }
}
