/*
 * Groups the model-view-presenter contracts of three screens: green-matting live, its settings,
 * and the background-music library. Each screen pairs a presenter interface extending
 * BasePresenter with an abstract view class whose constructor receives that presenter. The view
 * calls into the presenter, and the presenter drives the view through the abstract methods.
 * BgmLibActivity is the BgmLibPresenter and hands itself to BgmLibViewImpl. The settings view is
 * built from a View, while the other two views are built from an Activity.
 */
package com.wn.livepusher;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridatix.common.bean.MediaEntityBean;
import com.bridatix.common.bean.SpecailBean;
import com.bridatix.shoot.adapter.ShootFilterAdapter;
import com.bridatix.shoot.util.ShootResourceUtil;
import com.lansosdk.videoeditor.LSOCameraLive;
import com.wn.chanf.mvp.BasePresenter;
import com.wn.chanf.mvp.BaseView;
import com.wn.livepusher.base.BaseGreenMattingLiveView;
import com.wn.livepusher.model.AudioSetting;
import com.wn.livepusher.model.BgmItem;
import com.wn.livepusher.model.FlingDirection;
import com.wn.livepusher.model.GreenMattingTypeSetting;
import com.wn.livepusher.model.GreenSetting;
import com.wn.livepusher.model.MarqueeSetting;
import com.wn.livepusher.model.MaterialUseMode;
import com.wn.livepusher.model.MultiSetting;
import com.wn.livepusher.model.OtherSetting;
import com.wn.livepusher.model.Relations;

import java.util.List;

public class Contract {
    /**
     * Actions the live-screen view delegates, from material downloads and the mute and pause
     * toggles to VIP purchase and applying the latest setting.
     */
    public interface GreenMattingLivePresenter extends BasePresenter {
        ShootResourceUtil getShootResourceUtil();

        boolean vip();

        MaterialUseMode materialUseMode();

        void initBg();

        void startVideoDownload(SpecailBean bean);

        void startDecorateDownload(SpecailBean item);

        void setBackGroundVideoPath(String path);

        void changeGreenMattingMute();

        void onMaterialUseModeChange(MaterialUseMode materialUseMode);

        void onProGreenFling(FlingDirection direction);

        void changePauseBgm();

        void clickAudioEffect();

        void clickPush();

        void clickSetting();

        void startAutoScrollFrontViewPager(ViewPager frontViewPager);

        void stopAutoScrollFrontViewPager();

        void clickPro();

        void buyVip();

        void applyLatestSetting();

    }

    public static abstract class GreenMattingLiveView extends BaseGreenMattingLiveView {
        /**
         * Int direction codes 0 to 3; flipFrontViewPager and dragFrontViewPager take an int
         * direction, while the presenter's onProGreenFling uses the separate FlingDirection type.
         */
        public static final int LEFT = 0;
        public static final int RIGHT = 1;
        public static final int UP = 2;
        public static final int DOWN = 3;
        /**
         * These public fields get no value here, so they are null until a subclass or other code
         * sets them; any holder of the view can reach the camera, close button and front pager
         * through them.
         */
        public LSOCameraLive lsoCamera;
        public ImageView close;
        public ViewPager mFrontPager;

        public GreenMattingLiveView(Activity activity, GreenMattingLivePresenter presenter) {
            super(activity, presenter);
        }

        public abstract void setDefaultBackgroundBitmap();

        public abstract void initShootDecoratePopupWindow(Activity activity);

        public abstract void initShootSpecialPopupWindow(Activity activity);

        public abstract void startCamera();

        public abstract void hideAllView();

        public abstract void showAllView();

        public abstract void changeShowAllView();

        public abstract void onMaterialDownloadFail(String text);

        public abstract void onMaterialDownloadProgress(int progress);

        public abstract void onMaterialDownloadSuccess(String key);

        public abstract void addDecorate(String key);

        public abstract void changeFrontVideoMute();

        public abstract void flipFrontViewPager(int toDirection);

        public abstract void dragFrontViewPager(int toDirection);

        /**
         * The person transform takes a float rotation, an x/y offset pair and a float scale, and
         * resetPerson takes no values.
         */
        public abstract void rotatePerson(float rotate);

        public abstract void movePerson(float dx, float dy);

        public abstract void scalePerson(float scale);

        public abstract void verticalSlide(boolean toUp);

        public abstract void horizontalSlide(boolean toLeft);

        public abstract void resetPerson();

        public abstract void hideDecorate();

        public abstract void showDecorate();

        public abstract void changeShowFrontView();

        public abstract void updateFrontViewPager(List<Relations> frontList, int position);

        public abstract void resumeBeauty();

        public abstract void updateMarquee(MarqueeSetting marqueeSetting);

        public abstract void updateFrontViewPagerHeight(int frontViewPagerHeight);

        public abstract void setFrontVideoVolume(float leftVolume, float rightVolume);
    }


    /**
     * Each init method pairs with an apply method for one settings model, except multi-connect,
     * whose pair is initMulti and openMulti.
     */
    public interface SettingPresenter extends BasePresenter {


        void initOther();

        void applyOther(OtherSetting otherSetting);

        void initAudio();

        void applyAudio(AudioSetting audioSetting);

        void initMulti();

        void openMulti(MultiSetting multiSetting);

        void initMarquee();

        void applyMarquee(MarqueeSetting marqueeSetting);

        void initGreen();

        void applyGreen(GreenSetting greenSetting);

        /**
         * Green-screen parameters and the matting type are applied by separate calls, each with
         * its own model.
         */
        void applyGreenMattingType(GreenMattingTypeSetting typeSetting);

        boolean vip();

        void buyVip();

    }


    /**
     * Its update methods take the same setting models that the presenter's apply methods receive,
     * so one model type flows in both directions.
     */
    public static abstract class SettingView extends BaseView<SettingPresenter> {
        public SettingView(View view, SettingPresenter presenter) {
            super(view, presenter);
        }

        public abstract void onVirtualKeyboardConnect(boolean connect);

        public abstract void setOnSelectFilterListener(ShootFilterAdapter.OnSelectFilterListener onSelectFilterListener);

        public abstract PagerAdapter getSettingPagerAdapter();

        public abstract void updateAudio(AudioSetting audioSetting);

        public abstract void updateOther(OtherSetting otherSetting);

        public abstract void updateMarquee(MarqueeSetting marqueeSetting);

        public abstract void updateGreen(GreenSetting greenSetting);

        public abstract void onMultiConnect();
    }


    /**
     * Implemented by BgmLibActivity, which stores both lists and marks its result as changed.
     */
    public interface BgmLibPresenter extends BasePresenter {

        void applySave(List<BgmItem> bgmItemsMy, List<BgmItem> bgmItemsLib);
    }

    /**
     * 音乐库 View
     */
    public static abstract class BgmLibView extends BaseView<BgmLibPresenter> {

        public BgmLibView(Activity activity, BgmLibPresenter presenter) {
            super(activity, presenter);
        }

        /**
         * BgmLibActivity calls this only when the intent list is non-empty, whereas
         * setupBgmListView is always called, with stored or default items.
         */
        public abstract void setupDyGridView(List<BgmItem> dyBgmItemList);

        public abstract void setupBgmListView(List<BgmItem> bgmItemList);

        /**
         * Receives the local media items selected through LocalMediaLoader when BgmLibActivity
         * gets request 1666 with result 2003.
         */
        public abstract void setMediaEntityBeanList(List<MediaEntityBean> bgmLocalMediaItems);
    }

}
