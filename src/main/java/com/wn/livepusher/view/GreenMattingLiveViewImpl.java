/*
 * Drives the green-screen live camera screen: it binds the menu buttons, the camera layer with its
 * touch overlay, the decoration and background pickers, a looping front pager of product pictures
 * and videos, and a marquee banner. The constructor finds views and sets listeners, then asks the
 * camera to create itself full screen, and only in that callback does startCamera attach the touch
 * overlay, beauty processing and error handling, start capture and reapply saved state. The person
 * transform, the last decoration path and its transform, menu visibility and marquee position are
 * kept in SPUtil preferences so a later start can restore them. Many actions go to the presenter,
 * which calls back into the methods here for backgrounds, downloads, pager updates and marquee
 * settings.
 */
package com.wn.livepusher.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.faceunity.fulivedemo.activity.TestBeautyControlView;
import com.bridatix.common.base.BasePopupWindow;
import com.bridatix.common.bean.Constant;
import com.bridatix.common.bean.FilterBean;
import com.bridatix.common.bean.SpecailBean;
import com.bridatix.common.util.MeasureUtil;
import com.bridatix.common.view.DoubleClickViewGroup;
import com.bridatix.editvideo.VideoEditSelectorResActivity;
import com.bridatix.shoot.ShootSelectorResActivity;
import com.bridatix.shoot.adapter.ShootDecorateAdapter;
import com.bridatix.shoot.adapter.ShootSpecialAdapter;
import com.bridatix.shoot.dialog.ProgressDialog;
import com.bridatix.shoot.popup.ShootDecoratePopupWindow;
import com.bridatix.shoot.popup.ShootSpecialPopupWindow;
import com.bridatix.shoot.util.ShootResourceUtil;
import com.lansosdk.box.ILayerInterface;
import com.lansosdk.box.LSOCamLayer;
import com.lansosdk.box.LSOScaleType;
import com.lansosdk.box.OnAddPathListener;
import com.lansosdk.box.OnCameraSizeChangedListener;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.box.OnBridaTixSDKErrorListener;
import com.lansosdk.box.OnLayerTextureOutListener;
import com.lansosdk.box.OnRemoveCompletedListener;
import com.lansosdk.box.OnSetCompletedListener;
import com.lansosdk.videoeditor.LSOCameraLive;
import com.lansosdk.videoeditor.LSOLayerTouchView;
import com.lansosdk.videoeditor.oldVersion.LanSongUtil;
import com.wn.doujia.R;
import com.wn.doujia.WnApp;
import com.wn.doujia.widget.video.ScalableVideoView;
import com.wn.livepusher.Contract;
import com.wn.livepusher.GreenMattingRelativeLayout;
import com.wn.livepusher.adapter.FrontPagerAdapter;
import com.wn.livepusher.listener.impl.FrontViewTouchListener;
import com.wn.livepusher.listener.impl.MarqueeTextViewTouchListener;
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
 * Implements the view side of the green-screen live contract and listens to the front pager's page
 * changes so that only the shown item's video plays.
 */
public class GreenMattingLiveViewImpl extends Contract.GreenMattingLiveView implements ViewPager.OnPageChangeListener {

  private static final String TAG = GreenMattingLiveViewImpl.class.getSimpleName();

  private FrontPagerAdapter mFrontPagerAdapter;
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
  private LinearLayout pro_ll;
  private LinearLayout reset_position;
  private DoubleClickViewGroup doubleClickViewGroup;
  private ImageView lock_touch_img;
  private TextView lock_touch_text;
  private GreenMattingRelativeLayout containerAllView_rl;
  private LSOLayerTouchView touchView;
  private ValueAnimator animatorHideAll;
  /**
   * True while the menu column and close button are shown; showAllView and hideAllView check it so
   * the animator runs only when the state actually changes.
   */
  private boolean allViewShow = true;
  /**
   * Both popup fields are built on first use and reused after that; onDestroy dismisses them and
   * sets them to null.
   */
  private ShootSpecialPopupWindow specialWindow;
  ShootDecoratePopupWindow decoratePopupWindow;

  private ShootResourceUtil shootResourceUtil;

  /**
   * Front pager height last applied; updateFrontViewPagerHeight compares a new height with it to
   * choose between a plain resize and a full rebuild.
   */
  private int mLastHeight;
  /**
   * Indices into the adapter's view list, not pager positions, of the item now shown and the one
   * shown before, used to start and stop their videos.
   */
  private int mCurrentItemIndex = 0;
  private int mLastItemIndex = 0;
  /**
   * Passed to the background popup when it is built.
   */
  private int shootType = SpecailBean.BACKGROUND_TYPE;

  /**
   * 控制滤镜、美颜
   */
  private ViewStub viewStub;

  /**
   * Background video given by the caller; when non-empty it takes the place of the bundled default
   * in setDefaultBackgroundBitmap.
   */
  private String mGreenVideoPath = "";
  private final Activity mActivity;
  /**
   * Most recently added or restored decoration layer; showDecorate restores only while it is null,
   * and hideDecorate removes it.
   */
  private LSOCamLayer lastLSOCamLayer;
  private ProgressDialog mProgressDialog;
  /**
   * Kept so that a later height change can rebuild the pager with the same items.
   */
  private List<Relations> mRelations;
  private FrameLayout mMarqueeLayout;
  private MarqueeTextView mMarqueeTextView;
  private ImageView mIvCloseMarquee;

  /**
   * 美颜
   */
  private TestBeautyControlView testBeautyControlView = new TestBeautyControlView();
  /**
   * Holds green-screen video decorations only; picture and GIF decorations are not added, so only
   * video decorations get the mirror icon and can be mirrored.
   */
  List<LSOCamLayer> decorates = new ArrayList<>();

  public GreenMattingLiveViewImpl(Activity activity, Contract.GreenMattingLivePresenter presenter,
      String greenVideoPath) {
    super(activity, presenter);
    mActivity = activity;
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
    viewStub = activity.findViewById(R.id.filter_view_stub);
    /**控制滤镜 美颜 */
    testBeautyControlView.setupBeauty(WnApp.getInstance(), viewStub);
    //开始隐藏掉
    testBeautyControlView.setVisibility(View.GONE);
    mGreenVideoPath = greenVideoPath;
    // Read once here: this VIP flag decides the marquee close icon, what its click does and
    // whether the marquee can be dragged, for as long as this view lives.
    boolean isVip = getPresenter().vip();
    mMarqueeLayout = activity.findViewById(R.id.marqueue_layout);
    mMarqueeTextView = activity.findViewById(R.id.mt_welcome);
    mIvCloseMarquee = activity.findViewById(R.id.iv_close_marquee);
    mIvCloseMarquee.setVisibility(isVip ? View.GONE : View.VISIBLE);
    // For non-VIP users the close icon opens the purchase flow instead of closing the marquee; for
    // VIP users the icon is hidden and the click does nothing.
    mIvCloseMarquee.setOnClickListener(view -> {
      Tracker.onClick(view);
      if (!isVip) {
        getPresenter().buyVip();
        StatUtils.upload("click_live_pmd_close_nologin");
      }
    });
    if (isVip) {
      mMarqueeLayout.setOnTouchListener(new MarqueeTextViewTouchListener(mMarqueeLayout));
    }
    // A stored top margin of -1, the default, means the marquee was never moved; any other value
    // is reapplied as its top margin.
    int marqueeTopMargin = SPUtil.get("MARQUEE_POSITION", -1);
    if (marqueeTopMargin != -1) {
      ViewGroup.MarginLayoutParams layoutParams =
          (ViewGroup.MarginLayoutParams) mMarqueeLayout.getLayoutParams();
      layoutParams.topMargin = marqueeTopMargin;
      mMarqueeLayout.setLayoutParams(layoutParams);
    }
    mFrontPager = activity.findViewById(R.id.vp_front);
    mFrontPager.addOnPageChangeListener(this);
    mFrontPager.setOnTouchListener(new FrontViewTouchListener(activity, this));
    // initMenu must run before the saved hidden state is applied, because it builds the animator
    // that hideAllView starts; without it hiding would only turn off clicks.
    initMenu(activity);

    if (SPUtil.get("MENU_HIDDEN", false)) {
      hideAllView();
    }

    // Capture does not start here; initCamera defers it to the full-screen create callback.
    initCamera(activity);
  }

  /**
   * camera view的动画.
   */
  private void initAnimation() {
    // Runs from 1 to 0 over 300 ms; each frame slides the menu column right by 200 × (1 − value)
    // px and sets the close button's alpha to the value. At 0.5 that is a 100 px shift and alpha
    // 0.5; at the end the column is 200 px over and the button invisible, and reverse() plays it
    // back.
    animatorHideAll = ValueAnimator.ofFloat(1.0f, 0.0f);
    animatorHideAll.setDuration(300);
    animatorHideAll.addUpdateListener(animation -> {
      operate_ll.setTranslationX(200 * (1 - (Float) animation.getAnimatedValue()));
      close.setAlpha((Float) animation.getAnimatedValue());
    });
  }

  /**
   * 绑定LSOLayerTouchView的逻辑
   */
  private void initTouchView() {
    // The overlay draws selection handles over this camera's layers; the callbacks below persist a
    // transform only for the decoration whose tag equals mLastDecorateTag.
    touchView.setTouchPlayer(lsoCamera, false);
    touchView.setDisableSelectLine(false);
    touchView.setOnLayerTouchListener(new LSOLayerTouchView.OnLayerTouchListener() {

      @Override
      public void onLayerTouchUp() {

      }

      @Override
      public void onLayerSelected(ILayerInterface selectLayer) {
        // The mirror icon is shown only for video decorations tracked in decorates.
        if (selectLayer instanceof LSOCamLayer && decorates.contains(selectLayer)) {
          touchView.setShowMirrorIcon(true);
        } else {
          touchView.setShowMirrorIcon(false);
        }
      }

      @Override
      public void onLayerMove(ILayerInterface layer, float currentX, float currentY) {
        // Any manual move makes the reset button visible.
        reset_position.setVisibility(View.VISIBLE);
        LSOCamLayer lsoLayer = (LSOCamLayer) layer;
        // Only the current decoration's position is saved, for restoreDecorate on the next start;
        // other layers move without anything being stored.
        if (!TextUtils.isEmpty(mLastDecorateTag)
            && mLastDecorateTag.equals(lsoLayer.getTag())) {
          SPUtil.set("DECORATE_X", currentX);
          SPUtil.set("DECORATE_Y", currentY);
        }
      }

      @Override
      public void onLayerScaleRotate(ILayerInterface layer, float currentX,
          float currentY, float rotation) {
        reset_position.setVisibility(View.VISIBLE);
        LSOCamLayer lsoLayer = (LSOCamLayer) layer;
        if (!TextUtils.isEmpty(mLastDecorateTag)
            && mLastDecorateTag.equals(lsoLayer.getTag())) {
          // Scale and rotation of the current decoration go to their own keys; restoreDecorate
          // skips any of them that is still 0.
          SPUtil.set("DECORATE_SX", currentX);
          SPUtil.set("DECORATE_SY", currentY);
          SPUtil.set("DECORATE_R", rotation);
        }
      }

      @Override
      public void onLayerDeleted(ILayerInterface layer) {
        // The layer is removed from the camera and the result passed to the callback is ignored.
        lsoCamera.removeLayer((LSOCamLayer) layer, new OnRemoveCompletedListener() {
          @Override
          public void onSuccess(boolean bSuccess) {

          }
        });
        LSOCamLayer lsoLayer = (LSOCamLayer) layer;
        // If the deleted layer was the current decoration, saveDecorate with an empty path clears
        // LAST_DECORATE and its transform, so nothing is restored on the next start.
        if (!TextUtils.isEmpty(mLastDecorateTag)
            && mLastDecorateTag.equals(lsoLayer.getTag())) {
          saveDecorate("");
        }
      }

      @Override
      public void onLayerMirror(ILayerInterface layer) {
        if (layer instanceof LSOCamLayer && decorates.contains(layer)) {
          LSOCamLayer decorateLayer = (LSOCamLayer) layer;
          // Mirroring toggles on the X axis only: a mirrored layer is set back, any other is
          // mirrored in X.
          if (decorateLayer.isMirrorX()) {
            decorateLayer.cancelLayerMirror();
          } else {
            decorateLayer.setLayerMirror(true, false);
          }
        }
      }

      //点击了自定义layer之外的空白区域。
      @Override
      public void onTouchOutSide() {
      }
    });
  }

  /**
   * 锁定LSOLayerTouchView和player的默认展示
   */
  private void lockTouchView(boolean isToast) {
    // Locked state: label and icon are swapped, the camera takes touches, and the overlay stops
    // taking them and has its selection cleared.
    lock_touch_text.setText("锁定画面");
    lock_touch_img.setImageResource(R.drawable.icon_scale);
    if (isToast) {
      toast("已禁止画面缩放、移动、旋转");
    }
    lsoCamera.setTouchEnable(true);
    touchView.setTouchEnable(false);
    touchView.clearAllLayers();
  }

  /**
   * 解锁LSOLayerTouchView
   */
  private void unLockTouchView() {
    lock_touch_text.setText("缩放人物");
    lock_touch_img.setImageResource(R.drawable.icon_enlarge);
    // The reverse of lockTouchView: the overlay takes touches so layers can be moved, scaled and
    // rotated, and the camera stops taking them.
    lsoCamera.setTouchEnable(false);
    touchView.setTouchEnable(true);
  }

  /**
   * 设置镜头滤镜
   */
  private void setCameraFilter(FilterBean filterBean, boolean toast) {
    // A null filter leaves the current filter in place.
    if (null == filterBean) {
      return;
    }
    lsoCamera.setFilter(filterBean.getFilter());
    if (toast) {
      toast("换滤镜:" + filterBean.getTitleName());
    }
  }

  /**
   * 重置人物的默认大小位置
   */
  private void resetLayerPosition() {
    // Any exception during the reset ends in a toast asking the user to enter again.
    try {
      if (null != lsoCamera && null != lsoCamera.getCameraLayer()) {
        lsoCamera.getCameraLayer().resetLayout();
      }
      if (touchView != null) {
        touchView.clearAllLayers();
      }
      // The saved person transform is zeroed; startCamera treats 0 as unset, so the next start
      // keeps the default layout.
      SPUtil.set("PERSON_X", 0f);
      SPUtil.set("PERSON_Y", 0f);
      SPUtil.set("PERSON_SX", 0f);
      SPUtil.set("PERSON_SY", 0f);
      SPUtil.set("PERSON_R", 0f);
    } catch (Exception e) {
      toast("初始化失败,请重新进入");
    }
  }

  /**
   * 菜单按钮的点击逻辑
   */
  private void initMenu(Activity activity) {
    // The resource helper from the presenter is needed later by setDefaultBackgroundBitmap.
    shootResourceUtil = getPresenter().getShootResourceUtil();
    /**
     * 前后转换
     */
    videoOverTurn_ll.setOnClickListener(v -> {
      Tracker.onClick(v);
      if (null != lsoCamera) {
        lsoCamera.changeCamera();
      }
      StatUtils.upload("click_live_fanzhuan");
    });
    /**
     * 响应背景的事件
     */
    bgFront_ll.setOnClickListener(v -> {
      Tracker.onClick(v);
      // Opening backgrounds stores live mode 0; the product button stores 1.
      initShootSpecialPopupWindow(activity);
      SPUtil.set("LIVE_MODE", 0);
      StatUtils.upload("click_live_bg_btn");
    });
    /**
     * 换装饰的
     */
    shoot_decorate_ll.setOnClickListener(v -> {
      Tracker.onClick(v);
      initShootDecoratePopupWindow(mActivity);
      StatUtils.upload("click_live_decorate");
    });
    /**
     * 点击美颜
     */
    shoot_video_beauty_ll.setOnClickListener(v -> {
      Tracker.onClick(v);
      // Order matters here: hideAllView also hides the beauty panel, so it has to run before the
      // panel is made visible.
      hideAllView();
      testBeautyControlView.setVisibility(View.VISIBLE);
      StatUtils.upload("click_beauty_btn");
    });
    /**
     * 点击商品展示
     */
    pro_ll.setOnClickListener(v -> {
      Tracker.onClick(v);
      hideAllView();
      getPresenter().clickPro();
      SPUtil.set("LIVE_MODE",1);
      StatUtils.upload("click_live_product");
    });

    /**
     * 点击设置的
     */
    setting_ll.setOnClickListener(v -> {
      Tracker.onClick(v);
      // Taps that ButtonUtils judges too close together are dropped, so the settings screen opens
      // once.
      if (ButtonUtils.isFastDoubleClick(R.id.shoot_setting_ll)) {
        return;
      }
      hideAllView();
      getPresenter().clickSetting();
      StatUtils.upload("click_live_setting");
    });
    audioEffect_ll.setOnClickListener(v -> {
      Tracker.onClick(v);
      hideAllView();
      getPresenter().clickAudioEffect();
      StatUtils.upload("click_live_audio");
    });
    /**
     * 点击隐藏菜单
     */
    hide_menu_ll.setOnClickListener(v -> {
      Tracker.onClick(v);
      hideAllView();
      toast(" 双击屏幕可以恢复显示菜单哦 ");
      StatUtils.upload("click_live_hidden");
    });
    push_ll.setOnClickListener(v -> {
      Tracker.onClick(v);
      hideAllView();
      getPresenter().clickPush();
      StatUtils.upload("click_live_push");
    });
    lock_touch_ll.setOnClickListener(v -> {
      Tracker.onClick(v);
      // The lock button toggles according to the overlay's current touch state.
      if (touchView.isTouchEnable()) {
        lockTouchView(true);
        StatUtils.upload("click_live_lock");
      } else {
        unLockTouchView();
        StatUtils.upload("click_live_lock_small");
      }
    });
    reset_position.setOnClickListener(v -> {
      Tracker.onClick(v);
      resetLayerPosition();
    });
    /**
     * 双击切换菜单显示
     */
    doubleClickViewGroup.setOnDoubleClickListener(new DoubleClickViewGroup.OnDoubleClickListener() {
      @Override
      public void onDoubleClick() {
        //两次单击， 切换 界面
        changeShowAllView();
      }

      @Override
      public void onTouch(MotionEvent ev) {
        // Any touch on the camera area while the beauty panel is open closes it, brings the menus
        // back and saves the beauty parameters.
        if (testBeautyControlView.getVisibility() == View.VISIBLE) {
          testBeautyControlView.setVisibility(View.GONE);
          showAllView();
          if (testBeautyControlView != null) {
            testBeautyControlView.saveBeautyParams();
          }
        }
      }
    });
    // Built after the listeners and before the constructor may call hideAllView.
    initAnimation();

    close.setOnClickListener(v -> {
      Tracker.onClick(v);
      getPresenter().bye();
      StatUtils.upload("click_live_back");
    });
  }

  /**
   * 装饰弹出框
   */
  @Override
  public void initShootDecoratePopupWindow(Activity activity) {
    // Any exception while building or showing the popup is printed and otherwise ignored.
    try {
      // The popup is built and wired once; later calls only show it again at the bottom of the
      // container.
      if (decoratePopupWindow == null) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.popupwindow_decorate, null);
        // Height is 36% of the screen height, truncated: a 2000 px screen gives 720 px.
        int height = (int) (MeasureUtil.getScreenHeight(activity) * 0.36f);
        decoratePopupWindow = new ShootDecoratePopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
            height, activity);
        // The select handler is attached only after the resources load; on a load error the popup
        // has no select handler.
        decoratePopupWindow.prepare(new ShootSpecialPopupWindow.OnResourceLoadListener() {
          @Override
          public void onSuccess() {
            decoratePopupWindow.setOnSpecialSelectListener(new ShootDecorateAdapter.OnSpecialSelectListener() {
              @Override
              public void onSelect(int selectedPosition, final SpecailBean specailBean) {
                // Negative positions and a missing camera are ignored.
                if (selectedPosition < 0 || null == lsoCamera) {
                  return;
                }
                StatUtils.upload("click_live_add_decorate");
                switch (selectedPosition) {
                  // Slot 0 opens a picker for one local image or GIF. The choice comes back
                  // through the activity's result for request code LIVE_DECORATE_RESULT_CODE.
                  case 0: {
                    //选择本地图片或gif
                    Intent intent = new Intent(activity, ShootSelectorResActivity.class);
                    intent.putExtra("isSupportGif", true);
                    intent.putExtra("max_count", 1);
                    activity.startActivityForResult(intent, Constant.LIVE_DECORATE_RESULT_CODE);
                    break;
                  }
                  default: {
                    Log.i("specailBean", specailBean.mvPath);
                    // A path without "http" counts as local and is used directly; a remote item
                    // uses the local copy stored under its id if there is one, otherwise the
                    // presenter downloads it.
                    if (specailBean.mvPath.indexOf("http") == -1) {
                      addDecorate(specailBean.mvPath);
                    } else {
                      String localPath = SPUtil.get(String.valueOf(specailBean.id), "");
                      if (!TextUtils.isEmpty(localPath)) {
                        addDecorate(localPath);
                      } else {
                        getPresenter().startDecorateDownload(specailBean);
                      }
                    }
                  }
                  break;
                }
              }
            });
          }

          @Override
          public void onError() {
            //加载错误
          }
        });
        decoratePopupWindow.cancelEnable(true);
        // Menus hide while the popup is shown and come back when it is dismissed.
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
      decoratePopupWindow.setClippingBottomPopup(containerAllView_rl, 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void showDecorate() {
    // Restores the saved decoration only when none is on screen, so repeated calls do not stack
    // layers.
    if (null == lsoCamera) {
      return;
    }
    if (lastLSOCamLayer == null) {
      String path = SPUtil.get("LAST_DECORATE", "");
      if (!TextUtils.isEmpty(path)) {
        restoreDecorate(path);
      }
    }
  }

  @Override
  public void hideDecorate() {
    // Removes the current decoration from the camera but leaves LAST_DECORATE in place, so
    // showDecorate can bring it back.
    if (null == lsoCamera) {
      return;
    }
    lsoCamera.removeLayer(lastLSOCamLayer, null);
    lastLSOCamLayer = null;
  }

  @Override
  public void addDecorate(String path) {
    Log.i("specailBean add", path);
    if (null == lsoCamera) {
      return;
    }
    // The file type is chosen by substring: ".png" first, then ".gif", and anything else is loaded
    // as a green-screen video. A new decoration gets ORIGINAL scale and its path as tag, unlocks
    // the overlay for positioning and starts a fresh saved state through saveDecorate.
    if (path.indexOf(".png") != -1) {
      LSOCamLayer layer = lsoCamera.addBitmapLayer(path);
      // A null layer from the camera leaves the saved state and the current layer unchanged.
      if (layer != null) {
        layer.setScaleType(LSOScaleType.ORIGINAL);
        layer.setTag(path);
        unLockTouchView();
        saveDecorate(path);
        lastLSOCamLayer = layer;
      }
    } else if (path.indexOf(".gif") != -1) {
      LSOCamLayer layer = lsoCamera.addGifPath(path);
      if (layer != null) {
        layer.setScaleType(LSOScaleType.ORIGINAL);
        layer.setTag(path);
        unLockTouchView();
        saveDecorate(path);
        lastLSOCamLayer = layer;
      }
    } else {
      // The video layer arrives through the callback; until then lastLSOCamLayer still points at
      // the previous decoration.
      lsoCamera.addGreenFileAsync(path, false, new OnAddPathListener() {
        @Override
        public void onSuccess(Object layer, boolean canPlay) {
          unLockTouchView();
          LSOCamLayer camLayer = (LSOCamLayer) layer;
          decorates.add(camLayer);
          camLayer.setTag(path);
          // When the layer cannot play, more than five tracked video decorations gives the
          // six-item limit message and fewer gives the unsupported-file message; the layer is
          // tracked and saved in both cases.
          if (!canPlay) {
            if (decorates.size() > 5) {
              toast("最多添加6个绿幕视频挂件");
            } else {
              toast("不支持该挂件，请重新选择");
            }
          }
          saveDecorate(path);
          lastLSOCamLayer = camLayer;
        }

        @Override
        public void onPercent(int percent) {

        }
      });
    }
  }

  /**
   * Uses the same type dispatch as addDecorate, but instead of resetting the saved state it reads
   * the stored transform and applies it to the new layer.
   */
  public void restoreDecorate(String path) {
    if (null == lsoCamera) {
      return;
    }
    // The transform is read before any layer exists, so the video branch's callback uses the
    // values as they were at call time. Zero means unset: position and scale apply only when both
    // parts are non-zero, rotation only when it is non-zero.
    final float decorateX = SPUtil.get("DECORATE_X", 0f);
    final float decorateY = SPUtil.get("DECORATE_Y", 0f);
    final float decorateScaleX = SPUtil.get("DECORATE_SX", 0f);
    final float decorateScaleY = SPUtil.get("DECORATE_SY", 0f);
    final float decorateRotation = SPUtil.get("DECORATE_R", 0f);
    Log.i("specailBean add", path + ":" + decorateX + ":" + decorateY);
    if (path.indexOf(".png") != -1) {
      LSOCamLayer layer = lsoCamera.addBitmapLayer(path);
      if (layer != null) {
        layer.setScaleType(LSOScaleType.ORIGINAL);
        layer.setTag(path);
        // Tag and mLastDecorateTag get the same path, so later moves of this layer are saved.
        mLastDecorateTag = path;
        if (decorateX != 0 && decorateY != 0) {
          layer.setPosition(decorateX, decorateY);
        }
        if (decorateScaleX != 0 && decorateScaleY != 0) {
          layer.setScaledValue(decorateScaleX, decorateScaleY);
        }
        if (decorateRotation != 0) {
          layer.setRotation(decorateRotation);
        }
        unLockTouchView();
        lastLSOCamLayer = layer;
      }
    } else if (path.indexOf(".gif") != -1) {
      LSOCamLayer layer = lsoCamera.addGifPath(path);
      if (layer != null) {
        layer.setScaleType(LSOScaleType.ORIGINAL);
        layer.setTag(path);
        mLastDecorateTag = path;
        if (decorateX != 0 && decorateY != 0) {
          layer.setPosition(decorateX, decorateY);
        }
        if (decorateScaleX != 0 && decorateScaleY != 0) {
          layer.setScaledValue(decorateScaleX, decorateScaleY);
        }
        if (decorateRotation != 0) {
          layer.setRotation(decorateRotation);
        }
        unLockTouchView();
        lastLSOCamLayer = layer;
      }
    } else {
      lsoCamera.addGreenFileAsync(path, false, new OnAddPathListener() {
        @Override
        public void onSuccess(Object layer, boolean canPlay) {
          LSOCamLayer camLayer = (LSOCamLayer) layer;
          decorates.add(camLayer);
          camLayer.setTag(path);
          if (!canPlay) {
            if (decorates.size() > 5) {
              toast("最多添加6个绿幕视频挂件");
            } else {
              toast("不支持该挂件，请重新选择");
            }
          }
          mLastDecorateTag = path;
          if (decorateX != 0 && decorateY != 0) {
            camLayer.setPosition(decorateX, decorateY);
          }
          if (decorateScaleX != 0 && decorateScaleY != 0) {
            camLayer.setScaledValue(decorateScaleX, decorateScaleY);
          }
          if (decorateRotation != 0) {
            camLayer.setRotation(decorateRotation);
          }
          unLockTouchView();
          lastLSOCamLayer = camLayer;
        }

        @Override
        public void onPercent(int percent) {

        }
      });
    }
  }

  /**
   * Makes path the current decoration and zeroes its stored transform, so a fresh decoration is
   * restored at its default place; an empty path clears the restore target.
   */
  private void saveDecorate(String path) {
    mLastDecorateTag = path;
    SPUtil.set("LAST_DECORATE", path);
    SPUtil.set("DECORATE_X", 0f);
    SPUtil.set("DECORATE_Y", 0f);
    SPUtil.set("DECORATE_SX", 0f);
    SPUtil.set("DECORATE_SY", 0f);
    SPUtil.set("DECORATE_R", 0f);
  }

  /**
   * Path of the decoration whose moves, scales and rotations are persisted; the touch callbacks
   * compare it with layer tags.
   */
  String mLastDecorateTag;

  /**
   * 背景弹出框
   */
  @Override
  public void initShootSpecialPopupWindow(Activity activity) {
    try {
      if (specialWindow == null) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.popupwindow_shoot_special, null);
        // Height is 43% of the menu column's current height: a 1000 px column gives 430 px.
        int height = (int) (operate_ll.getHeight() * 0.43f);
        specialWindow =
            new ShootSpecialPopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, height, activity);
        specialWindow.setOnlyShoot(shootType);
        specialWindow.prepare(new ShootSpecialPopupWindow.OnResourceLoadListener() {
          @Override
          public void onSuccess() {
            specialWindow.setOnSpecialSelectListener(new ShootSpecialAdapter.OnSpecialSelectListener() {
              @Override
              public void onSelect(int selectedPosition, final SpecailBean specailBean) {
                if (selectedPosition < 0 || null == lsoCamera) {
                  return;
                }
                // Any background choice first switches the presenter to easy material mode.
                getPresenter().onMaterialUseModeChange(MaterialUseMode.EASY);
                // Before a choice is applied, both types cancel the popup's previous selection:
                // the group one when findGroupSelected() reports one, otherwise the background
                // one.
                switch (specailBean.type) {
                  // BACKGROUND_TYPE is a background picture: position 0 restores the default
                  // background, and any other position sets the picture path.
                  case SpecailBean.BACKGROUND_TYPE:
                    //背景修改
                    if (specialWindow.findGroupSelected() != -1){
                      specialWindow.cancelGroupSelected();
                    }else {
                      specialWindow.cancelBgSelected();
                    }
                    if (selectedPosition == 0) {
                      lsoCamera.removeBackGroundLayer();
                      setDefaultBackgroundBitmap();
                    } else {
                      // The picture is set with 1f and the completion result is ignored; the item
                      // is then marked selected in the popup.
                      lsoCamera.setBackGroundPath(specailBean.path, 1f, new OnSetCompletedListener() {
                        @Override
                        public void onSuccess(boolean b) {

                        }
                      });
                      specialWindow.selected(specailBean, selectedPosition);
                    }
                    break;
                  case SpecailBean.BACKGROUND_MV_TYPE:
                    if (specialWindow.findGroupSelected() != -1){
                      specialWindow.cancelGroupSelected();
                    }else {
                      specialWindow.cancelBgSelected();
                    }
                    // For BACKGROUND_MV_TYPE, position 1 cancels the background video, position 0
                    // opens a local video picker with request code SELECT_BG, and other positions
                    // use the bundled or remote video.
                    if (selectedPosition == 1) {
                      lsoCamera.removeBackGroundLayer();
                      setDefaultBackgroundBitmap();
                      StatUtils.upload("click_live_bg_cancel");
                    } else if (selectedPosition == 0) {
                      //选择本地背景视频
                      Intent intent = new Intent(activity, VideoEditSelectorResActivity.class);
                      intent.putExtra("max_count", 1);
                      activity.startActivityForResult(intent, Constant.SELECT_BG);
                      StatUtils.upload("click_live_add_local_bg_video");
                    } else {
                      StatUtils.upload("click_live_add_bg_video");
                      specialWindow.selected(specailBean, selectedPosition);
                      // Remote videos follow the same cache-or-download rule as decorations, keyed
                      // by the item id, with the path handed to the presenter.
                      if (specailBean.mvPath.indexOf("http") == -1) {
                        getPresenter().setBackGroundVideoPath(specailBean.mvPath);
                      } else {
                        String localPath = SPUtil.get(String.valueOf(specailBean.id), "");
                        if (!TextUtils.isEmpty(localPath)) {
                          getPresenter().setBackGroundVideoPath(localPath);
                        } else {
                          getPresenter().startVideoDownload(specailBean);
                        }
                      }
                    }
                    break;
                  default:
                    break;
                }
              }
            });
          }

          @Override
          public void onError() {
            //加载错误
          }
        });
        specialWindow.setOnPopupWindowVisibleListener(new BasePopupWindow.OnPopupWindowVisibleListener() {
          @Override
          public void onShowWindow() {
            hideAllView();
          }

          @Override
          public void onDismissWindow() {
            showAllView();
          }
        });
        specialWindow.setOnCategorySelectListener(
            new ShootSpecialPopupWindow.OnCategorySelectListener() {
              @Override
              public void onSelect(int index) {
              }
            });
      }
      specialWindow.cancelEnable(true, false);
      specialWindow.setClippingBottomPopup(containerAllView_rl, 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void movePerson(float offsetX, float offsetY) {
    if (null == lsoCamera) {
      return;
    }
    // Offsets are added to the camera layer's current centre: centre (500, 800) moved by (10, −20)
    // becomes (510, 780), which is also saved for the next start. The overlay selection is cleared
    // after each change.
    ILayerInterface inputLayer = lsoCamera.getCameraLayer();
    if (null != inputLayer) {
      final float centerX = inputLayer.getCenterPositionInView().x + offsetX;
      final float centerY = inputLayer.getCenterPositionInView().y + offsetY;
      inputLayer.setCenterPositionInView(centerX, centerY);
      if (null != touchView) {
        touchView.clearAllLayers();
      }
      SPUtil.set("PERSON_X", centerX);
      SPUtil.set("PERSON_Y", centerY);
    }
  }

  @Override
  public void scalePerson(float scale) {
    if (null == lsoCamera) {
      return;
    }
    ILayerInterface inputLayer = lsoCamera.getCameraLayer();
    if (null != inputLayer) {
      // Scale multiplies the current size: width 400 with scale 1.1 becomes 440, and both values
      // are saved.
      final float sx = inputLayer.getScaleWidth() * scale;
      final float sy = inputLayer.getScaleHeight() * scale;
      inputLayer.setScaledValue(sx, sy);
      if (null != touchView) {
        touchView.clearAllLayers();
      }
      SPUtil.set("PERSON_SX", sx);
      SPUtil.set("PERSON_SY", sy);
    }
  }

  @Override
  public void rotatePerson(float rotate) {
    if (null == lsoCamera) {
      return;
    }
    ILayerInterface inputLayer = lsoCamera.getCameraLayer();
    if (null != inputLayer) {
      // Rotation is relative: a current 30 plus 15 gives 45, which is stored as PERSON_R.
      final float rotation = inputLayer.getRotation() + rotate;
      inputLayer.setRotation(rotation);
      if (null != touchView) {
        touchView.clearAllLayers();
      }
      SPUtil.set("PERSON_R", rotation);
    }
  }

  @Override
  public void resetPerson() {
    resetLayerPosition();
  }

  @Override
  public void resumeBeauty() {
    if (null != testBeautyControlView) {
      testBeautyControlView.onResume();
    }
  }

  /**
   * 初始化绿幕相机.
   */
  private void initCamera(Activity activity) {
    initSlideEvent();
    // Capture starts only once the camera view reports it was created full screen.
    lsoCamera.onCreateFullScreen(new OnCreateListener() {
      @Override
      public void onCreate() {
        startCamera();
      }
    });
  }

  private void initSlideEvent() {
    lsoCamera.setOnSlideListener(new LSOCameraLive.OnSlideListener() {
      @Override
      public void onHorizontalSlide(boolean toLeft) {
        horizontalSlide(toLeft);
      }

      @Override
      public void onVerticalSlide(boolean toUp) {
        verticalSlide(toUp);
      }
    });
  }

  @Override
  public void horizontalSlide(boolean toLeft) {
    // Slides act only in pro material mode, where each becomes a fling direction for the
    // presenter.
    if (getPresenter().materialUseMode() == MaterialUseMode.PRO) {
      getPresenter().onProGreenFling(toLeft ? FlingDirection.LEFT : FlingDirection.RIGHT);
    }
  }

  @Override
  public void verticalSlide(boolean toUp) {
    if (getPresenter().materialUseMode() == MaterialUseMode.PRO) {
      getPresenter().onProGreenFling(toUp ? FlingDirection.UP : FlingDirection.DOWN);
    }
  }

  @Override
  public void setDefaultBackgroundBitmap() {
    // Passes -1 to the resource helper and removes the current background, then hands the
    // presenter the caller's green video if one was given, otherwise the helper's default picture
    // path.
    shootResourceUtil.selectedResByIndex(-1);
    lsoCamera.removeBackGroundLayer();
    if (!TextUtils.isEmpty(mGreenVideoPath)) {
      Log.d("GreenVideoPath:", mGreenVideoPath);
      getPresenter().setBackGroundVideoPath(mGreenVideoPath);
    } else {
      getPresenter().setBackGroundVideoPath(shootResourceUtil.getDefaultBitmapPath());
    }
  }

  @Override
  public void showAllView() {
    // reverse() plays the hide animation back only when the menus were hidden.
    if (null != animatorHideAll && !allViewShow) {
      animatorHideAll.reverse();
    }
    operate_ll.setClickable(true);
    close.setClickable(true);
    allViewShow = true;
    if (mActivity != null) {
      LanSongUtil.hideBottomUIMenu(mActivity);
    }
    // The state is persisted so the constructor can restore it on the next entry.
    SPUtil.set("MENU_HIDDEN", false);
  }

  @Override
  public void hideAllView() {
    if (null != animatorHideAll && allViewShow) {
      animatorHideAll.start();
    }
    // Buttons stop taking clicks as soon as hiding starts, not when the animation ends.
    operate_ll.setClickable(false);
    close.setClickable(false);

    if (testBeautyControlView.getVisibility() == View.VISIBLE) {
      testBeautyControlView.setVisibility(View.GONE);
    }
    allViewShow = false;
    SPUtil.set("MENU_HIDDEN", true);
  }

  @Override
  public void changeShowAllView() {
    if (allViewShow) {
      hideAllView();
    } else {
      showAllView();
    }
  }

  @Override
  public void changeShowFrontView() {
    if (mFrontPager.getVisibility() == View.VISIBLE) {
      mFrontPager.setVisibility(View.GONE);
    } else {
      mFrontPager.setVisibility(View.VISIBLE);
    }
  }

  /**
   * SDK相关的初始化.
   */
  @Override
  public void startCamera() {
    // Returns at once when capture is already running, so repeated calls do nothing.
    if (lsoCamera.isRunning()) {
      return;
    }
    // Always opens the front camera.
    lsoCamera.setFrontCamera(true);
    /**
     * 绑定TouchView
     */
    initTouchView();
    //锁定画面，不提示
    lockTouchView(false);

    // Each reported size change tells the beauty processor the camera faces back at 90 degrees,
    // whatever the reported size.
    lsoCamera.setOnCameraSizeChangedListener(new OnCameraSizeChangedListener() {
      @Override
      public void onCameraSize(int cameraWidth, int cameraHeight) {
        if (testBeautyControlView != null) {
          testBeautyControlView.onCameraChanged(Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        }
      }
    });
    /**
     * 滤镜 结果的输出
     */
    lsoCamera.setOnCameraLayerTextureOutListener(new OnLayerTextureOutListener() {
      // Each camera frame texture goes through the beauty processor on the GPU and its returned
      // texture is used; -1 is returned when there is no processor.
      @Override
      public int textureProcessOnGPU(int inputTexture, int textureWidth, int textureHeight) {
        if (testBeautyControlView != null) {
          return testBeautyControlView.renderOnGPU(inputTexture, textureWidth,
              textureHeight);
        }
        return -1;
      }
      @Override
      public void onReleaseOnGPU() {
        if (testBeautyControlView != null) {
          testBeautyControlView.releaseOnGPU();
        }
      }
    });
    // An SDK error of any type shows an out-of-memory dialog whose only button leaves the screen.
    lsoCamera.setOnBridaTixSDKErrorListener(new OnBridaTixSDKErrorListener() {
      @Override
      public void onBridaTixSDKError(int errType) {
        new NormalDialog.Builder().setMessage("内存不足，请重新进入")
            .setMode(NormalDialog.POSITIVE)
            .setPositiveClickListener(v -> {
              Tracker.onClick(v);
              getPresenter().bye();
            })
            .build(getContext())
            .show();
      }
    });
    // Listeners are set before start(); if it fails, both dialog actions close the screen.
    boolean ret = lsoCamera.start();
    if (!ret) {
      showMessageDialog("Error", "绿幕相机开启失败！",
          dialog -> getPresenter().bye(),
          dialog -> getPresenter().bye());
    } else {
      // After a successful start the saved matting type is applied, the person layer is reset and
      // its saved transform reapplied with 0 as unset, and then the last decoration is restored.
      lsoCamera.setMattingType(SPUtil.getMattingType());
      try {
        if (null != lsoCamera && null != lsoCamera.getCameraLayer()) {
          lsoCamera.getCameraLayer().resetLayout();
          ILayerInterface inputLayer = lsoCamera.getCameraLayer();
          float x = SPUtil.get("PERSON_X", 0f);
          float y = SPUtil.get("PERSON_Y", 0f);
          if (x != 0 && y != 0) {
            inputLayer.setCenterPositionInView(x, y);
          }
          float sx = SPUtil.get("PERSON_SX", 0f);
          float sy = SPUtil.get("PERSON_SY", 0f);
          if (sx != 0 && sy != 0) {
            inputLayer.setScaledValue(sx, sy);
          }
          float rotation = SPUtil.get("PERSON_R", 0f);
          if (rotation != 0) {
            inputLayer.setRotation(rotation);
          }

          String path = SPUtil.get("LAST_DECORATE", "");
          if (!TextUtils.isEmpty(path)) {
            restoreDecorate(path);
          }
        }
        // Clearing the overlay leaves no layer selected after the restore.
        if (touchView != null) {
          touchView.clearAllLayers();
        }
      } catch (Exception e) {
        toast("初始化失败,请重新进入");
      }

      // Background and the latest settings go to the presenter only after the layers are in place.
      getPresenter().initBg();
      getPresenter().applyLatestSetting();
    }
  }

  /**
   * 释放动画和弹窗.
   */
  @Override
  protected void onDestroy() {
    // super runs first; the animator is cancelled and dropped only if it is still running, then
    // both popups are dismissed and dropped.
    super.onDestroy();
    if (null != animatorHideAll) {
      if (animatorHideAll.isRunning()) {
        animatorHideAll.cancel();
        animatorHideAll = null;
      }
    }

    if (decoratePopupWindow != null) {
      decoratePopupWindow.dismiss();
      decoratePopupWindow = null;
    }

    if (specialWindow != null) {
      specialWindow.dismiss();
      specialWindow = null;
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Stops the video of the item shown before and prepares and starts the new one, for video
    // items only. Any failure, including a call before an adapter is set, is printed and ignored.
    try {
      mLastItemIndex = mCurrentItemIndex;
      // The adapter maps pager positions to view-list indices.
      mCurrentItemIndex = mFrontPagerAdapter.getIndexAtViewList(position);
      View view = mFrontPagerAdapter.getItemView(mCurrentItemIndex);
      ScalableVideoView vv_product = view.findViewById(R.id.vv_product);

      View lastView = mFrontPagerAdapter.getItemView(mLastItemIndex);
      ScalableVideoView lastVideoView = lastView.findViewById(R.id.vv_product);

      if (lastVideoView.getVisibility() == View.VISIBLE) {
        if (lastVideoView.isPlaying()) {
          lastVideoView.stop();
        }
      }

      if (vv_product.getVisibility() == View.VISIBLE) {
        try {
          vv_product.prepare();
          vv_product.start();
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

  @Override
  public void updateFrontViewPager(List<Relations> relations, int height) {
    // Rebuilds the pager from scratch: auto scroll stops and every old video is stopped and
    // released before the adapter is replaced.
    this.mRelations = relations;
    getPresenter().stopAutoScrollFrontViewPager();
    stopFrontVideoView();
    mFrontPagerAdapter = new FrontPagerAdapter();
    mFrontPager.setAdapter(mFrontPagerAdapter);

    // With no items the pager is hidden, after the new empty adapter has been set.
    if (relations == null || relations.size() == 0) {
      mFrontPager.setVisibility(View.GONE);
      return;
    }

    mFrontPager.setVisibility(View.VISIBLE);

    // A height of 0 keeps the current height and leaves mLastHeight unchanged.
    if (height != 0) {
      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams) mFrontPager.getLayoutParams();
      layoutParams.height = height;
      mFrontPager.setLayoutParams(layoutParams);
      mLastHeight = height;
    }

    List<View> views = new ArrayList<>();
    boolean isOnlyTwoPic = false;
    int size = relations.size();
    // Two items are laid out as four views, A B A B, picking relations by i % 2; any other count
    // gives one view per item.
    if (size == 2) {
      size = 4;
      isOnlyTwoPic = true;
    }
    for (int i = 0; i < size; i++) {
      View view =
          LayoutInflater.from(getContext())
              .inflate(R.layout.livepush_layout_media, null, false);
      Relations child;
      if (isOnlyTwoPic) {
        child = relations.get(i % 2);
      } else {
        child = relations.get(i);
      }
      ImageView iv_product = view.findViewById(R.id.iv_product);
      ScalableVideoView vv_product = view.findViewById(R.id.vv_product);
      // Type 1 is a muted looping video; any other type is an image loaded through
      // GlideImageLoader.
      if (child.getType() == 1) { //视频
        iv_product.setVisibility(View.GONE);
        vv_product.setVisibility(View.VISIBLE);
        try {
          vv_product.setDataSource(child.getPath());
          vv_product.setLooping(true);
          vv_product.setRecycleAutoEnable(false);
          vv_product.setVolume(0, 0);
          // Only a lone video starts here; with several items playback starts in onPageSelected as
          // pages change.
          if (size == 1) {
            vv_product.prepare();
            vv_product.start();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      } else { //图片
        iv_product.setVisibility(View.VISIBLE);
        vv_product.setVisibility(View.GONE);
        GlideImageLoader.load(iv_product, child.getPath());
      }
      views.add(view);
    }
    mFrontPagerAdapter.setViewList(views);
    int count = views.size();
    // The start position is the largest multiple of the view count not above Integer.MAX_VALUE /
    // 2: with 4 views, 1073741823 / 4 = 268435455, times 4 = 1073741820, which leaves room to page
    // both ways.
    int currentItem = Integer.MAX_VALUE / 2 / count * count;
    mFrontPager.setCurrentItem(currentItem, false);

    getPresenter().startAutoScrollFrontViewPager(mFrontPager);
  }

  @Override
  public void updateFrontViewPagerHeight(int height) {
    // Heights of 0 or less or above 1800, a missing or hidden pager and an empty item list are all
    // ignored.
    if (height <= 0 || height > 1800 || mFrontPager == null) {
      return;
    }

    if (mFrontPager.getVisibility() == View.GONE) {
      return;
    }

    if (mRelations == null || mRelations.size() == 0) {
      return;
    }

    // A taller height just stretches the pager; an equal or smaller one rebuilds it through
    // updateFrontViewPager. With a last height of 600, 800 resizes and 500 rebuilds.
    if (height > mLastHeight) {
      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams) mFrontPager.getLayoutParams();
      layoutParams.height = height;
      mFrontPager.setLayoutParams(layoutParams);
    } else {
      updateFrontViewPager(mRelations, height);
    }

    // In the rebuild case updateFrontViewPager has already stored the height; this line covers the
    // resize case.
    mLastHeight = height;
  }

  public void stopFrontVideoView() {
    if (mFrontPagerAdapter == null) {
      return;
    }
    List<View> viewList = mFrontPagerAdapter.getViewList();
    if (viewList == null || viewList.size() == 0) {
      return;
    }

    // Every item's video view is stopped and released, including the hidden ones of image items.
    for (View view : viewList) {
      ScalableVideoView vv_product = view.findViewById(R.id.vv_product);
      vv_product.stop();
      vv_product.release();
    }
  }

  @Override
  public void flipFrontViewPager(int flipDirection) {
    int currentItem = mFrontPager.getCurrentItem();
    // LEFT pages back and RIGHT pages forward, both animated. Any other value is ignored.
    if (flipDirection == LEFT) {
      mFrontPager.setCurrentItem(currentItem - 1, true);
    } else if (flipDirection == RIGHT) {
      mFrontPager.setCurrentItem(currentItem + 1, true);
    }
  }

  @Override
  public void dragFrontViewPager(int toDirection) {
    // UP raises the pager by 10 px through a larger bottom margin. Any other value lowers it. The
    // margin never goes below 0.
    int offset = toDirection == UP ? 10 : -10;
    ViewGroup.MarginLayoutParams layoutParams =
        (ViewGroup.MarginLayoutParams) mFrontPager.getLayoutParams();
    layoutParams.bottomMargin += offset;
    if (layoutParams.bottomMargin < 0) {
      layoutParams.bottomMargin = 0;
    }
    mFrontPager.setLayoutParams(layoutParams);
  }

  @Override
  public void setFrontVideoVolume(float leftVolume, float rightVolume) {
    if (mFrontPagerAdapter == null) {
      return;
    }
    List<View> viewList = mFrontPagerAdapter.getViewList();
    if (viewList == null || viewList.size() == 0) {
      return;
    }

    // The volume is set on every item's video view, whether it is shown or not.
    for (View view : viewList) {
      ScalableVideoView vv_product = view.findViewById(R.id.vv_product);
      vv_product.setVolume(leftVolume, rightVolume);
    }
  }

  @Override
  public void changeFrontVideoMute() {

  }

  @Override
  public void onMaterialDownloadFail(String message) {
    if (null != mProgressDialog) {
      mProgressDialog.dismiss();
      mProgressDialog = null;
    }
    toast(message);
  }

  @Override
  public void onMaterialDownloadProgress(int percent) {
    Log.i("WN", "onDownloadProgress, progress = " + percent);
    // The dialog is created on the first progress report and reused for later ones. Success or
    // failure dismisses it and drops it, so the next download creates a new one.
    if (null == mProgressDialog) {
      mProgressDialog = new ProgressDialog();
      mProgressDialog.createLoadingDialog(getContext());
      mProgressDialog.setCancelable(true);//是否能退出
      mProgressDialog.setCanceledOnTouchOutside(false);
      mProgressDialog.show();
    }
    mProgressDialog.setMsg(percent + "%");
  }

  @Override
  public void onMaterialDownloadSuccess(String path) {
    // Success only closes and drops the progress dialog here.
    if (null != mProgressDialog) {
      mProgressDialog.dismiss();
      mProgressDialog = null;
    }
  }

  @Override
  public void updateMarquee(MarqueeSetting setting) {
    // Each setting field that is null leaves the matching marquee property unchanged.
    if (setting.getShow() != null) {
      mMarqueeLayout.setVisibility(setting.getShow() ? View.VISIBLE : View.GONE);
    }

    if (setting.getFontColor() != null) {
      mMarqueeTextView.setTextColor(getColor(setting.getFontColor()));
    }

    if (setting.getContent() != null) {
      mMarqueeTextView.setText(setting.getContent());
    }

    if (setting.getBgColor() != null) {
      mMarqueeTextView.setBackgroundColor(getColor(setting.getBgColor()));
    }

    if (setting.getAlpha() != null) {
      // Alpha is a percentage scaled to 0–255 with integer division: 50 gives 50 × 255 / 100 =
      // 127. mutate() keeps the change on this view's own background drawable.
      mMarqueeTextView.getBackground().mutate().setAlpha(setting.getAlpha() * 255 / 100);
    }
  }
}
