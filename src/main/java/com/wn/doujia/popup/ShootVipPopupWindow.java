/*
 * Shows a membership purchase panel with two plan images and two payment rows, and the constructor
 * wires them to swap between selected and unselected drawables when tapped. The selection lives
 * only in the images: no field records which plan or payment is chosen, and the buy and close
 * callbacks get no arguments. Every click is first reported to Tracker. Callers register listeners
 * through the setters, which can happen after construction because the lambdas read the fields at
 * click time.
 */
package com.wn.doujia.popup;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.applog.tracker.Tracker;
import com.bridatix.common.base.BasePopupWindow;
import com.wn.doujia.R;

/**
 * 会员购买弹窗，可选择套餐与支付方式
 *
 */
public class ShootVipPopupWindow extends BasePopupWindow {

    private final LinearLayout mLlClose;
    private final RelativeLayout mRlWechat;
    private final RelativeLayout mRlAlipay;
    private final ImageView mIvWechat;
    private final ImageView mIVAlipay;
    private final ImageView mIV699;
    private final ImageView mIV1099;
    private final Button mBtnBuy;
    /**
     * Both listeners may stay null; the click handlers check for null before calling them.
     */
    private OnCancelClickListener onCancelClickListener;
    private OnBuyClickListener onBuyClickListener;

    public void setOnBuyClickListener(OnBuyClickListener onBuyClickListener) {
        this.onBuyClickListener = onBuyClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public ShootVipPopupWindow(View contentView, int window_width, int window_height,Activity mActivity) {
        super(contentView, window_width, window_height,mActivity);

        mLlClose = contentView.findViewById(R.id.ll_close);
        mRlWechat = contentView.findViewById(R.id.rl_wechat);
        mRlAlipay = contentView.findViewById(R.id.rl_alipay);
        mIvWechat = contentView.findViewById(R.id.iv_wechat_select);
        mIVAlipay = contentView.findViewById(R.id.iv_alipay_select);
        mIV699 = contentView.findViewById(R.id.iv_699);
        mIV1099 = contentView.findViewById(R.id.iv_1099);
        mBtnBuy = contentView.findViewById(R.id.btn_buy);
        // Tapping one plan image shows it as selected and resets the other, so after any tap the
        // two images show opposite states.
        mIV699.setOnClickListener(view -> {
            Tracker.onClick(view);
            mIV699.setImageResource(R.drawable.pay_699_select);
            mIV1099.setImageResource(R.drawable.pay_1099);
        });
        mIV1099.setOnClickListener(view -> {
            Tracker.onClick(view);
            mIV699.setImageResource(R.drawable.pay_699);
            mIV1099.setImageResource(R.drawable.pay_1099_select);
        });
        // The payment rows work the same way, toggling the check images mIvWechat and mIVAlipay.
        mRlWechat.setOnClickListener(view -> {
            Tracker.onClick(view);
            mIvWechat.setImageResource(R.drawable.pay_select);
            mIVAlipay.setImageResource(R.drawable.pay_unselect);
        });
        mRlAlipay.setOnClickListener(view -> {
            Tracker.onClick(view);
            mIVAlipay.setImageResource(R.drawable.pay_select);
            mIvWechat.setImageResource(R.drawable.pay_unselect);
        });
        mBtnBuy.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (onBuyClickListener != null) {
                onBuyClickListener.onSelect();
            }
        });
        // Without a cancel listener the close area does nothing, not even dismiss; with one, the
        // window is dismissed before the listener runs.
        mLlClose.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (onCancelClickListener != null) {
                dismiss();
                onCancelClickListener.onSelect();
            }
        });
    }

    @Override
    public void afterCompletionExecute(Message msg) {
        super.afterCompletionExecute(msg);
    }



    /**
     * Callback for the buy button; it carries no plan or payment data.
     */
    public interface OnBuyClickListener {
        void onSelect();
    }



    public interface OnCancelClickListener {
        void onSelect();
    }

}
