/*
 * Shows a page whose one button closes it with RESULT_OK and a fixed answer for the caller that
 * started it for a result.
 */
package com.wn.doujia;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.applog.tracker.Tracker;
import com.wn.chanf.mvp.BaseActivity;

/**
 * The native page that WnModule.gotoNativePage opens for a result: its button hands the module a
 * "respond" answer, which the module passes on to the uni-app page as a routerEvent.
 */
public class NativePageActivity extends BaseActivity {
    /**
     * The value sent back under the "respond" key.
     */
    public static final String RESPOND = "nativePage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_page);
        findViewById(R.id.native_page_back).setOnClickListener(v -> {
            // Reports the click to the applog Tracker before the page closes.
            Tracker.onClick(v);
            Intent data = new Intent();
            data.putExtra("respond", RESPOND);
            // The result is set before finish so the caller receives it.
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
