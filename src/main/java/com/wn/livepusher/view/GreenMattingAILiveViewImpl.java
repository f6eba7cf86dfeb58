/*
 * Runs the AI green-matting live-push screen: the constructor finds the views, wires the menu
 * buttons in initMenu, and initCamera opens the full-screen camera, whose onCreate callback runs
 * startCamera to set up touch handling, start the camera with AI matting and install the default
 * background. The background, decorate and VIP popups are built once on first use and reused
 * later. A picked background or decorate is applied from its local path, from a path cached in
 * SPUtil under the item id, or else the presenter is asked to download it. The front ViewPager
 * shows product images and videos from a Relations list and starts near the middle of the int
 * range so it can page both ways; the presenter drives its auto-scroll, flings and drags. State
 * shared across callbacks includes the decorates list, the allViewShow flag, the current and last
 * page indexes, and the download progress dialog.
 */
package com.wn.livepusher.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.bridatix.common.base.BasePopupWindow;
import com.bridatix.common.bean.Constant;
import com.bridatix.common.bean.FilterBean;
import com.bridatix.common.bean.SpecailBean;
import com.bridatix.common.util.FileUtil;
import com.bridatix.common.util.MeasureUtil;
import com.bridatix.common.view.DoubleClickViewGroup;
import com.bridatix.editvideo.VideoEditSelectorResActivity;
import com.bridatix.shoot.ShootSelectorResActivity;
import com.bridatix.shoot.adapter.ShootDecorateAdapter;
import com.bridatix.shoot.adapter.ShootSpecialAIAdapter;
import com.bridatix.shoot.dialog.ProgressDialog;
import com.bridatix.shoot.popup.ShootDecoratePopupWindow;
import com.bridatix.shoot.popup.ShootSpecialAIPopupWindow;
import com.bridatix.shoot.popup.ShootSpecialPopupWindow;
import com.bridatix.shoot.util.ShootResourceUtil;
import com.lansosdk.box.ILayerInterface;
import com.lansosdk.box.LSOCamLayer;
import com.lansosdk.box.OnAddPathListener;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.box.OnBridaTixSDKErrorListener;
import com.lansosdk.box.OnRemoveCompletedListener;
import com.lansosdk.videoeditor.LSOCameraLive;
import com.lansosdk.videoeditor.LSOLayerTouchView;
import com.lansosdk.videoeditor.LSOMattingType;
import com.lansosdk.videoeditor.oldVersion.LanSongUtil;
import com.wn.doujia.R;
import com.wn.doujia.popup.ShootVipPopupWindow;
import com.wn.doujia.widget.video.ScalableVideoView;
import com.wn.livepusher.Contract;
import com.wn.livepusher.GreenMattingRelativeLayout;
import com.wn.livepusher.adapter.FrontPagerAdapter;
import com.wn.livepusher.listener.impl.FrontViewTouchListener;
import com.wn.livepusher.model.FlingDirection;
import com.wn.livepusher.model.MarqueeSetting;
import com.wn.livepusher.model.MaterialUseMode;
import com.wn.livepusher.model.Relations;
import com.wn.utils.ButtonUtils;
import com.wn.utils.GlideImageLoader;
import com.wn.utils.NormalDialog;
import com.wn.utils.SPUtil;
import com.wn.utils.StatUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the green-matting view contract and also listens to the front pager's page changes,
 * so onPageSelected here starts and stops the product videos.
 */
public class GreenMattingAILiveViewImpl extends Contract.GreenMattingLiveView implements ViewPager.OnPageChangeListener {

    private static final String TAG = "GreenMattingLiveViewImpl";
    ShootVipPopupWindow vipPopupWindow;
    private final Activity mActivity;
    /**
     * True while the menus count as shown; changeShowAllView flips it, and each popup's show and
     * dismiss callbacks set it through hideAllView and showAllView.
     */
    private boolean allViewShow = true;
    /**
     * Created by initAnimation while initMenu runs, and cancelled in onDestroy only if it is still
     * running.
     */
    private ValueAnimator animatorHideAll;
    // controller bar
    private LinearLayout operate_ll;
    private LinearLayout videoOverTurn_ll;
    private LinearLayout bgFront_ll;
    private LinearLayout shoot_video_beauty_ll;
    private LinearLayout setting_ll;
    private LinearLayout shoot_decorate_ll;
    private LinearLayout audioEffect_ll;
    private LinearLayout hide_menu_ll;
    private LinearLayout push_ll;
    private LinearLayout lock_touch_ll;
    /**
     * Hidden at start and after every reset; shown again whenever a layer is moved, scaled or
     * rotated through the touch view.
     */
    private LinearLayout reset_position;
    private ImageView lock_touch_img;
    private TextView lock_touch_text;
    // top view
    private DoubleClickViewGroup doubleClickViewGroup;
    private GreenMattingRelativeLayout containerAllView_rl;
    /**
     * Overlay that drags, scales and rotates layers; whether its touch is enabled decides what the
     * lock button does next.
     */
    private LSOLayerTouchView touchView;
    private LinearLayout pro_ll;
    private ShootSpecialAIPopupWindow specialWindow;
    private ShootResourceUtil shootResourceUtil;
    ShootDecoratePopupWindow decoratePopupWindow;
    private FrameLayout mMarqueeLayout;
    private MarqueeTextView mMarqueeTextView;
    private ImageView mIvCloseMarquee;

    private FrontPagerAdapter mFrontPagerAdapter;
    /**
     * Last list given to updateFrontViewPager, kept so updateFrontViewPagerHeight can rebuild the
     * pages with a new height.
     */
    private List<Relations> mRelations;

    /**
     * Indexes into the adapter's view list, not raw pager positions; onPageSelected moves the
     * current one into mLastItemIndex before updating it.
     */
    private int mCurrentItemIndex = 0;
    private int mLastItemIndex = 0;
    /**
     * Last pager height applied; updateFrontViewPagerHeight compares against it to choose between
     * resizing in place and rebuilding.
     */
    private int mLastHeight;
    private int shootType = 3;
    /**
     * Background video path passed by the caller; setDefaultBackgroundBitmap uses it when
     * non-empty and otherwise falls back to a copied asset.
     */
    private String mGreenVideoPath = "";

    /**
     * Created on the first progress callback and set back to null on success or failure, so the
     * next download opens a fresh dialog.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Layers added through addDecorate; only members of this list show the mirror icon and can be
     * mirrored, and a deleted layer is removed from it.
     */
    List<LSOCamLayer> decorates = new ArrayList<>();

    /**
     * The order matters: every view is looked up before initMenu, because its listeners and its
     * reset_position call need them, and initCamera comes last because its onCreate callback can
     * run startCamera, which uses the touch view and lock views.
     */
    public GreenMattingAILiveViewImpl(Activity activity, Contract.GreenMattingLivePresenter presenter, String greenVideoPath) {
        super(activity, presenter);
        mActivity = activity;
        // view
        operate_ll = activity.findViewById(R.id.shoot_video_operate_ll);
        videoOverTurn_ll = activity.findViewById(R.id.shoot_video_overturn_ll);
        bgFront_ll = activity.findViewById(R.id.shoot_bg_front_ll);
        shoot_video_beauty_ll = activity.findViewById(R.id.shoot_video_beauty_ll);
        setting_ll = activity.findViewById(R.id.shoot_setting_ll);
        shoot_decorate_ll = activity.findViewById(R.id.shoot_decorate_ll);
        audioEffect_ll = activity.findViewById(R.id.shoot_audio_effect_ll);
        hide_menu_ll = activity.findViewById(R.id.shoot_video_hide_menu_ll);
        push_ll = activity.findViewById(R.id.shoot_push_menu_ll);
        lock_touch_ll = activity.findViewById(R.id.shoot_video_lock_touch_ll);
        reset_position = activity.findViewById(R.id.shoot_video_reset_position_ll);
        doubleClickViewGroup = activity.findViewById(R.id.shoot_video_camera_container);
        close = activity.findViewById(R.id.shoot_video_close);
        lock_touch_img = activity.findViewById(R.id.shoot_video_lock_touch_img);
        lock_touch_text = activity.findViewById(R.id.shoot_video_lock_touch_text);
        containerAllView_rl = activity.findViewById(R.id.shoot_video_container_all_view_rl);
        lsoCamera = activity.findViewById(R.id.shoot_video_camera);
        touchView = activity.findViewById(R.id.shoot_video_camera_touch_view);
        pro_ll = activity.findViewById(R.id.shoot_pro_ll);

        mGreenVideoPath = greenVideoPath;
        // Read once here; the marquee close button uses this snapshot and does not ask the
        // presenter again on each click.
        final boolean isVip = getPresenter().vip();
        mMarqueeLayout = activity.findViewById(R.id.marqueue_layout);
        mMarqueeLayout.setVisibility(View.GONE);
        mMarqueeTextView = activity.findViewById(R.id.mt_welcome);
        mIvCloseMarquee = activity.findViewById(R.id.iv_close_marquee);
        mIvCloseMarquee.setVisibility(View.GONE);
        // Only a non-VIP user gets an action: the buy flow opens and a stat is logged; for a VIP
        // the click is only tracked.
        mIvCloseMarquee.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (!isVip) {
                getPresenter().buyVip();
                StatUtils.upload("click_live_pmd_close_nologin");
            }
        });
        mFrontPager = activity.findViewById(R.id.vp_front);
        // This class receives page changes, while FrontViewTouchListener handles gestures on the
        // pager and gets this view as its callback target.
        mFrontPager.addOnPageChangeListener(this);
        mFrontPager.setOnTouchListener(new FrontViewTouchListener(activity, this));
        initMenu(activity);
        initCamera(activity);
    }

    private void initAnimation() {
        // Animates a value from 1 to 0 over 300 ms.
        animatorHideAll = ValueAnimator.ofFloat(1f, 0f);
        animatorHideAll.setDuration(300);
        animatorHideAll.addUpdateListener(animation -> {
                }
        );
    }

    //Init the view gestures for drawing a layer including zoom rotation,Also do proper processing for what is the selected layer event
    private void initTouchView() {
        // Binds the overlay to the camera view so its layers can be selected and moved by touch.
        touchView.setTouchPlayer(lsoCamera, false);
        touchView.setDisableSelectLine(false);
        touchView.setOnLayerTouchListener(new LSOLayerTouchView.OnLayerTouchListener() {
            @Override
            public void onTouchOutSide() {
            }

            @Override
            public void onLayerSelected(ILayerInterface layer) {
                //Only decorate layers can be mirrored
                if (layer instanceof LSOCamLayer && decorates.contains(layer)) {
                    touchView.setShowMirrorIcon(true);
                } else {
                    touchView.setShowMirrorIcon(false);
                }
            }

            @Override
            public void onLayerTouchUp() {
            }

            @Override
            public void onLayerMove(ILayerInterface layer, float dx, float dy) {
                // Any drag or scale-rotate makes the reset button visible; resetLayerPosition
                // hides it again.
                reset_position.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLayerScaleRotate(ILayerInterface layer, float scaleX, float scaleY, float rotateAngle) {
                reset_position.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLayerDeleted(ILayerInterface layer) {
                // Removal runs asynchronously with an empty callback, and the layer leaves
                // decorates right away without waiting for it.
                lsoCamera.removeLayer((LSOCamLayer) layer, new OnRemoveCompletedListener() {
                    @Override
                    public void onSuccess(boolean isOK) {
                    }
                });
                decorates.remove(layer);
            }

            @Override
            public void onLayerMirror(ILayerInterface layer) {
                // Toggles horizontal mirroring: a layer already mirrored on X is restored,
                // otherwise it is mirrored on X only.
                if (layer instanceof LSOCamLayer && decorates.contains(layer)) {
                    LSOCamLayer camLayer = (LSOCamLayer) layer;
                    if (camLayer.isMirrorX()) {
                        camLayer.cancelLayerMirror();
                    } else {
                        camLayer.setLayerMirror(true, false);
                    }
                }
            }
        });
    }

    /**
     * Moves touch input from the overlay to lsoCamera and clears the overlay's layers so no
     * selection frame stays; label and icon change with it. startCamera calls this with showToast
     * false so the first lock happens silently.
     */
    private void lockTouchView(boolean showToast) {
        lock_touch_text.setText("锁定画面");
        lock_touch_img.setImageResource(R.drawable.icon_scale);
        if (showToast)
            toast("已禁止画面缩放、移动、旋转");
        lsoCamera.setTouchEnable(true);
        touchView.setTouchEnable(false);
        touchView.clearAllLayers();
    }

    /**
     * Reverse of lockTouchView: the overlay takes touch input and lsoCamera stops. addDecorate
     * also calls it so a new decorate can be positioned at once.
     */
    private void unLockTouchView() {
        lock_touch_text.setText("缩放人物");
        lock_touch_img.setImageResource(R.drawable.icon_enlarge);
        lsoCamera.setTouchEnable(false);
        touchView.setTouchEnable(true);
    }

    /**
     * A null bean leaves the current filter as it is; the toast shows the filter's title only when
     * isToast is set.
     */
    private void setCameraFilter(FilterBean filterBean, boolean isToast) {
        if (filterBean == null)
            return;
        lsoCamera.setFilter(filterBean.getFilter());
        if (isToast)
            toast("换滤镜:" + filterBean.getTitleName());
    }

    /**
     * Restores the camera layer's layout, hides the reset button and clears the overlay's layers.
     * Any exception becomes a toast instead of propagating. Called from the reset button,
     * resetPerson and startCamera.
     */
    private void resetLayerPosition() {
        try {
            if (lsoCamera != null && lsoCamera.getCameraLayer() != null) {
                lsoCamera.getCameraLayer().resetLayout();
            }
            if (reset_position != null)
                reset_position.setVisibility(View.GONE);
            if (touchView != null) {
                touchView.clearAllLayers();
            }
        } catch (Exception e) {
            toast("初始化失败,请重新进入");
        }
    }

    private void initMenu(final Activity activity) {
        // Kept for setDefaultBackgroundBitmap, which clears its selection before a default
        // background is applied.
        shootResourceUtil = getPresenter().getShootResourceUtil();
        reset_position.setVisibility(View.GONE);
        // 切换前后置摄像头
        videoOverTurn_ll.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (lsoCamera != null)
                lsoCamera.changeCamera();
            StatUtils.upload("click_live_fanzhuan");
        });
        //绿幕背景
        bgFront_ll.setOnClickListener(v -> {
            Tracker.onClick(v);
            initShootSpecialPopupWindow(activity);
            // LIVE_MODE is stored as 0 when the background menu is used and as 1 when the product
            // menu is used.
            SPUtil.set("LIVE_MODE", 0);
            StatUtils.upload("click_live_bg_btn");
        });
        //挂在
        shoot_decorate_ll.setOnClickListener(v -> {
            Tracker.onClick(v);
            initShootDecoratePopupWindow(mActivity);
            StatUtils.upload("click_live_decorate");
        });
        //美颜
        shoot_video_beauty_ll.setOnClickListener(v -> {
            Tracker.onClick(v);
            hideAllView();
            StatUtils.upload("click_beauty_btn");
        });

        //商品推广
        pro_ll.setOnClickListener(v -> {
            Tracker.onClick(v);
            hideAllView();
            getPresenter().clickPro();
            SPUtil.set("LIVE_MODE", 1);
            StatUtils.upload("click_live_product");
        });
        //设置菜单栏
        setting_ll.setOnClickListener(v -> {
            Tracker.onClick(v);
            // isFastDoubleClick, keyed by this view's id, drops a quick repeat tap so settings do
            // not open twice.
            if (!ButtonUtils.isFastDoubleClick(R.id.shoot_setting_ll)) {
                hideAllView();
                getPresenter().clickSetting();
                StatUtils.upload("click_live_setting");
            }
        });
        // 音效
        audioEffect_ll.setOnClickListener(v -> {
            Tracker.onClick(v);
            hideAllView();
            getPresenter().clickAudioEffect();
            StatUtils.upload("click_live_audio");
        });
        //隐藏菜单栏
        hide_menu_ll.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Double-tapping the camera container brings the menus back through changeShowAllView.
            hideAllView();
            toast(" 双击屏幕可以恢复显示菜单哦 ");
            StatUtils.upload("click_live_hidden");
        });
        //推流
        push_ll.setOnClickListener(v -> {
            Tracker.onClick(v);
            hideAllView();
            getPresenter().clickPush();
            StatUtils.upload("click_live_push");
        });
        // 镜头锁定
        lock_touch_ll.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The overlay's current touch state picks the action: enabled means lock now, disabled
            // means unlock.
            if (touchView.isTouchEnable()) {
                lockTouchView(true);
                StatUtils.upload("click_live_lock");
            } else {
                unLockTouchView();
                StatUtils.upload("click_live_lock_small");
            }
        });
        // 恢复镜头
        reset_position.setOnClickListener(v -> {
            Tracker.onClick(v);
            resetLayerPosition();
        });

        // A double tap toggles the menus; the raw touch callback is left empty.
        doubleClickViewGroup.setOnDoubleClickListener(new DoubleClickViewGroup.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                changeShowAllView();
            }

            @Override
            public void onTouch(MotionEvent ev) {
            }
        });

        initAnimation();

        // Only the positive button finishes the activity; the back stat is logged on the tap
        // whatever the user then picks.
        close.setOnClickListener(v -> {
            Tracker.onClick(v);
            new NormalDialog.Builder()
                    .setMessage("确认退出？")
                    .setMode(NormalDialog.NEGATIVE_POSITIVE)
                    .setPositiveClickListener(v1 -> mActivity.finish())
                    .build(mActivity)
                    .show();
            StatUtils.upload("click_live_back");
        });
    }

    @Override
    public void initShootDecoratePopupWindow(final Activity activity) {
        try {
            if (decoratePopupWindow == null) {
                View contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_decorate,
                        null);
                int height = (int) (0.26f * MeasureUtil.getScreenHeight(activity));
                decoratePopupWindow = new ShootDecoratePopupWindow(contentView,
                        ViewGroup.LayoutParams.MATCH_PARENT, height, activity);
                decoratePopupWindow.prepare(new ShootSpecialPopupWindow.OnResourceLoadListener() {
                    @Override
                    public void onSuccess() {
                        decoratePopupWindow
                                .setOnSpecialSelectListener(new ShootDecorateAdapter.OnSpecialSelectListener() {
                                    @Override
                                    public void onSelect(int position, SpecailBean specailBean) {
                                        // A negative position or a missing camera makes the pick a
                                        // no-op.
                                        if (position < 0 || lsoCamera == null)
                                            return;
                                        StatUtils.upload("click_live_add_decorate");
                                        // Position 0 opens the picker for one file, GIF allowed.
                                        // The result comes back to the activity with request code
                                        // LIVE_DECORATE_RESULT_CODE.
                                        if (position == 0) {
                                            Intent intent = new Intent(activity,
                                                    ShootSelectorResActivity.class);
                                            //gif
                                            intent.putExtra("isSupportGif", true);
                                            intent.putExtra("max_count", 1);
                                            activity.startActivityForResult(intent,
                                                    Constant.LIVE_DECORATE_RESULT_CODE);
                                        } else {
                                            // A path without the substring "http" counts as local
                                            // and is added directly; otherwise the path cached in
                                            // SPUtil under the bean id is used, and if none is
                                            // cached the presenter starts a download.
                                            if ((specailBean.mvPath
                                                    .indexOf("http") == -1)) {
                                                addDecorate(specailBean.mvPath);
                                            } else {
                                                String localPath = SPUtil
                                                        .get(String.valueOf(specailBean.id), "");
                                                if (!TextUtils.isEmpty(localPath)) {
                                                    addDecorate(localPath);
                                                } else {
                                                    getPresenter().startDecorateDownload(specailBean);
                                                }
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError() {
                    }
                });
                decoratePopupWindow.cancelEnable(true);
                // The menus are hidden while the window is up and shown again when it is
                // dismissed.
                decoratePopupWindow.setOnPopupWindowVisibleListener(new BasePopupWindow.OnPopupWindowVisibleListener() {
                    @Override
                    public void onShowWindow() {
                        hideAllView();
                    }

                    @Override
                    public void onDismissWindow() {
                        showAllView();
                    }
                });
            }
            // Shows the window anchored to the bottom of the all-view container on every call.
            decoratePopupWindow.setClippingBottomPopup(containerAllView_rl, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addDecorate(String mvPath) {
        if (lsoCamera != null) {
            lsoCamera.addGreenFileAsync(mvPath, false, new OnAddPathListener() {
                @Override
                public void onPercent(int percent) {
                }

                @Override
                public void onSuccess(Object layer, boolean isOK) {
                    unLockTouchView();
                    decorates.add((LSOCamLayer) layer);
                    if (isOK == false) {
                        if (decorates.size() > 5) {
                            toast("最多添加6个挂件");
                        } else {
                            toast("不支持该挂件，请重新选择");
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a VIP popup as tall as the screen on first use and reuses it after that. Buy hands
     * off to the presenter. Cancel builds a type 4 bean from assets copied to files and applies it
     * through selectAIBg at position 0, so a free background is used instead.
     */
    private void showVipPopup() {
        try {
            if (vipPopupWindow == null) {
                View inflate = LayoutInflater.from(mActivity).inflate(
                        R.layout.popupwindow_shoot_buy, null);

                int height = (int) (1f * MeasureUtil.getScreenHeight(mActivity));
                vipPopupWindow = new ShootVipPopupWindow(inflate,
                        ViewGroup.LayoutParams.MATCH_PARENT, height, mActivity);
                vipPopupWindow.setOnBuyClickListener(new ShootVipPopupWindow.OnBuyClickListener() {
                    @Override
                    public void onSelect() {
                        StatUtils.upload("ai_pay_btn_click");
                        getPresenter().buyVip();
                    }
                });
                vipPopupWindow.setOnCancelClickListener(new ShootVipPopupWindow.OnCancelClickListener() {
                    @Override
                    public void onSelect() {
                        StatUtils.upload("ai_close_btn_click");
                        SpecailBean specailBean = new SpecailBean();
                        specailBean.mvPath = FileUtil.copyAssets(mActivity, "ai_1.mp4");
                        specailBean.previewPath = FileUtil.copyAssets(mActivity, "ai_1.png");
                        specailBean.title = "直播带货";
                        specailBean.selected = true;
                        specailBean.type = 4;
                        selectAIBg(0, specailBean);
                    }
                });
                vipPopupWindow.cancelEnable(true);
                vipPopupWindow.setOnPopupWindowVisibleListener(new BasePopupWindow.OnPopupWindowVisibleListener() {
                    @Override
                    public void onShowWindow() {
                        hideAllView();
                    }

                    @Override
                    public void onDismissWindow() {
                        showAllView();
                    }
                });
            }
            vipPopupWindow.setClippingBottomPopup(containerAllView_rl, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initShootSpecialPopupWindow(Activity activity) {
        try {
            if (specialWindow == null) {
                final View contentView = activity.getLayoutInflater().inflate(
                        R.layout.popupwindow_shoot_ai, null);

                int height = (int) (0.29f * operate_ll.getHeight());
                specialWindow = new ShootSpecialAIPopupWindow(contentView,
                        ViewGroup.LayoutParams.MATCH_PARENT, height, activity);
                specialWindow.prepare(new ShootSpecialAIPopupWindow.OnResourceLoadListener() {
                    @Override
                    public void onSuccess() {
                        specialWindow
                                .setOnSpecialSelectListener(new ShootSpecialAIAdapter.OnSpecialSelectListener() {
                                    @Override
                                    public void onSelect(int position, SpecailBean specailBean) {
                                        StatUtils.upload("ai_change_bg");
                                        // A VIP-only item picked by a non-VIP user opens the VIP
                                        // popup; the check does not return, so the selection below
                                        // still runs when its own conditions hold.
                                        if (specailBean.isVip && !getPresenter().vip()) {
                                            StatUtils.upload("ai_show_pay");
                                            showVipPopup();
                                        }

                                        if (position >= 0 && lsoCamera != null) {
                                            // Switches the presenter to EASY mode; horizontalSlide
                                            // and verticalSlide act only in PRO mode, so picking a
                                            // background here turns fling handling off.
                                            getPresenter().onMaterialUseModeChange(MaterialUseMode.EASY);
                                            selectAIBg(position, specailBean);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
            specialWindow.cancelEnable(false, false);
            specialWindow.setClippingBottomPopup(containerAllView_rl, 0);
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
        }
    }

    /**
     * Only beans of type 4 are handled, and other types do nothing. A bean with id 99999 opens the
     * video picker, for a VIP only, with request code 60000 returned to the activity; the stat is
     * logged either way. Any other bean is marked selected and its path is resolved the same way
     * decorates are: local, cached in SPUtil, or downloaded by the presenter.
     */
    private void selectAIBg(int position, SpecailBean specailBean) {
        if (specailBean.type == 4) {
            specialWindow.cancelBgSelected();
            if (specailBean.id == 99999) {
                //from local
                if (getPresenter().vip()) {
                    // 视频选择
                    Intent intent = new Intent(mActivity, VideoEditSelectorResActivity.class);
                    intent.putExtra("max_count", 1);
                    mActivity.startActivityForResult(intent,
                            60000);
                }
                StatUtils.upload("click_live_add_local_bg_video");
            } else {
                // set background video
                StatUtils.upload("click_live_add_bg_video");
                specialWindow.selected(specailBean, position);
                if ((specailBean.mvPath
                        .indexOf("http") == -1)) {
                    getPresenter().setBackGroundVideoPath(specailBean.mvPath);
                } else {
                    String localPath = SPUtil
                            .get(String.valueOf(specailBean.id), "");
                    if (!TextUtils.isEmpty(localPath)) {
                        getPresenter().setBackGroundVideoPath(localPath);
                    } else {
                        getPresenter().startVideoDownload(specailBean);
                    }
                }
            }
        }
    }

    @Override
    public void changeFrontVideoMute() {

    }

    @Override
    public void hideDecorate() {
    }

    @Override
    public void showDecorate() {
    }

    /**
     * Adds the deltas to the layer's current center, so a center of (300, 500) moved by (20, -10)
     * becomes (320, 490). The overlay is cleared so it shows no stale selection frame.
     */
    @Override
    public void movePerson(float deltaX, float deltaY) {
        if (null != lsoCamera) {
            ILayerInterface layer = lsoCamera.getCameraLayer();
            if (null != layer) {
                layer.setCenterPositionInView(layer.getCenterPositionInView().x + deltaX
                        , layer.getCenterPositionInView().y + deltaY);
                if (null != touchView) {
                    touchView.clearAllLayers();
                }
            }
        }
    }

    /**
     * Multiplies the current scaled width and height by the same factor, so 400 x 600 scaled by
     * 1.1 becomes 440 x 660.
     */
    @Override
    public void scalePerson(float scale) {
        if (null != touchView) {
            ILayerInterface layer = lsoCamera.getCameraLayer();
            if (null != layer) {
                layer.setScaledValue(layer.getScaleWidth() * scale
                        , layer.getScaleHeight() * scale);
                if (null != touchView) {
                    touchView.clearAllLayers();
                }
            }
        }
    }

    /**
     * Adds to the current rotation without wrapping, so 350 plus 20 becomes 370 degrees.
     */
    @Override
    public void rotatePerson(float degrees) {
        if (null != lsoCamera) {
            ILayerInterface layer = lsoCamera.getCameraLayer();
            if (null != layer) {
                layer.setRotation(layer.getRotation() + degrees);
                if (null != touchView) {
                    touchView.clearAllLayers();
                }
            }
        }
    }

    @Override
    public void resumeBeauty() {
    }

    @Override
    public void resetPerson() {
        resetLayerPosition();
    }

    @Override
    public void updateMarquee(MarqueeSetting setting) {
    }


    /**
     * The camera is created asynchronously and startCamera runs in its onCreate callback; the
     * slide listener is installed right away without waiting.
     */
    private void initCamera(final Activity activity) {
        lsoCamera.onCreateFullScreen(new OnCreateListener() {
            @Override
            public void onCreate() {
                startCamera();
            }
        });
        initSlideEvent();
    }

    private void initSlideEvent() {
        lsoCamera.setOnSlideListener(new LSOCameraLive.OnSlideListener() {
            @Override
            public void onHorizontalSlide(boolean toLeft) {
                horizontalSlide(toLeft);
            }

            @Override
            public void onVerticalSlide(boolean up) {
                verticalSlide(up);
            }
        });
    }

    /**
     * LEFT is sent when toLeft is true and RIGHT otherwise; in any mode other than PRO the slide
     * is ignored.
     */
    @Override
    public void horizontalSlide(boolean toLeft) {
        // Slides act only in PRO material mode.
        if (getPresenter().materialUseMode() == MaterialUseMode.PRO) {
            getPresenter().onProGreenFling(toLeft ? FlingDirection.LEFT : FlingDirection.RIGHT);
        }
    }

    @Override
    public void verticalSlide(boolean up) {
        // UP is sent when up is true and DOWN otherwise, again only in PRO mode.
        if (getPresenter().materialUseMode() == MaterialUseMode.PRO) {
            getPresenter().onProGreenFling(up ? FlingDirection.UP : FlingDirection.DOWN);
        }
    }

    /**
     * Index -1 clears the resource selection and the old background layer is removed before the
     * presenter applies the new path: the caller's video if given, otherwise a copy of the bundled
     * asset.
     */
    @Override
    public void setDefaultBackgroundBitmap() {
        shootResourceUtil.selectedResByIndex(-1);
        lsoCamera.removeBackGroundLayer();
        if (!TextUtils.isEmpty(mGreenVideoPath)) {
            Log.d("GreenVideoPath:", mGreenVideoPath);
            getPresenter().setBackGroundVideoPath(mGreenVideoPath);
        } else {
            getPresenter().setBackGroundVideoPath(FileUtil.copyAssets(mActivity, "ai_1.mp4"));
        }
    }

    /**
     * Besides setting the flag, hides the system bottom UI through LanSongUtil while an activity
     * is present.
     */
    @Override
    public void showAllView() {
        allViewShow = true;
        if (mActivity != null) {
            LanSongUtil.hideBottomUIMenu(mActivity);
        }
    }

    @Override
    public void hideAllView() {
        allViewShow = false;
    }

    @Override
    public void changeShowAllView() {
        if (allViewShow) {
            hideAllView();
        } else {
            showAllView();
        }
    }

    /**
     * Toggles the front pager between VISIBLE and GONE; INVISIBLE counts as hidden and becomes
     * VISIBLE.
     */
    @Override
    public void changeShowFrontView() {
        if (mFrontPager.getVisibility() == View.VISIBLE) {
            mFrontPager.setVisibility(View.GONE);
        } else {
            mFrontPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns at once if the camera already runs, so a second call does no setup again. The front
     * camera, touch overlay, initial lock and SDK error dialog are set up before start. If start
     * fails, both dialog buttons end the screen through bye; on success AI matting is chosen, the
     * layout is reset, the default background is applied and the presenter reapplies the latest
     * settings.
     */
    @Override
    public void startCamera() {
        if (lsoCamera.isRunning()) {
            return;
        }
        lsoCamera.setFrontCamera(true);

        initTouchView();
        lockTouchView(false);
        lsoCamera.setOnBridaTixSDKErrorListener(new OnBridaTixSDKErrorListener() {
            @Override
            public void onBridaTixSDKError(int error) {
                new NormalDialog.Builder().setMessage("内存不足，请重新进入")
                        .setMode(NormalDialog.POSITIVE)
                        .setPositiveClickListener(view -> {
                            Tracker.onClick(view);
                            getPresenter().bye();
                        })
                        .build(getContext()).show();
            }
        });

        if (!lsoCamera.start()) {
            showMessageDialog("Error", "绿幕相机开启失败！",
                    v -> getPresenter().bye(),
                    v -> getPresenter().bye());
            return;
        }
        lsoCamera.setMattingType(LSOMattingType.AI_MATTING);
        resetLayerPosition();
        setDefaultBackgroundBitmap();
        getPresenter().applyLatestSetting();
    }

    /**
     * Dismisses each popup and drops the reference, so a later call to an init method would build
     * a new window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (animatorHideAll != null && animatorHideAll.isRunning()) {
            animatorHideAll.cancel();
            animatorHideAll = null;
        }
        if (decoratePopupWindow != null) {
            decoratePopupWindow.dismiss();
            decoratePopupWindow = null;
        }
        if (specialWindow != null) {
            specialWindow.dismiss();
            specialWindow = null;
        }
        if (vipPopupWindow != null) {
            vipPopupWindow.dismiss();
            vipPopupWindow = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The pager position is mapped to a view-list index by the adapter. The previous page's video
     * is stopped if it is visible and playing, and the new page's video is prepared and started if
     * visible; image pages hide their video view and are skipped. Any exception, for example when
     * no adapter has been set yet, is printed and swallowed.
     */
    @Override
    public void onPageSelected(int position) {
        try {
            mLastItemIndex = mCurrentItemIndex;
            mCurrentItemIndex = mFrontPagerAdapter.getIndexAtViewList(position);
            ScalableVideoView svCurrent = mFrontPagerAdapter.getItemView(mCurrentItemIndex).findViewById(R.id.vv_product);
            ScalableVideoView svLast = mFrontPagerAdapter.getItemView(mLastItemIndex).findViewById(R.id.vv_product);
            if (svLast.getVisibility() == View.VISIBLE) {
                if (svLast.isPlaying()) {
                    svLast.stop();
                }
            }

            if (svCurrent.getVisibility() == View.VISIBLE){
                try {
                    svCurrent.prepare();
                    svCurrent.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Auto-scroll is stopped and the old videos are released before the adapter is replaced. A
     * null or empty list leaves an empty adapter and hides the pager. A height of 0 keeps the
     * current layout height and leaves mLastHeight unchanged.
     */
    @Override
    public void updateFrontViewPager(List<Relations> relations, int height) {
        mRelations = relations;
        getPresenter().stopAutoScrollFrontViewPager();
        stopFrontVideoView();
        mFrontPagerAdapter = new FrontPagerAdapter();
        mFrontPager.setAdapter(mFrontPagerAdapter);
        if (relations == null || relations.size() == 0) {
            mFrontPager.setVisibility(View.GONE);
            return;
        }
        mFrontPager.setVisibility(View.VISIBLE);
        if (height != 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mFrontPager.getLayoutParams();
            layoutParams.height = height;
            mFrontPager.setLayoutParams(layoutParams);
            mLastHeight = height;
        }
        List<View> viewList = new ArrayList<>();
        boolean needCopy = false;
        int size = relations.size();
        // Exactly two relations are doubled to four pages in the order A, B, A, B, picked by i %
        // 2; any other count maps one page to each relation.
        if (size == 2) {
            needCopy = true;
            size *= 2;
        }
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.livepush_layout_media, null, false);
            Relations relation = needCopy ? relations.get(i % 2) : relations.get(i);
            ImageView ivProductLogo = view.findViewById(R.id.iv_product);
            ScalableVideoView vvProduct = view.findViewById(R.id.vv_product);
            // Type 1 is shown as a silent looping video; any other type is loaded as an image into
            // the logo view.
            if (relation.getType() == 1 ) {
                ivProductLogo.setVisibility(View.GONE);
                vvProduct.setVisibility(View.VISIBLE);
                try {
                    vvProduct.setDataSource(relation.getPath());
                    vvProduct.setLooping(true);
                    vvProduct.setRecycleAutoEnable(false);
                    vvProduct.setVolume(0,0 );
                    // Only a single page starts playing here; with more pages playback starts in
                    // onPageSelected.
                    if (size == 1) {
                        vvProduct.prepare();
                        vvProduct.start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ivProductLogo.setVisibility(View.VISIBLE);
                vvProduct.setVisibility(View.GONE);
                GlideImageLoader.load(ivProductLogo, relation.getPath());
            }
            viewList.add(view);
        }
        mFrontPagerAdapter.setViewList(viewList);
        int listSize = viewList.size();
        // Starts on a multiple of the page count near the middle of the int range: with 4 pages,
        // 1073741823 / 4 = 268435455, times 4 gives 1073741820, which leaves room to page both
        // ways.
        int currentItem = Integer.MAX_VALUE / 2 / listSize * listSize;
        mFrontPager.setCurrentItem(currentItem, false);
        getPresenter().startAutoScrollFrontViewPager(mFrontPager);
    }

    /**
     * Ignores heights of 0 or less or above 1800, a missing or GONE pager, and an empty relation
     * list. A height above the last one only resizes; an equal or smaller one rebuilds all pages
     * through updateFrontViewPager. With a last height of 600, 700 resizes and 500 rebuilds.
     */
    @Override
    public void updateFrontViewPagerHeight(int height) {
        if (height <= 0 || height > 1800 || mFrontPager == null || mFrontPager.getVisibility() == View.GONE) {
            return;
        }
        if (mRelations == null || mRelations.size() == 0) {
            return;
        }
        if (height > mLastHeight) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mFrontPager.getLayoutParams();
            layoutParams.height = height;
            mFrontPager.setLayoutParams(layoutParams);
        } else {
            updateFrontViewPager(mRelations, height);
        }
        mLastHeight = height;
    }

    /**
     * Stops and releases the video view of every page, including image pages whose video view is
     * hidden.
     */
    public void stopFrontVideoView() {
        if (mFrontPagerAdapter == null) {
            return;
        }
        List<View> viewList = mFrontPagerAdapter.getViewList();
        if (viewList == null || viewList.size() == 0) {
            return;
        }
        for (View view : viewList) {
            ScalableVideoView vv = view.findViewById(R.id.vv_product);
            vv.stop();
            vv.release();
        }
    }

    @Override
    public void flipFrontViewPager(int direction) {
        int currentItem = mFrontPager.getCurrentItem();
        // LEFT goes back one page and RIGHT forward one page. Other values are ignored.
        if (direction == LEFT) {
            mFrontPager.setCurrentItem(currentItem - 1, true);
        } else if (direction == RIGHT) {
            mFrontPager.setCurrentItem(currentItem + 1, true);
        }
    }

    @Override
    public void dragFrontViewPager(int direction) {
        // UP adds 10 px to the bottom margin, and any other value subtracts 10. The margin is
        // clamped at 0.
        float offset = direction == UP ? 10 : -10;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mFrontPager.getLayoutParams();
        // With a margin of 5 and a direction other than UP the result is -5, which the check below
        // clamps to 0.
        layoutParams.bottomMargin = (int) (layoutParams.bottomMargin + offset);
        if (layoutParams.bottomMargin < 0) {
            layoutParams.bottomMargin = 0;
        }
        mFrontPager.setLayoutParams(layoutParams);
    }

    /**
     * Applies the volume to every page's video view; pages are built muted with volume 0, 0.
     */
    @Override
    public void setFrontVideoVolume(float left, float right) {
        if (mFrontPagerAdapter == null) {
            return;
        }
        List<View> viewList = mFrontPagerAdapter.getViewList();
        if (viewList == null || viewList.size() == 0) {
            return;
        }
        for (View view : viewList) {
            ScalableVideoView vv = view.findViewById(R.id.vv_product);
            vv.setVolume(left, right);
        }
    }

    /**
     * Closes and clears any progress dialog, then shows the error text as a toast.
     */
    @Override
    public void onMaterialDownloadFail(String errMsg) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        toast(errMsg);
    }

    /**
     * The first progress call creates a dialog that the back key can cancel but a touch outside
     * cannot; every call updates its text, for example "42%".
     */
    @Override
    public void onMaterialDownloadProgress(int progress) {
        Log.i("WN", "onDownloadProgress, progress = " + progress);
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog();
            mProgressDialog.createLoadingDialog(getContext());
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }
        mProgressDialog.setMsg(progress + "%");
    }

    /**
     * Closes the progress dialog and clears it so the next download starts with a fresh one.
     */
    @Override
    public void onMaterialDownloadSuccess(String localPath) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
