/*
 * Test activity implementing Contract.GreenMattingLivePresenter, so sheets that talk to their host
 * through that contract can be shown outside both live activities. Only the VIP methods hold
 * state: vip() returns a field a test may flip, buyVip counts calls and bye finishes the activity.
 * Every other method does nothing or returns a fixed value.
 */
package com.wn.livepusher;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bridatix.common.bean.SpecailBean;
import com.bridatix.shoot.util.ShootResourceUtil;
import com.wn.livepusher.model.FlingDirection;
import com.wn.livepusher.model.MaterialUseMode;

/**
 * A screen that hosts the settings and music sheets as the live screens do: it is the live
 * presenter but neither live activity. It records the VIP purchase asks.
 */
public class LiveHost extends FragmentActivity implements Contract.GreenMattingLivePresenter {
    /**
     * True by default, so sheets open unlocked unless a test sets it false.
     */
    boolean vip = true;
    /**
     * Read by tests to check how many times a locked item asked for the purchase.
     */
    int buyVipAsks;

    @Override public boolean vip() { return vip; }
    @Override public void buyVip() { buyVipAsks++; }
    @Override public void bye() { finish(); }

    /**
     * Null and EASY are fixed answers; nothing here changes them.
     */
    @Override public ShootResourceUtil getShootResourceUtil() { return null; }
    @Override public MaterialUseMode materialUseMode() { return MaterialUseMode.EASY; }
    @Override public void initBg() { }
    @Override public void startVideoDownload(SpecailBean bean) { }
    @Override public void startDecorateDownload(SpecailBean item) { }
    @Override public void setBackGroundVideoPath(String path) { }
    @Override public void changeGreenMattingMute() { }
    @Override public void onMaterialUseModeChange(MaterialUseMode materialUseMode) { }
    @Override public void onProGreenFling(FlingDirection direction) { }
    @Override public void changePauseBgm() { }
    @Override public void clickAudioEffect() { }
    @Override public void clickPush() { }
    @Override public void clickSetting() { }
    @Override public void startAutoScrollFrontViewPager(ViewPager frontViewPager) { }
    @Override public void stopAutoScrollFrontViewPager() { }
    @Override public void clickPro() { }
    @Override public void applyLatestSetting() { }
}
