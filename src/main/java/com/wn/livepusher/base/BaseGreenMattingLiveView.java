package com.wn.livepusher.base;

import android.app.Activity;

import com.wn.chanf.mvp.BaseView;
import com.wn.livepusher.Contract;

/**
 * View half of the live screens, driven by a Contract.GreenMattingLivePresenter.
 */
public abstract class BaseGreenMattingLiveView extends BaseView<Contract.GreenMattingLivePresenter> {

    public BaseGreenMattingLiveView(Activity activity, Contract.GreenMattingLivePresenter presenter) {
        super(activity, presenter);
    }
}
