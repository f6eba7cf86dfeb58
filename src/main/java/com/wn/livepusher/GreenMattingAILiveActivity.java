/*
 * Runs a green-screen live camera screen that places the performer over a background video and
 * adds a background-music player, downloadable materials and product groups whose backgrounds are
 * switched by fling gestures. The activity serves as the presenter for GreenMattingAILiveViewImpl:
 * it builds the view in onCreate, receives its clicks and flings, and drives the view's lsoCamera
 * layers. Two dialog fragments hold the settings and music choices, and their listeners send
 * changes back here. Shared state is the current product and background indices, the
 * background-layer volume and mute flag, one MediaPlayer for music, and a wake lock that is held
 * only between onResume and onPause.
 */
package com.wn.livepusher;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridatix.common.bean.Constant;
import com.bridatix.common.bean.SpecailBean;
import com.bridatix.shoot.download.DownloadListener;
import com.bridatix.shoot.download.MaterialDownloader;
import com.bridatix.shoot.util.ShootResourceUtil;
import com.lansosdk.box.OnSetCompletedListener;
import com.lansosdk.videoeditor.oldVersion.LanSongUtil;
import com.wn.chanf.mvp.BaseView;
import com.wn.doujia.R;
import com.wn.doujia.WnApp;
import com.wn.doujia.module.WnModule;
import com.wn.livepusher.adapter.FrontPagerAdapter;
import com.wn.livepusher.base.BaseGreenMattingLiveActivity;
import com.wn.livepusher.listener.OnSettingChangeListener;
import com.wn.livepusher.model.AudioSetting;
import com.wn.livepusher.model.BgList;
import com.wn.livepusher.model.BgmItem;
import com.wn.livepusher.model.FlingDirection;
import com.wn.livepusher.model.GreenMattingTypeSetting;
import com.wn.livepusher.model.GreenSetting;
import com.wn.livepusher.model.MarqueeSetting;
import com.wn.livepusher.model.MaterialUseMode;
import com.wn.livepusher.model.MultiSetting;
import com.wn.livepusher.model.NewProductItem;
import com.wn.livepusher.model.OtherSetting;
import com.wn.livepusher.model.Relations;
import com.wn.livepusher.view.GreenMattingAILiveViewImpl;
import com.wn.utils.NormalDialog;
import com.wn.utils.SPUtil;
import com.wn.utils.StatUtils;
import com.wn.utils.toast.ToastUtils;

import java.io.IOException;
import java.util.List;

public class GreenMattingAILiveActivity extends BaseGreenMattingLiveActivity implements Contract.GreenMattingLivePresenter {

    private static final String PUSHER_AUDIO_FRAGMENT = "pusher_audio_fragment";
    private static final String PUSHER_COMMON_SETTING_FRAGMENT = "pusher_common_setting_fragment";

    /**
     * Log tag used by the music-player error paths.
     */
    private static final String TAG = "GreenMattingLiveActivity";

    /**
     * 背景音效Dialog
     */
    private BgmDialogFragment mBgmDialogFragment;

    /**
     * Settings dialog; created once in initFragment, and its listener applies marquee, audio,
     * mirror and front-pager height changes to the view.
     */
    private SettingDialogFragment mSettingDialogFragment;

    /**
     * Created on the main thread with the activity, so the auto-scroll runnable and the delayed
     * popup setup run on the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Checked by the auto-scroll runnable before it moves a page and re-posts itself;
     * stopAutoScrollFrontViewPager sets it so a run already underway does not schedule another.
     */
    private boolean mStopAutoScroll = false;
    private Runnable mAutoScrollRunnable = null;

    private Contract.GreenMattingLiveView mGreenMattingLiveView;

    private ShootResourceUtil shootResourceUtil;

    private MediaPlayer mBgmPlayer;

    private boolean mGreenMateMute = false;
    /**
     * Background-layer volume used when a background video is set and when unmuting; onAudioChange
     * replaces it with the user's chosen value.
     */
    private float mDefaultGreenMattingVolume = 0.7f;

    /**
     * True only after pauseBgm has actually paused a playing track, so changePauseBgm can tell
     * whether to resume or pause.
     */
    private boolean mPaused = false;

    /**
     * Starts as EASY; onMaterialUseModeChange updates it, and materialUseMode returns it to the
     * view.
     */
    private MaterialUseMode mLastMaterialUseMode = MaterialUseMode.EASY;

    private boolean mVip = false;

    private String mGreenVideoPath = "";
    private PowerManager.WakeLock wakeLock;

    /**
     * Lets onResume skip hiding the navigation bar on the first resume, because onCreate has
     * already hidden it.
     */
    private boolean mIsFirst = true;

    /**
     * Position in mProductList; switchProduct moves it and wraps at both ends.
     */
    private int mCurProductIndex = 0;
    /**
     * Position in the current product's background list; switchBg resets it to 0 each time the
     * product changes.
     */
    private int mCurBgIndex = 0;

    private NewProductItem mCurProduct;
    private BgList mCurBg = null;
    private List<Relations> mCurRelations;
    private List<NewProductItem> mProductList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the view implementation is built, because that view needs the
        // inflated layout of this activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.green_matting_camera_live_ai_layout);
        LanSongUtil.hideBottomUIMenu(this);
        initData();
        // The view receives this activity both as context and as presenter, together with the
        // green video path held at this point, which getIntentData fills from the launching
        // intent.
        mGreenMattingLiveView = new GreenMattingAILiveViewImpl(this, this, mGreenVideoPath);
        initFragment();
        // The special-effects popup is set up 200 ms later on the main handler, not during
        // onCreate.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGreenMattingLiveView.initShootSpecialPopupWindow(GreenMattingAILiveActivity.this);
            }
        }, 200);
        ToastUtils.setGravity(Gravity.TOP, 0, 100);
        // Keeps the screen on while the activity is shown; the wake lock taken in onResume does
        // the same.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatUtils.upload("show_live_ai");
    }

    /**
     * Gets the shared resource helper and prepares its backgrounds and filters once; later calls
     * do nothing while the field is set.
     */
    private void initData() {
        if (shootResourceUtil == null) {
            shootResourceUtil = ShootResourceUtil.getInstance(WnApp.getInstance());
            shootResourceUtil.prepareBgResAndFilters();
        }
    }


    @Override
    public ShootResourceUtil getShootResourceUtil() {
        if (shootResourceUtil == null) {
            shootResourceUtil = ShootResourceUtil.getInstance(WnApp.getInstance());
            shootResourceUtil.prepareBgResAndFilters();
        }
        return shootResourceUtil;
    }

    @Override
    public void applyLatestSetting() {
        mSettingDialogFragment.initMarquee();
        mSettingDialogFragment.initGreen();
        mSettingDialogFragment.initAudio();
        mSettingDialogFragment.initMulti();
        mSettingDialogFragment.initOther();
    }

    @Override
    public void getIntentData() {
        // An is_vip extra of 1 marks a VIP user; a missing extra or any other value counts as
        // non-VIP.
        Intent intent = getIntent();
        int isVip = intent.getIntExtra("is_vip", 0);
        mVip = isVip == 1;
        mGreenVideoPath = intent.getStringExtra("green_video_path");
    }

    @Override
    public void initBg() {

    }

    @Override
    public void clickSetting() {
        toggleSettingDialogFragment();
    }

    @Override
    public void clickAudioEffect() {
        toggleBgmDialogFragment();
    }

    @Override
    public void clickPro() {
        Intent intent = new Intent();
        intent.putExtra("respond", "productSetting");
        setResult(WnModule.REQUEST_CODE, intent);
        bye();
    }

    @Override
    public void bye() {
        super.bye();
    }

    @Override
    public void clickPush() {
        Intent intent = new Intent();
        intent.putExtra("respond", "livePlatform");
        setResult(WnModule.REQUEST_CODE, intent);
        bye();
    }


    /**
     * Each fragment is created only once; later calls keep the existing instances and listeners.
     */
    private void initFragment() {
        if (mSettingDialogFragment == null) {
            mSettingDialogFragment = new SettingDialogFragment();
            // Closing either dialog shows the live view's controls again.
            mSettingDialogFragment.setOnDismissListener(() -> mGreenMattingLiveView.showAllView());
            mSettingDialogFragment.setOnSettingChangeListener(new OnSettingChangeListener() {

                @Override
                public void onGreenChange(GreenSetting greenSetting) {

                }

                @Override
                public void onMarqueeChange(MarqueeSetting marqueeSetting) {
                    mGreenMattingLiveView.updateMarquee(marqueeSetting);
                }

                @Override
                public void onAudioChange(AudioSetting audioSetting) {

                    // A new volume is stored even when no background layer exists yet, so the next
                    // setBackGroundVideoPath starts at that level.
                    if (audioSetting.getGreenMattingVolume() != null) {
                        mDefaultGreenMattingVolume = audioSetting.getGreenMattingVolume();
                        if (mGreenMattingLiveView.lsoCamera.getBackGroundLayer() != null) {
                            mGreenMattingLiveView.lsoCamera.getBackGroundLayer().setAudioVolume(mDefaultGreenMattingVolume);
                        }
                    }

                    // Handled after the volume, so if both arrive together unmuting uses the new
                    // level: with volume 0.5 and mute false the layer ends at 0.5, and with mute
                    // true it ends at 0.
                    if (audioSetting.getMicMute() != null) {
                        if (mGreenMattingLiveView.lsoCamera.getBackGroundLayer() != null) {
                            mGreenMattingLiveView.lsoCamera.getBackGroundLayer().setAudioVolume(audioSetting.getMicMute() ? 0 : mDefaultGreenMattingVolume);
                        }
                    }

                }

                @Override
                public void onOtherChange(OtherSetting otherSetting) {
                    if (otherSetting.getMirror() != null) {
                        // Applies mirroring to the camera layer. If that layer is absent, the
                        // NullPointerException is caught and the user is shown a dialog whose
                        // button closes the activity; the height update below is then skipped.
                        try {
                            mGreenMattingLiveView.lsoCamera.getCameraLayer().setLayerMirror(otherSetting.getMirror(), false);
                        } catch (NullPointerException e) {
                            mGreenMattingLiveView.showConfirmDialog("运行异常", "请退出当前当前界面重新进入", new BaseView.OnDialogClickListener() {
                                @Override
                                public void onClick(int which) {
                                    finish();
                                }
                            });
                            return;
                        }
                    }

                    // Heights of zero or below are ignored, so the front pager keeps its current
                    // height.
                    if (otherSetting.getFrontHeight() > 0) {
                        mGreenMattingLiveView.updateFrontViewPagerHeight(otherSetting.getFrontHeight());
                    }
                }

                @Override
                public void onMultiChange(MultiSetting multiSetting) {

                }

                @Override
                public void onGreenMattingTypeChange(GreenMattingTypeSetting greenMattingTypeSetting) {

                }
            });
            // Loads the saved configuration once the listener is attached, so change callbacks
            // raised during loading already reach the view.
            mSettingDialogFragment.loadConfig();
        }
        if (mBgmDialogFragment == null) {
            mBgmDialogFragment = new BgmDialogFragment();
            mBgmDialogFragment.setOnCancelListener(() -> mGreenMattingLiveView.showAllView());
            // Selecting an item starts it at once through playBGM, replacing any track that is
            // playing.
            mBgmDialogFragment.setOnBgmItemClickListener(bgmItem -> playBGM(bgmItem));
            //初始化自己导入音频 --- start
            mBgmDialogFragment.loadMyBgmData();
            //初始化自己导入音频 --- end
        }
    }

    private void toggleBgmDialogFragment() {
        // Showing and hiding share one fragment tag, so the fragment manager finds the same dialog
        // on each toggle.
        mBgmDialogFragment.toggle(getSupportFragmentManager(), PUSHER_AUDIO_FRAGMENT);
    }

    private void toggleSettingDialogFragment() {
        mSettingDialogFragment.toggle(getSupportFragmentManager(), PUSHER_COMMON_SETTING_FRAGMENT);
    }

    @Override
    public void startAutoScrollFrontViewPager(final ViewPager viewPager) {
        FrontPagerAdapter adapter = (FrontPagerAdapter) viewPager.getAdapter();
        if (adapter.getViewList() == null || adapter.getViewList().size() == 0
                || adapter.getViewList().size() == 1) {
            return;
        }
        if (mAutoScrollRunnable == null) {
            mAutoScrollRunnable = () -> {
                if (!mStopAutoScroll) {
                    int curItem = viewPager.getCurrentItem();
                    viewPager.setCurrentItem(curItem + 1, true);
                    // The delay is read again on each step, so a duration changed in settings
                    // applies from the next page onward.
                    mHandler.postDelayed(mAutoScrollRunnable, mSettingDialogFragment.playFrontMediaDuration());
                }
            };
        }
        // Clears the stop flag left by an earlier stop, otherwise the first run would exit without
        // scrolling.
        mStopAutoScroll = false;
        mHandler.postDelayed(mAutoScrollRunnable, mSettingDialogFragment.playFrontMediaDuration());
    }

    @Override
    public void stopAutoScrollFrontViewPager() {
        // The flag stops a run already underway from re-posting; removeCallbacks drops the run
        // still waiting in the queue.
        mStopAutoScroll = true;
        if (mAutoScrollRunnable != null) {
            mHandler.removeCallbacks(mAutoScrollRunnable);
        }
    }

    @Override
    public void startVideoDownload(final SpecailBean specailBean) {
        // Downloads the material named by the bean as an .mp4. Download callbacks are passed to
        // the UI thread with runOnUiThread before the view is touched.
        MaterialDownloader materialDownloader = new MaterialDownloader(WnApp.getInstance(), specailBean.title, specailBean.mvPath,".mp4");
        materialDownloader.start(new DownloadListener() {
            @Override
            public void onDownloadFail(String msg) {
                runOnUiThread(() -> mGreenMattingLiveView.onMaterialDownloadFail(msg));
            }

            @Override
            public void onDownloadProgress(int progress) {
                runOnUiThread(() -> mGreenMattingLiveView.onMaterialDownloadProgress(progress));
            }

            @Override
            public void onDownloadSuccess(final String filePath) {
                // The local path replaces the remote one in the bean and is saved under the bean's
                // id, so later uses can find the downloaded file; then it becomes the background
                // video.
                specailBean.mvPath = filePath;
                SPUtil.set(String.valueOf(specailBean.id), filePath);
                runOnUiThread(() -> {
                    mGreenMattingLiveView.onMaterialDownloadSuccess(filePath);
                    setBackGroundVideoPath(specailBean.mvPath);
                });
            }
        });
    }

    @Override
    public void startDecorateDownload(final SpecailBean specailBean) {
        // Same download flow as startVideoDownload, but the finished file is added as a decoration
        // layer rather than set as the background.
        MaterialDownloader materialDownloader = new MaterialDownloader(WnApp.getInstance(), specailBean.title, specailBean.mvPath,".mp4");
        materialDownloader.start(new DownloadListener() {
            @Override
            public void onDownloadFail(String msg) {
                runOnUiThread(() -> mGreenMattingLiveView.onMaterialDownloadFail(msg));
            }

            @Override
            public void onDownloadProgress(int progress) {
                runOnUiThread(() -> mGreenMattingLiveView.onMaterialDownloadProgress(progress));
            }

            @Override
            public void onDownloadSuccess(final String filePath) {
                specailBean.mvPath = filePath;
                SPUtil.set(String.valueOf(specailBean.id), filePath);
                runOnUiThread(() -> {
                    mGreenMattingLiveView.onMaterialDownloadSuccess(filePath);
                    mGreenMattingLiveView.addDecorate(specailBean.mvPath);
                });
            }
        });
    }


    private void initBgmPlayer() {
        // A MediaPlayer only accepts a new data source from the idle state, so an existing player
        // is stopped if it is playing and then reset rather than recreated.
        if (mBgmPlayer == null) {
            mBgmPlayer = new MediaPlayer();
        } else {
            if (mBgmPlayer.isPlaying()) {
                mBgmPlayer.stop();
            }
            //用于切换音频源
            mBgmPlayer.reset();
        }
    }

    private void playBGM(BgmItem item) {
        //暂时只支持一份背景音乐, 先停掉上一份, 再重新播放
        initBgmPlayer();
        // 内置音频从 assets 读取, 其余按文件路径读取
        if (item.getId() < 20) {
            // Items with ids below 20 are opened from assets through a file descriptor with offset
            // and length, because an asset is not a standalone file path; for example id 5 takes
            // this branch and id 20 takes the path branch.
            AssetFileDescriptor fd = null;
            try {
                fd = WnApp.getInstance().getAssets().openFd(item.getPath());
                mBgmPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                mBgmPlayer.prepareAsync();
                mBgmPlayer.setOnPreparedListener(mp -> {
                    //Music Player-仅在缓冲成功后调用播放
                    mBgmPlayer.start();
                });
                // When a track finishes or fails, the player is released and set to null, so the
                // next playBGM builds a new one.
                mBgmPlayer.setOnCompletionListener(mp -> {
                    releaseBgmPlayer();
                });
                mBgmPlayer.setOnErrorListener((mp, what, extra) -> {
                    releaseBgmPlayer();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                });
            } catch (IOException e) {
                Log.e(TAG, "Play asset sound failed ", e);
                releaseBgmPlayer();
                mGreenMattingLiveView.toastShort("音频播放失败");
                if (fd != null) {
                    try {
                        fd.close();
                    } catch (Exception closeException) {
                        e.printStackTrace();
                    }
                }
                return;
            } finally {
                if (fd != null) {
                    try {
                        fd.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Finally, close fd ", e);
                    }
                }
            }
        } else {
            try {
                // Files outside assets are opened by path and prepared synchronously; an
                // IOException releases the player and shows a short failure toast.
                mBgmPlayer.setDataSource(item.getPath());
                mBgmPlayer.prepare();
                mBgmPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        //Music Player-仅在缓冲成功后调用播放
                        mBgmPlayer.start();
                    }
                });
                mBgmPlayer.setOnCompletionListener(mp -> {
                    releaseBgmPlayer();
                });
                mBgmPlayer.setOnErrorListener((mp, what, extra) -> {
                    Log.d(TAG, "Play local sound onError: " + what + ", " + extra);
                    releaseBgmPlayer();
                    return true;
                });
            } catch (IOException e) {
                //Music Player-准备播放音频源 -- 设置源头失败, 停止播放
                e.printStackTrace();
                releaseBgmPlayer();
                mGreenMattingLiveView.toastShort("音频播放失败");
            }
        }
    }

    @Override
    public void changePauseBgm() {
        if (mPaused) {
            resumeBgm();
        } else {
            pauseBgm();
        }
    }

    @Override
    public void changeGreenMattingMute() {
        // Mute toggles between 0 and the last chosen volume, so unmuting returns to the user's
        // level instead of a fixed one. Before a background is set there is nothing to mute.
        if (mGreenMattingLiveView.lsoCamera.getBackGroundLayer() == null) {
            return;
        }
        if (mGreenMateMute) {
            mGreenMattingLiveView.lsoCamera.getBackGroundLayer().setAudioVolume(mDefaultGreenMattingVolume);
            mGreenMateMute = false;
        } else {
            mGreenMattingLiveView.lsoCamera.getBackGroundLayer().setAudioVolume(0);
            mGreenMateMute = true;
        }
    }

    private void pauseBgm() {
        // Pauses only a track that is playing, so mPaused is never set when nothing was playing.
        if (mBgmPlayer != null && mBgmPlayer.isPlaying()) {
            mBgmPlayer.pause();
            mPaused = true;
        }
    }

    private void resumeBgm() {
        // Resumes only after a pause made by pauseBgm; with no player or no earlier pause it does
        // nothing.
        if (mBgmPlayer != null && mPaused) {
            mBgmPlayer.start();
            mPaused = false;
        }
    }

    private void stopBgm() {
        if (mBgmPlayer != null) {
            mBgmPlayer.stop();
        }
    }

    private void releaseBgmPlayer() {
        // Setting the field to null lets initBgmPlayer and the pause and resume checks treat the
        // player as absent.
        if (mBgmPlayer != null) {
            mBgmPlayer.release();
            mBgmPlayer = null;
        }
    }

    private void playNineBgm(int num) {
        if (mBgmDialogFragment == null) return;
        List<BgmItem> bgmItemList = mBgmDialogFragment.getBgmItemList();
        if (bgmItemList == null || bgmItemList.size() == 0 || --num >= bgmItemList.size()) {
            return;
        }
        playBGM(bgmItemList.get(num));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wake lock is acquired on each resume, as onPause releases it.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "CameraMatting");
            wakeLock.acquire();
        }
        // The camera resumes asynchronously and preview starts only in the completion callback,
        // after the camera is ready again.
        if (mGreenMattingLiveView.lsoCamera != null)
            mGreenMattingLiveView.lsoCamera.onResumeAsync(() -> mGreenMattingLiveView.startCamera());
        if (!mIsFirst) {
            LanSongUtil.hideBottomUIMenu(this);
        }
        mIsFirst = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the camera before the wake lock is released.
        mGreenMattingLiveView.lsoCamera.onPause();
        // The wake lock is held only while the screen shows: onResume takes a new one.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Cleared so the null check in onResume creates and acquires a new lock.
        wakeLock = null;
    }

    private void initProductList() {
        mCurProduct = null;
        mCurRelations = null;
        String productSettingStr = SPUtil.get("PRODUCT_SETTING", "");
        if (!TextUtils.isEmpty(productSettingStr)) {
            Gson gson = new Gson();
            mProductList = gson.fromJson(productSettingStr, new TypeToken<List<NewProductItem>>() {
            }.getType());
        }
        switchProduct(0, 0);
    }

    /**
     * Mode 1 moves to the next product and wraps from the last to the first; mode -1 moves back
     * and wraps from 0 to the last. With 3 groups, index 2 and mode 1 give 0, and index 0 and mode
     * -1 give 2. An empty or null list, an unknown mode or a null entry shows a toast and leaves
     * the current product as it was.
     */
    private void switchProduct(int mode, int index) {
        if (mProductList == null || mProductList.size() == 0) {
            mGreenMattingLiveView.toastShort("产品组列表为空");
            return;
        }
        if (mode == 0) {
            mCurProductIndex = 0;
        } else if (mode == 1) {
            if (mCurProductIndex == mProductList.size() - 1) {
                mCurProductIndex = 0;
            } else {
                ++mCurProductIndex;
            }
        } else if (mode == -1) {
            if (mCurProductIndex == 0) {
                mCurProductIndex = mProductList.size() - 1;
            } else {
                --mCurProductIndex;
            }
        } else if (mode == 2) {
            if (index > mProductList.size() - 1) {
                mGreenMattingLiveView.toastShort("产品组" + (index + 1) + "不存在");
                return;
            } else {
                mCurProductIndex = index;
            }
        } else {
            mGreenMattingLiveView.toastShort("操作失败");
            return;
        }
        if (mCurProductIndex > mProductList.size() - 1) {
            mGreenMattingLiveView.toastShort("产品组下标越界");
            return;
        }
        if (mProductList.get(mCurProductIndex) == null) {
            mGreenMattingLiveView.toastShort("产品组为空");
            return;
        }
        mCurProduct = mProductList.get(mCurProductIndex);
        int groupNumber = mCurProductIndex + 1;
        // Group numbers start at 1 and take a leading zero below 10: index 4 shows "05-" and index
        // 11 shows "12-", followed by the product name.
        mGreenMattingLiveView.toastShort((groupNumber < 10 ? "0" + groupNumber : groupNumber) + "-" + mCurProduct.getName());
        // Changing the product always starts again at its first background.
        switchBg(0);
    }

    /**
     * Steps through the current product's backgrounds with the same wrap rules as switchProduct.
     * It needs a non-null product with at least one background, and only modes 0, 1 and -1 are
     * accepted.
     */
    private void switchBg(int mode) {
        if (mCurProduct == null) {
            mGreenMattingLiveView.toastShort("当前产品组为空");
            return;
        }
        if (mCurProduct.getBgList() == null || mCurProduct.getBgList().size() == 0) {
            mGreenMattingLiveView.toastShort("当前产品组未设置背景");
            return;
        }
        if (mode == 0) {
            mCurBgIndex = 0;
        } else if (mode == 1) {
            if (mCurBgIndex == mCurProduct.getBgList().size() - 1) {
                mCurBgIndex = 0;
            } else {
                ++mCurBgIndex;
            }
        } else if (mode == -1) {
            if (mCurBgIndex == 0) {
                mCurBgIndex = mCurProduct.getBgList().size() - 1;
            } else {
                --mCurBgIndex;
            }
        } else  {
            mGreenMattingLiveView.toastShort("操作失败");
            return;
        }
        if (mCurBgIndex > mCurProduct.getBgList().size() - 1) {
            mGreenMattingLiveView.toastShort("当前背景下标越界");
            return;
        }
        if (mCurProduct.getBgList().get(mCurBgIndex) == null) {
            mGreenMattingLiveView.toastShort("当前背景为空");
            return;
        }
        mCurBg = mCurProduct.getBgList().get(mCurBgIndex);
        // The background video is set first, then the background's relations fill the front pager,
        // using the page height from the settings dialog.
        setBackGroundVideoPath(mCurBg.getPath());
        mCurRelations = mCurBg.getRelations();
        mGreenMattingLiveView.updateFrontViewPager(mCurRelations, mSettingDialogFragment.getViewPageHeight());
    }

    @Override
    public void onProGreenFling(FlingDirection direction) {
        // Up and down move to the next and previous background of the current product, left and
        // right to the next and previous product; the index argument is unused in these modes.
        switch (direction) {
            case UP:
                switchBg(1);
                break;
            case DOWN:
                switchBg(-1);
                break;
            case LEFT:
                switchProduct(1, 0);
                break;
            case RIGHT:
                switchProduct(-1, 0);
                break;
        }
    }

    @Override
    public void onMaterialUseModeChange(MaterialUseMode materialUseMode) {
        // Only an actual change of mode does anything. Switching to EASY clears the front pager
        // with null relations and height 0; other modes are only recorded.
        if (mLastMaterialUseMode != materialUseMode) {
            if (materialUseMode == MaterialUseMode.EASY) {
                mGreenMattingLiveView.toastShort("已为您切换简洁模式");
                mGreenMattingLiveView.updateFrontViewPager(null, 0);
            }
            mLastMaterialUseMode = materialUseMode;
        }
    }

    @Override
    public void setBackGroundVideoPath(String path) {
        // Each background starts at the stored volume, not at the mute state that
        // changeGreenMattingMute tracks.
        mGreenMattingLiveView.lsoCamera.setBackGroundPath(path, mDefaultGreenMattingVolume, new OnSetCompletedListener() {
            @Override
            public void onSuccess(boolean b) {

            }
        });
    }

    @Override
    public MaterialUseMode materialUseMode() {
        return mLastMaterialUseMode;
    }

    @Override
    public boolean vip() {
        return mVip;
    }

    @Override
    public void buyVip() {
        Intent intent = new Intent();
        intent.putExtra("respond", "vip");
        setResult(WnModule.REQUEST_CODE, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This request and result pair is ignored.
        if (requestCode == 1666 && resultCode == 2004) {
            return;
        } else if (requestCode == Constant.SELECT_BG){
            // Only the first selected item is used as the background; the selection is then
            // cleared so it is not applied again.
            if (localMediaLoader.getSelects().size() > 0) {
                setBackGroundVideoPath(localMediaLoader.getSelects().get(0).path);
            }
            localMediaLoader.cancelSelected();
        } else if (requestCode == Constant.LIVE_DECORATE_RESULT_CODE && resultCode == Constant.DEFAULT_CODE) {
            // Only the first selected media file is added as a decoration. The selection is then
            // cleared.
            if (localMediaLoader.getSelects() != null && localMediaLoader.getSelects().size() != 0) {
                mGreenMattingLiveView.addDecorate(localMediaLoader.getSelects().get(0).path);
            }
            localMediaLoader.cancelSelected();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is destroyed and the front pager cleared before the music and resource
        // helpers are released.
        mGreenMattingLiveView.lsoCamera.onDestroy();
        mGreenMattingLiveView.updateFrontViewPager(null, 0);
        stopBgm();
        releaseBgmPlayer();
        if (shootResourceUtil != null) {
            shootResourceUtil.release();
            shootResourceUtil = null;
        }
        // Releases a lock that is still held if the activity is destroyed without passing through
        // onPause.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        StatUtils.upload("hide_live_ai");
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; the activity closes only when the positive button is
        // pressed.
        new NormalDialog.Builder()
                .setMessage("确认退出？")
                .setMode(NormalDialog.NEGATIVE_POSITIVE)
                .setPositiveClickListener(v -> finish())
                .build(this)
                .show();
    }


}
