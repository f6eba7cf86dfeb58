/*
 * Shows a message dialog with up to two buttons, configured through the nested Builder. build()
 * hands the Builder itself to the dialog. onCreate inflates the layout, looks up the views and
 * calls setup(), which fills in the text, wires the clicks and applies the mode through
 * setupMode(). The click handlers read the Builder's listeners again each time a button is
 * pressed. show, cancel and dismiss catch exceptions thrown by the base Dialog.
 */
package com.wn.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.wn.doujia.R;

public class MultiDialog extends Dialog {

    /**
     * Values for Builder.setMode, switched on in setupMode. Any other int, such as 9, matches no
     * case and leaves the layout unchanged.
     */
    public static final int NEGATIVE_POSITIVE = 0;//取消和确定都显示
    public static final int NEGATIVE = 1;//只显示取消
    public static final int POSITIVE = 2;//只显示确定
    public static final int ONLY_MESSAGE = 3;//不显示按钮

    private TextView mNegative;
    private TextView mPositive;
    private TextView mMsg;
    private View mHGap;
    private View mVGap;
    private View mBtnContainer;
    /**
     * Stored by reference, so setter calls made before the dialog is created still take effect,
     * and listeners are read at click time.
     */
    private Builder mBuilder;

    /**
     * Private, so instances come only from Builder.build. The NormalDialog style sets the window
     * theme.
     */
    private MultiDialog(Builder builder, Context context) {
        super(context, R.style.NormalDialog);
        mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_multi);

        // Every view must be found after setContentView and before setup(), which dereferences
        // them all.
        mNegative = findViewById(R.id.negative);
        mPositive = findViewById(R.id.positive);
        // The message id is taken from the com.hb.dialog R class, not this app's R.
        mMsg = findViewById(com.hb.dialog.R.id.message);

        mVGap = findViewById(R.id.v_gap);
        mHGap = findViewById(R.id.h_gap);
        mBtnContainer = findViewById(R.id.btn_container);

        setup();

    }

    private void setup() {
        // A null message or button text keeps whatever text the layout already has.
        if (mBuilder.msg != null) {
            mMsg.setText(mBuilder.msg);
        }

        if (mBuilder.negTxt != null) {
            mNegative.setText(mBuilder.negTxt);
        }
        // On click, Tracker.onClick runs first, then the caller's listener while the dialog is
        // still showing, then dismiss(). A null listener still closes the dialog.
        mNegative.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mBuilder.negListener != null) {
                mBuilder.negListener.onClick(v);
            }
            dismiss();
        });

        if (mBuilder.posTxt != null) {
            mPositive.setText(mBuilder.posTxt);
        }
        mPositive.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mBuilder.posListener != null) {
                mBuilder.posListener.onClick(v);
            }
            dismiss();

        });

        setupMode(mBuilder.mode);
    }

    /**
     * Views are only hidden or restyled here, never made visible again. Example: POSITIVE hides
     * the negative button and the horizontal gap, and gives the remaining button the white
     * selector background.
     */
    private void setupMode(int mode) {
        switch (mode) {
            case NEGATIVE_POSITIVE:
                break;

            case NEGATIVE:
                mHGap.setVisibility(View.GONE);
                mPositive.setVisibility(View.GONE);
                mNegative.setBackgroundResource(R.drawable.dialog_selector_tv_white);
                break;

            case POSITIVE:
                mHGap.setVisibility(View.GONE);
                mNegative.setVisibility(View.GONE);
                mPositive.setBackgroundResource(R.drawable.dialog_selector_tv_white);
                break;

            case ONLY_MESSAGE:
                mVGap.setVisibility(View.GONE);
                mBtnContainer.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void show() {
        // An exception from the base show is printed and dropped, so the caller continues and the
        // dialog may simply not appear.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dismiss is also reached from both click handlers, so a failure there is swallowed in the
     * same way.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each setter returns this so calls can be chained. Nothing is validated, and unset fields
     * stay null except mode.
     */
    public static class Builder {
        CharSequence msg;
        CharSequence negTxt;
        CharSequence posTxt;
        View.OnClickListener negListener;
        View.OnClickListener posListener;
        int mode = NEGATIVE_POSITIVE;

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.msg = message;
            return this;
        }

        public Builder setNegativeText(CharSequence negativeText) {
            this.negTxt = negativeText;
            return this;
        }

        public Builder setPositiveText(CharSequence positiveText) {
            this.posTxt = positiveText;
            return this;
        }

        public Builder setNegativeClickListener(View.OnClickListener listener) {
            this.negListener = listener;
            return this;
        }

        public Builder setPositiveClickListener(View.OnClickListener listener) {
            this.posListener = listener;
            return this;
        }


        /**
         * Each call creates a new dialog that shares this same Builder object, not a snapshot of
         * it.
         */
        public MultiDialog build(Context context) {
            return new MultiDialog(this, context);
        }

    }
}
