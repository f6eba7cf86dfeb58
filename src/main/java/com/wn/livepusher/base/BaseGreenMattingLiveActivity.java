package com.wn.livepusher.base;

import android.os.Bundle;

import com.bridatix.common.util.LocalMediaLoader;
import com.wn.chanf.mvp.BaseActivity;

/**
 * Common base of the two live screens. onCreate reads the intent (getIntentData) before it returns,
 * so the subclass's onCreate can build its view from those values; localMediaLoader is the shared
 * loader whose selection the local pickers leave behind.
 */
public abstract class BaseGreenMattingLiveActivity extends BaseActivity {

    protected LocalMediaLoader localMediaLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localMediaLoader = LocalMediaLoader.getInstance(getApplicationContext());
        getIntentData();
    }

    /** Reads the screen's extras from getIntent(). */
    public abstract void getIntentData();
}
