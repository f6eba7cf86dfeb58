package com.bridatix.common.base;

import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity base that keeps the popups shown over it (BasePopupWindow registers them) and dismisses
 * those still showing when the activity is destroyed.
 */
public class BaseActivity extends AppCompatActivity {
    private final List<PopupWindow> popupWindows = new ArrayList<>();

    public void addPopupWindow(PopupWindow popupWindow) {
        if (!popupWindows.contains(popupWindow)) {
            popupWindows.add(popupWindow);
        }
    }

    @Override
    protected void onDestroy() {
        for (PopupWindow popupWindow : popupWindows) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        popupWindows.clear();
        super.onDestroy();
    }
}
