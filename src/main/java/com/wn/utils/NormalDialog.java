/*
 * Displays a two-button message dialog built from the nested Builder, using the normal dialog
 * layout. The dialog keeps the Builder and reads it in onCreate: it inflates the layout, finds the
 * views, then runs setup() to apply the text and click handlers, and setupMode() to hide controls.
 * The button handlers consult the Builder's listeners on every press. Exceptions from the base
 * Dialog's show, cancel and dismiss are printed and not rethrown.
 */
package com.wn.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.wn.doujia.R;

public class NormalDialog extends Dialog {

    /**
     * Mode codes for Builder.setMode. An unmatched value, such as 5, skips every case and keeps
     * both buttons.
     */
    public static final int NEGATIVE_POSITIVE = 0; //取消和确定都显示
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
     * The same Builder object passed to build, read when the dialog is created and again on each
     * click.
     */
    private Builder mBuilder;

    /**
     * Reachable only through Builder.build. The window uses the NormalDialog style.
     */
    private NormalDialog(Builder builder, Context context) {
        super(context, R.style.NormalDialog);
        mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups below depend on this layout defining every id. setup() uses each view
        // without a null check.
        setContentView(R.layout.layout_dialog_normal);

        mNegative = findViewById(R.id.negative);
        mPositive = findViewById(R.id.positive);
        // This id belongs to the com.hb.dialog R class.
        mMsg = findViewById(com.hb.dialog.R.id.message);

        mVGap = findViewById(R.id.v_gap);
        mHGap = findViewById(R.id.h_gap);
        mBtnContainer = findViewById(R.id.btn_container);

        setup();

    }

    private void setup() {
        // If a text field is null, the layout's own text is kept.
        if (mBuilder.msg != null) {
            mMsg.setText(mBuilder.msg);
        }

        if (mBuilder.negTxt != null) {
            mNegative.setText(mBuilder.negTxt);
        }
        // Click order: record the click with Tracker, run the optional listener while the dialog
        // is still showing, then always dismiss.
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
     * Only hides or restyles views. Example: NEGATIVE hides the positive button and the horizontal
     * gap, and gives the cancel button the white selector background; ONLY_MESSAGE hides the
     * vertical gap and the whole button container.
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
        // Any exception from the base show is caught, printed and dropped, so the caller carries
        // on.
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

    @Override
    public void dismiss() {
        // The button handlers always call this, so a failing dismiss is swallowed here as well.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chainable setters with no validation. Fields left unset stay null, and mode starts at
     * NEGATIVE_POSITIVE.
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
         * Each call returns a new dialog holding a reference to this Builder.
         */
        public NormalDialog build(Context context) {
            return new NormalDialog(this, context);
        }

    }
}
