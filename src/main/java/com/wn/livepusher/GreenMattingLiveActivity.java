/*
 * Runs a live green-screen matting screen: a camera preview is keyed against a background video,
 * overlaid with a scrolling front pager, decorations and optional sound effects, and can be pushed
 * live through screen capture. onCreate prepares resources, builds the view implementation, the
 * two dialog fragments and a UDP server. Afterwards hardware keys, a virtual keyboard and a second
 * camera all arrive as callbacks that drive the same switching methods. The product-group and
 * background indices are persisted through SPUtil so the last choice is restored. A live push
 * starts a foreground service, builds a Publisher and asks for capture consent, and
 * onActivityResult starts capture and streaming once the user agrees.
 */
package com.wn.livepusher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridatix.common.bean.Constant;
import com.bridatix.common.bean.SpecailBean;
import com.bridatix.common.util.FileUtil;
import com.bridatix.shoot.download.DownloadListener;
import com.bridatix.shoot.download.MaterialDownloader;
import com.bridatix.shoot.util.ShootResourceUtil;
import com.lansosdk.box.LSOCamLayer;
import com.lansosdk.box.OnRemoveCompletedListener;
import com.lansosdk.box.OnSetCompletedListener;
import com.lansosdk.videoeditor.LSOMattingType;
import com.lansosdk.videoeditor.oldVersion.LanSongUtil;
import com.netease.LSMediaCapture.Statistics;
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
import com.wn.livepusher.model.KeyboardItem;
import com.wn.livepusher.model.MarqueeSetting;
import com.wn.livepusher.model.MaterialUseMode;
import com.wn.livepusher.model.MultiSetting;
import com.wn.livepusher.model.NewProductItem;
import com.wn.livepusher.model.OtherSetting;
import com.wn.livepusher.model.Relations;
import com.wn.livepusher.multi.Contants;
import com.wn.livepusher.multi.base.DecodeManager;
import com.wn.livepusher.multi.decode.HardwareDecoder;
import com.wn.livepusher.multi.net.udp.NettyReceiverHandler;
import com.wn.livepusher.multi.net.udp.NettyServer;
import com.wn.livepusher.view.GreenMattingLiveViewImpl;
import com.wn.livestreamingcapture.ConfigActivity;
import com.wn.livestreamingcapture.Publisher;
import com.wn.livestreamingcapture.PublisherService;
import com.wn.livestreamingcapture.TCScreenRecordService;
import com.wn.livestreamingcapture.util.ToastUtil;
import com.wn.utils.NormalDialog;
import com.wn.utils.SPUtil;
import com.wn.utils.StatUtils;
import com.wn.utils.WebviewDialog;
import com.wn.utils.toast.ToastUtils;

import java.io.IOException;
import java.util.List;

/**
 * Acts as the presenter for the view contract and as the frame callback of the NettyServer, so
 * both UI events and network packets end up in methods of this one object.
 */
public class GreenMattingLiveActivity extends BaseGreenMattingLiveActivity implements Contract.GreenMattingLivePresenter,
        NettyReceiverHandler.FrameResultedCallback {

    /**
     * Only the NO_RENDER code is requested in startLivePush, but onActivityResult treats both
     * codes the same way.
     */
    private static final int CAPTURE_PERMISSION_REQUEST_CODE = 11;
    private static final int CAPTURE_PERMISSION_REQUEST_CODE_NO_RENDER = 12;
    private static final String TAG = "GreenMattingLiveActivity";
    /**
     * The three tags are passed to the fragments' toggle calls so each dialog can be found again
     * in the fragment manager.
     */
    private static final String PUSHER_AUDIO_FRAGMENT = "pusher_audio_fragment";
    private static final String PUSHER_PRO_FRAGMENT = "pusher_bg_front_fragment";
    private static final String PUSHER_COMMON_SETTING_FRAGMENT = "pusher_common_setting_fragment";
    /**
     * Created while the activity is constructed, so it posts to the main thread; used for the
     * auto-scroll loop, the delayed matting strength and the keyboard commands that come from the
     * network.
     */
    private Handler mHandler = new Handler();
    /**
     * Checked by the auto-scroll runnable before each page move; a runnable that is already queued
     * still runs once but does not repost itself when this is true.
     */
    private boolean mStopAutoScroll = false;
    private Runnable mAutoScrollRunnable = null;
    private SettingDialogFragment mSettingDialogFragment;
    private BgmDialogFragment mBgmDialogFragment;
    private Contract.GreenMattingLiveView mGreenMattingLiveView;
    private MediaPlayer mBgmPlayer;  //音效播放器
    private boolean mGreenMateMute = false;         //是否关闭扣绿幕工作音频图像
    /**
     * Remembered separately from the layer so that unmuting, or a background set later, goes back
     * to the last chosen level rather than to a fixed one.
     */
    private float mDefaultGreenMattingVolume = 0.7f;      //扣绿幕工作音频图像默认音量

    /**
     * Set only when pauseBgm really paused a playing player; resumeBgm starts playback again only
     * while it is true.
     */
    private boolean mPaused = false;


    private PowerManager.WakeLock wakeLock;  //运行锁
    /**
     * Starts as EASY, so an early onMaterialUseModeChange(EASY) changes nothing and shows no
     * toast.
     */
    private MaterialUseMode mLastMaterialUseMode = MaterialUseMode.EASY;  //作品创建模式     EASY       PRO
    private boolean mVip = false;                       //是否vip
    private boolean mIsDecorate = false;                //是否道具装扮
    private boolean mProductSetting = false;            //是否是产品设置
    /**
     * Read from the launching intent; together with a non-null publishParam it makes initBg start
     * the live push.
     */
    private boolean mIsPush = false;               //是否开启推流
    private String mGreenVideoPath = "";                //绿幕视频地址

    private ShootResourceUtil shootResourceUtil;        //资源解析类,可获得扣绿幕资源，给视频添加效果

    /**
     * Tracks the visibility the code last gave the camera layer; both the numpad Enter key and the
     * virtual keyboard flip it and apply the new value.
     */
    private boolean mCameraLayerVisible = true;         //相机层是否可见

    private ConfigActivity.PublishParam publishParam;     //推流参数

    /**
     * Turns true on the first video packet from the second camera; nothing in this class sets it
     * back to false.
     */
    private boolean mMultiConnect;                  //机位2是否已连接
    /**
     * Kept here so each opening of the settings dialog can be told the current virtual keyboard
     * state.
     */
    private boolean mVirtualKeyboardConnect;

    private enum PublishState {
        INIT, STARTING, STARTED, STOPPING
    }

    /**
     * Both toast helpers anchor the message to the root container view of the layout.
     */
    private void showToast(String message) {
        ToastUtil.success(findViewById(R.id.shoot_video_container_all_view_rl), message).show();
    }

    private void showToastErr(String message) {
        ToastUtil.failed(findViewById(R.id.shoot_video_container_all_view_rl), message).show();
    }

    /**
     * A context that is not an Activity has no task to start into, so Android needs
     * FLAG_ACTIVITY_NEW_TASK in that case.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, GreenMattingLiveActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: resources are prepared before the view is built, the fragments that hold
        // the settings exist before the network server starts, and onVideoData relies on the
        // settings fragment once frames arrive.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.green_matting_camera_live_layout);
        LanSongUtil.hideBottomUIMenu(this);
        initData();                                                                //绿幕资源初始化
        mGreenMattingLiveView = new GreenMattingLiveViewImpl(this, this, mGreenVideoPath);
        initFragment();  //推流界面底部Fragment初始化

        // Sets the global toast position for ToastUtils: at the top, 100 pixels down.
        ToastUtils.setGravity(Gravity.TOP, 0, 100);

        // Opens the UDP server on the fixed multi-camera port; from here on onVideoData, onRotate
        // and onKeyboardClick can be called.
        initNetty();              //多机位
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //设置不自动锁屏
        StatUtils.upload("show_live");      //埋点，跳转至直播推流界面

    }

    /**
     * Chooses the material mode. A product-setting launch, or a stored LIVE_MODE of 1, goes to PRO
     * and loads the saved product groups. Otherwise it stays in the simple mode with a decoration
     * or effect popup and the default background. A push is started last, once the background is
     * set.
     */
    @Override
    public void initBg() {
        if (!mProductSetting) {                           //非产品组设置模式
            if (SPUtil.get("LIVE_MODE", 0) == 1) {            //如果是PRO模式
                onMaterialUseModeChange(MaterialUseMode.PRO);
                initProductList();                                        //初始化产品组列表
            } else {
                if (mIsDecorate) {
                    mGreenMattingLiveView.initShootDecoratePopupWindow(this);  //获取预制装饰列表弹窗,用于点击给视频加装饰
                } else {
                    mGreenMattingLiveView.initShootSpecialPopupWindow(this);   //获取预制特效列表弹窗,用于点击给视频加特效
                }
                mGreenMattingLiveView.setDefaultBackgroundBitmap();                     //设置默认背景
            }
        } else {
            onMaterialUseModeChange(MaterialUseMode.PRO);
            initProductList();
        }
        if (mIsPush && publishParam != null) {
            startLivePush();
        }
    }

    /**
     * Builds the shared resource helper only once and prepares its backgrounds and filters;
     * onDestroy releases it and sets the field to null.
     */
    private void initData() {
        if (shootResourceUtil == null) {
            shootResourceUtil = ShootResourceUtil.getInstance(WnApp.getInstance());
            shootResourceUtil.prepareBgResAndFilters();
        }
    }

    /**
     * Creates and prepares the helper again when the field is null, so callers after a release
     * still get a ready instance.
     */
    @Override
    public ShootResourceUtil getShootResourceUtil() {
        if (shootResourceUtil == null) {
            shootResourceUtil = ShootResourceUtil.getInstance(WnApp.getInstance());
            shootResourceUtil.prepareBgResAndFilters();
        }
        return shootResourceUtil;
    }

    /**
     * Re-runs every settings group of the dialog so the current stored values reach the listeners
     * set in initFragment; initFragment must have run first.
     */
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
        Intent intent = getIntent();
        // VIP arrives as an int extra where 1 means true; any other value, or no extra at all,
        // gives false.
        mVip = intent.getIntExtra("is_vip", 0) == 1;        //是否vip
        mIsDecorate = intent.getBooleanExtra("is_decorate", false);
        mProductSetting = intent.getBooleanExtra("is_product_setting", false);
        mGreenVideoPath = intent.getStringExtra("green_video_path");
        mIsPush = intent.getBooleanExtra("is_push", false);
        // The publish parameters and platform are read only for a push launch; otherwise
        // publishParam stays null and initBg never starts streaming.
        if (mIsPush) {
            publishParam = (ConfigActivity.PublishParam) intent.getSerializableExtra("push_data");
            mPushPlatform = intent.getStringExtra("platform");
        }
    }

    @Override
    public void clickSetting() {
        toggleSettingDialogFragment();
    }

    @Override
    public void clickAudioEffect() {
        toggleBgmDialogFragment();
    }

    /**
     * Hands control back to the creating screen with a "respond" extra naming the wanted step; bye
     * may first ask for confirmation while streaming.
     */
    @Override
    public void clickPro() {
        //返回至创建界面继续设置
        Intent intent = new Intent();
        intent.putExtra("respond", "productSetting");
        setResult(WnModule.REQUEST_CODE, intent);
        bye();
    }

    @Override
    public void onBackPressed() {
        // While streaming, leaving would end the live broadcast, so the normal back action runs
        // only after the user confirms in the dialog.
        if (mIsPushing) {
            new NormalDialog.Builder().setMessage("正在直播中，退出页面会停止直播，是否退出？")
                    .setMode(NormalDialog.NEGATIVE_POSITIVE)
                    .setPositiveClickListener(v -> {
                        Tracker.onClick(v);
                        super.onBackPressed();
                    })
                    .build(this)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void bye() {
        if (mIsPushing) {
            new NormalDialog.Builder().setMessage("正在直播中，退出页面会停止直播，是否退出？")
                    .setMode(NormalDialog.NEGATIVE_POSITIVE)
                    .setPositiveClickListener(v -> {
                        Tracker.onClick(v);
                        super.bye();
                    })
                    .build(this)
                    .show();
        } else {
            super.bye();
        }
    }

    /**
     * Returns to the creating screen with the request to pick a live platform.
     */
    @Override
    public void clickPush() {
        //返回至创建界面选择直播平台
        Intent intent = new Intent();
        intent.putExtra("respond", "livePlatform");
        setResult(WnModule.REQUEST_CODE, intent);
        bye();
    }

    /**
     * The null checks make this safe to call more than once; each fragment and its listeners are
     * set up a single time.
     */
    private void initFragment() {
        if (mSettingDialogFragment == null) {
            mSettingDialogFragment = new SettingDialogFragment();
            // The dialogs hide the screen controls while shown, so dismissing or cancelling them
            // brings all views back.
            mSettingDialogFragment.setOnDismissListener(() -> {
                mGreenMattingLiveView.showAllView();    //显示全部控件
            });
            mSettingDialogFragment.setOnSettingChangeListener(new OnSettingChangeListener() {
                @Override
                public void onMarqueeChange(MarqueeSetting setting) {
                    mGreenMattingLiveView.updateMarquee(setting);
                }

                @Override
                public void onGreenMattingTypeChange(GreenMattingTypeSetting setting) {
                    if (setting.getMattingType() != null) {
                        SPUtil.setMattingType(setting.getMattingType());
                        mGreenMattingLiveView.lsoCamera.setMattingType(setting.getMattingType());
                    }
                }

                @Override
                public void onGreenChange(GreenSetting setting) {
                    if (setting.getStrength() != null) {
                        if (setting.getStrength() == 0) {
                            mGreenMattingLiveView.lsoCamera.setMattingType(LSOMattingType.NONE);    //关闭绿幕
                        } else {
                            if (mGreenMattingLiveView.lsoCamera.getMattingType() == LSOMattingType.NONE) {
                                mGreenMattingLiveView.lsoCamera.setMattingType(SPUtil.getMattingType());
                            }
                            if (mGreenMattingLiveView.lsoCamera.getCameraLayer() != null) {
                                mGreenMattingLiveView.lsoCamera.getCameraLayer().setGreenMattingLevel(setting.getStrength());
                            }
                        }
                    }
                    if (setting.getMatting() != null) {
                        // Turning matting on sets the type now and applies the dialog's current
                        // strength 600 ms later, reading it at that moment and skipping it if the
                        // camera layer is gone by then.
                        if (setting.getMatting()) {
                            mGreenMattingLiveView.lsoCamera.setMattingType(SPUtil.getMattingType());  //打开绿幕
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mGreenMattingLiveView.lsoCamera.getCameraLayer() != null) {
                                        mGreenMattingLiveView.lsoCamera.getCameraLayer().
                                                setGreenMattingLevel(mSettingDialogFragment.getGreenStrength());                                        //重新设置绿幕强度
                                    }
                                }
                            }, 600);
                        } else {
                            mGreenMattingLiveView.lsoCamera.setMattingType(LSOMattingType.NONE);    //关闭绿幕
                        }
                    }
                    if (setting.getChamfer() != null) {
                        // The rounded corners come from an asset image that is first copied to a
                        // file and then decoded into the mask bitmap handed to the camera layer.
                        if (setting.getChamfer()) {             //倒圆角
                            Bitmap maskBitmap = BitmapFactory.decodeFile(FileUtil.copyAssets(GreenMattingLiveActivity.this
                                    .getApplicationContext(), "alpha_corners.png")); //生成四个圆角

                            mGreenMattingLiveView.lsoCamera.getCameraLayer().setMaskBitmapWithRecycle(maskBitmap, true);
                        } else {
                            if (mGreenMattingLiveView.lsoCamera.getCameraLayer() != null) {
                                mGreenMattingLiveView.lsoCamera.getCameraLayer().cancelMaskBitmap();
                            }
                        }
                    }
                }

                @Override
                public void onAudioChange(AudioSetting setting) {
                    if (setting.getGreenMattingVolume() != null) {
                        mDefaultGreenMattingVolume = setting.getGreenMattingVolume();
                        if (mGreenMattingLiveView.lsoCamera.getBackGroundLayer() != null) {
                            mGreenMattingLiveView.lsoCamera.getBackGroundLayer().setAudioVolume(mDefaultGreenMattingVolume);
                        }
                    }
                    if (setting.getMicMute() != null) {
                        if (mGreenMattingLiveView.lsoCamera.getBackGroundLayer() != null) {
                            mGreenMattingLiveView.lsoCamera.getBackGroundLayer().setAudioVolume(setting.getMicMute() ? 0 : mDefaultGreenMattingVolume);
                        }
                    }
                }

                @Override
                public void onOtherChange(OtherSetting setting) {
                    if (setting.getMirror() != null) {
                        try {
                            mGreenMattingLiveView.lsoCamera.getCameraLayer().setLayerMirror(setting.getMirror(), false); //镜像
                        } catch (NullPointerException e) {
                            mGreenMattingLiveView.showConfirmDialog("运行异常", "请退出当前当前界面重新进入", new BaseView.OnDialogClickListener() {
                                @Override
                                public void onClick(int which) {
                                    finish();       //相机层异常，退出当前界面
                                }
                            });
                            return;
                        }
                    }
                    // Only a positive height is applied; 0 or less leaves the front pager as it
                    // is.
                    if (setting.getFrontHeight() > 0) {
                        mGreenMattingLiveView.updateFrontViewPagerHeight(setting.getFrontHeight());
                    }
                }

                @Override
                public void onMultiChange(MultiSetting setting) {

                }
            });
            // Loaded after all listeners are attached, so stored settings can reach them.
            mSettingDialogFragment.loadConfig();
        }
        if (mBgmDialogFragment == null) {
            mBgmDialogFragment = new BgmDialogFragment();
            mBgmDialogFragment.setOnCancelListener(() -> {
                mGreenMattingLiveView.showAllView();    //显示全部控件
            });
            // Picking an item in the sound dialog plays it at once through the shared sound-effect
            // player.
            mBgmDialogFragment.setOnBgmItemClickListener(item -> {
                playBGM(item);
            });
            mBgmDialogFragment.loadMyBgmData();
        }

    }

    /**
     * The server is built once with this activity as its frame callback; onDestroy tears it down
     * and sets the field to null.
     */
    private void initNetty() {
        if (mNettyServer == null) {
            mNettyServer = new NettyServer.Builder()
                    .localPort(Contants.MULTI_SERVER_PORT)
                    .frameResultedCallback(this).build();
        }
    }

    /**
     * 显示隐藏音效弹窗
     */
    private void toggleBgmDialogFragment() {
        mBgmDialogFragment.toggle(getSupportFragmentManager(), PUSHER_AUDIO_FRAGMENT);
    }

    /**
     * The connection flags are pushed on every toggle, since they may have changed while the
     * dialog was closed.
     */
    private void toggleSettingDialogFragment() {
        mSettingDialogFragment.toggle(getSupportFragmentManager(), PUSHER_COMMON_SETTING_FRAGMENT);
        mSettingDialogFragment.setMultiConnect(mMultiConnect);
        mSettingDialogFragment.setVirtualKeyboardConnect(mVirtualKeyboardConnect);
    }

    @Override
    public void startAutoScrollFrontViewPager(ViewPager viewPager) {
        FrontPagerAdapter frontPagerAdapter = (FrontPagerAdapter) viewPager.getAdapter();
        if (frontPagerAdapter.getViewList() != null && frontPagerAdapter.getViewList().size() != 0 && frontPagerAdapter.getViewList().size() != 1) {
            if (mAutoScrollRunnable == null) {
                mAutoScrollRunnable = () -> {
                    if (!mStopAutoScroll) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);     //循环滑动页面
                        mHandler.postDelayed(mAutoScrollRunnable, mSettingDialogFragment.playFrontMediaDuration());
                    }
                };
            }
            mStopAutoScroll = false;
            mHandler.postDelayed(mAutoScrollRunnable, mSettingDialogFragment.playFrontMediaDuration());
        }
    }

    @Override
    public void stopAutoScrollFrontViewPager() {
        mStopAutoScroll = true;
        if (mAutoScrollRunnable != null) {
            mHandler.removeCallbacks(mAutoScrollRunnable);
        }
    }

    @Override
    public void startVideoDownload(SpecailBean item) {
        //背景视频进行下载
        new MaterialDownloader(WnApp.getInstance(), item.title, item.mvPath, ".mp4").start(new DownloadListener() {
            @Override
            public void onDownloadFail(String message) {
                runOnUiThread(() -> mGreenMattingLiveView.onMaterialDownloadFail(message));
            }

            @Override
            public void onDownloadProgress(int progress) {
                runOnUiThread(() -> mGreenMattingLiveView.onMaterialDownloadProgress(progress));
            }

            @Override
            public void onDownloadSuccess(String path) {
                item.mvPath = path;
                SPUtil.set(String.valueOf(item.id), path);
                runOnUiThread(() -> {
                    mGreenMattingLiveView.onMaterialDownloadSuccess(path);
                    setBackGroundVideoPath(item.mvPath);        //设置下载好的背景视频
                });
            }
        });
    }

    @Override
    public void startDecorateDownload(SpecailBean item) {
        //装饰进行下载
        String mvPath = item.mvPath;
        String endsWith = mvPath.substring(mvPath.lastIndexOf("."));
        new MaterialDownloader(WnApp.getInstance(), item.id + "", item.mvPath, endsWith).start(new DownloadListener() {
            @Override
            public void onDownloadFail(String message) {
                runOnUiThread(() -> mGreenMattingLiveView.onMaterialDownloadFail(message));
            }

            @Override
            public void onDownloadProgress(int progress) {
                runOnUiThread(() -> mGreenMattingLiveView.onMaterialDownloadProgress(progress));
            }

            @Override
            public void onDownloadSuccess(String path) {
                item.mvPath = path;
                SPUtil.set(String.valueOf(item.id), path);
                runOnUiThread(() -> {
                    mGreenMattingLiveView.onMaterialDownloadSuccess(path);
                    mGreenMattingLiveView.addDecorate(item.mvPath);        //添加下载好的装饰
                });
            }
        });
    }

    /**
     * Reuses one player where possible: a playing one is stopped and then reset to idle so a new
     * data source can be set; after a release the field is null and a new player is made.
     */
    private void initBgmPlayer() {
        if (mBgmPlayer == null) {
            mBgmPlayer = new MediaPlayer();
        } else {
            if (mBgmPlayer.isPlaying()) {
                mBgmPlayer.stop();
            }
            mBgmPlayer.reset();
        }
    }

    /**
     * Ids below 20 are built-in assets, opened through a file descriptor and prepared
     * asynchronously. Higher ids are file paths, prepared synchronously. Completion and errors
     * release the player, so the next sound always gets a fresh one, and a failure shows a
     * "playback failed" toast.
     */
    private void playBGM(BgmItem item) {
        initBgmPlayer();
        // Asset sounds are read through an AssetFileDescriptor; its offset and length select the
        // sound's own range inside the package file.
        if (item.getId() < 20) {        //内置音效，从assets读取
            AssetFileDescriptor fd = null;
            try {
                fd = WnApp.getInstance().getAssets().openFd(item.getPath());
                mBgmPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                mBgmPlayer.prepareAsync();
                mBgmPlayer.setOnPreparedListener(player -> mBgmPlayer.start());
                mBgmPlayer.setOnCompletionListener(player -> releaseBgmPlayer());
                mBgmPlayer.setOnErrorListener((player, what, extra) -> {
                    releaseBgmPlayer();
                    return true;
                });
            } catch (IOException exception) {
                Log.e(TAG, "Play asset sound failed ", exception);
                releaseBgmPlayer();
                mGreenMattingLiveView.toastShort("音频播放失败");
                if (fd != null) {
                    try {
                        fd.close();
                    } catch (Exception exp) {
                        exception.printStackTrace();
                    }
                }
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
            // Plays a local file by path; prepare() blocks until the player is ready.
            try {
                mBgmPlayer.setDataSource(item.getPath());
                mBgmPlayer.prepare();
                mBgmPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        mBgmPlayer.start();
                    }
                });
                mBgmPlayer.setOnCompletionListener(player -> releaseBgmPlayer());
                mBgmPlayer.setOnErrorListener((player, what, extra) -> {
                    Log.d(TAG, "Play local sound onError: " + what + ", " + extra);
                    releaseBgmPlayer();
                    return true;
                });
            } catch (IOException e) {
                e.printStackTrace();
                releaseBgmPlayer();
                mGreenMattingLiveView.toastShort("音频播放失败");
            }
        }

    }

    /**
     * 切换BGM 播放状态
     */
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
        if (mGreenMattingLiveView.lsoCamera.getBackGroundLayer() == null) {     //还没有背景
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

    /**
     * 暂停播放BGM
     */
    private void pauseBgm() {
        // A player that is not playing is left alone, so mPaused never turns true for a stopped or
        // unprepared player.
        if (mBgmPlayer != null && mBgmPlayer.isPlaying()) {
            mBgmPlayer.pause();
            mPaused = true;
        }
    }

    /**
     * 继续播放BGM
     */
    private void resumeBgm() {
        if (mBgmPlayer != null) {
            if (mPaused) {
                mBgmPlayer.start();
                mPaused = false;
            }
        }
    }

    /**
     * 停止播放BGM
     */
    private void stopBgm() {
        if (mBgmPlayer != null) {
            mBgmPlayer.stop();
        }
    }

    /**
     * The field is set to null so the other helpers see that no player is active and initBgmPlayer
     * makes a new one.
     */
    private void releaseBgmPlayer() {
        if (mBgmPlayer != null) {
            mBgmPlayer.release();
            mBgmPlayer = null;
        }
    }

    /**
     * 九宫格播放音频
     */
    private void playNineBgm(int index) {
        if (mBgmDialogFragment == null) return;
        List<BgmItem> bgmItemList = mBgmDialogFragment.getBgmItemList();
        if (bgmItemList == null || bgmItemList.size() == 0) {
            return;
        }
        index--;
        if (index < bgmItemList.size()) {
            playBGM(bgmItemList.get(index));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A bright-screen wake lock is taken on each resume; onPause releases it and clears the
        // field, so the null check creates a new one every time.
        if (wakeLock == null) {    //保持屏幕常亮
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "CameraMatting");
            wakeLock.acquire();
        }
        if (mGreenMattingLiveView.lsoCamera != null) {
            // Camera resume runs asynchronously; startCamera is called from the completion
            // callback so the camera is only used once it is back.
            mGreenMattingLiveView.lsoCamera.onResumeAsync(() -> {
                mGreenMattingLiveView.startCamera();   //摄像头恢复后开启绿幕直播
            });
            mGreenMattingLiveView.resumeBeauty();       //继续美颜
        }
        // onCreate already hid the bottom UI on the first resume, so only later resumes hide it
        // again.
        if (!mIsFirst) LanSongUtil.hideBottomUIMenu(this);
        mIsFirst = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGreenMattingLiveView.lsoCamera.onPause();
        // The wake lock is held only while the screen shows: onResume takes a new one.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }

    /**
     * mCurProduct, mCurRelations, mCurBg and the two indices describe the current PRO selection;
     * they are changed only by the switch methods below.
     */
    private NewProductItem mCurProduct;     //当前使用的产品组
    private List<Relations> mCurRelations;
    private BgList mCurBg = null;           //当前使用的背景

    private List<NewProductItem> mProductList;
    /**
     * Lets onResume skip hiding the bottom UI the first time, since onCreate has just done it.
     */
    private boolean mIsFirst = true;

    private int mCurProductIndex = 0;       //当前使用的产品组下标
    private int mCurBgIndex = 0;            //当前使用的背景下标

    /**
     * Parses the saved product groups from JSON and restores the last indices. With an empty
     * stored string the list keeps its earlier value, null on first use, and switchLastProduct
     * then reports an empty list.
     */
    private void initProductList() {
        mCurProduct = null;
        mCurRelations = null;
        String productSettingStr = SPUtil.get("PRODUCT_SETTING", "");
        if (!TextUtils.isEmpty(productSettingStr)) {
            mProductList = new Gson().fromJson(productSettingStr, new TypeToken<List<NewProductItem>>() {
            }.getType());
        }
        int lastProductIndex = SPUtil.get("L_p_index", 0);
        int lastBgIndex = SPUtil.get("L_bg_index", 0);

        switchLastProduct(lastProductIndex, lastBgIndex);
    }

    /**
     * Restores the saved selection without writing it again. An index past the end falls back to
     * the first group and its first background through switchProduct, which stores those. The
     * toast shows a two-digit, 1-based number: index 2 gives "03-name", index 11 gives "12-name".
     */
    private void switchLastProduct(int pIndex, int bgIndex) {
        if (mProductList == null || mProductList.size() == 0) {
            mGreenMattingLiveView.toastShort("产品组列表为空");
            return;
        }
        mCurProductIndex = pIndex;
        if (mCurProductIndex > mProductList.size() - 1) {
            switchProduct(0, 0);
            return;
        }
        if (mProductList.get(mCurProductIndex) == null) {
            mGreenMattingLiveView.toastShort("产品组为空");
            return;
        }
        mCurProduct = mProductList.get(mCurProductIndex);
        int index = mCurProductIndex + 1;
        mGreenMattingLiveView.toastShort((index < 10 ? "0" + index : index) + "-" + mCurProduct.getName());
        switchLastBg(bgIndex);
    }

    /**
     * Unlike the product index, a saved background index past the end is not replaced by a
     * default; it shows a toast and leaves the index stored in mCurBgIndex.
     */
    private void switchLastBg(int bgIndex) {
        if (mCurProduct == null) {
            mGreenMattingLiveView.toastShort("当前产品组为空");
            return;
        }
        if (mCurProduct.getBgList() == null || mCurProduct.getBgList().size() == 0) {
            mGreenMattingLiveView.toastShort("当前产品组未设置背景");
            return;
        }
        mCurBgIndex = bgIndex;
        if (mCurBgIndex > mCurProduct.getBgList().size() - 1) {
            mGreenMattingLiveView.toastShort("当前背景下标越界");
            return;
        }
        if (mCurProduct.getBgList().get(mCurBgIndex) == null) {
            mGreenMattingLiveView.toastShort("当前背景为空");
            return;
        }
        mCurBg = mCurProduct.getBgList().get(mCurBgIndex);

        //显示背景
        setBackGroundVideoPath(mCurBg.getPath());
        //显示前摄
        mCurRelations = mCurBg.getRelations();
        // The front pager height is the dialog's height plus the keyboard offset mViewPagerAdd;
        // this needs the settings fragment, so initFragment must have run first.
        mGreenMattingLiveView.updateFrontViewPager(mCurRelations, mSettingDialogFragment.getViewPageHeight() + mViewPagerAdd);
    }


    /**
     * @param flingDirection 0 首个  1 下一组  -1 上一组  2 指定下标
     * @param num            flingDirection 为 2 时的产品组下标
     */
    private void switchProduct(int flingDirection, int num) {
        // Next and previous wrap around: with 5 groups, next from index 4 gives 0 and previous
        // from 0 gives 4. Direction 2 with num 9 on 5 groups shows "产品组10不存在" and changes nothing.
        if (mProductList == null || mProductList.size() == 0) {
            mGreenMattingLiveView.toastShort("产品组列表为空");
            return;
        }
        if (flingDirection == 0) {      //首个
            mCurProductIndex = 0;
        } else if (flingDirection == 1) {   //下一组
            if (mCurProductIndex == mProductList.size() - 1) {
                mCurProductIndex = 0;
            } else {
                mCurProductIndex++;
            }
        } else if (flingDirection == -1) {      //上一组
            if (mCurProductIndex == 0) {
                mCurProductIndex = mProductList.size() - 1;
            } else {
                mCurProductIndex--;
            }
        } else if (flingDirection == 2) {
            if (num > mProductList.size() - 1) {
                mGreenMattingLiveView.toastShort("产品组" + (num + 1) + "不存在");
                return;
            }
            mCurProductIndex = num;
        } else {
            mGreenMattingLiveView.toastShort("操作失败");
            return;
        }
        // Guards an index left over from an earlier, longer list: a stale index 7 on a 5-item list
        // is not the last index, so "next" makes it 8 and is caught here.
        if (mCurProductIndex > mProductList.size() - 1) {
            mGreenMattingLiveView.toastShort("产品组下标越界");
            return;
        }
        if (mProductList.get(mCurProductIndex) == null) {
            mGreenMattingLiveView.toastShort("产品组为空");
            return;
        }
        //记录最后使用的产品组
        SPUtil.set("L_p_index", mCurProductIndex);
        mCurProduct = mProductList.get(mCurProductIndex);
        int index = mCurProductIndex + 1;
        mGreenMattingLiveView.toastShort((index < 10 ? "0" + index : index) + "-" + mCurProduct.getName());
        switchBg(0);
    }

    /**
     * @param flingDirection 0 首个  1 下一个  -1 上一个
     */
    private void switchBg(int flingDirection) {
        // Works like switchProduct on the current group's backgrounds, wrapping in both directions
        // and storing the new index through SPUtil.
        if (mCurProduct == null) {
            mGreenMattingLiveView.toastShort("当前产品组为空");
            return;
        }
        if (mCurProduct.getBgList() == null || mCurProduct.getBgList().size() == 0) {
            mGreenMattingLiveView.toastShort("当前产品组未设置背景");
            return;
        }
        if (flingDirection == 0) {      //首个
            mCurBgIndex = 0;
        } else if (flingDirection == 1) {   //下一个
            if (mCurBgIndex == mCurProduct.getBgList().size() - 1) {
                mCurBgIndex = 0;
            } else {
                mCurBgIndex++;
            }
        } else if (flingDirection == -1) {      //上一个
            if (mCurBgIndex == 0) {
                mCurBgIndex = mCurProduct.getBgList().size() - 1;
            } else {
                mCurBgIndex--;
            }
        } else {
            mGreenMattingLiveView.toastShort("操作失败");
            return;
        }
        // switchLastBg can leave an index past the end, e.g. 7 with 3 backgrounds; "next" then
        // makes it 8, which this check catches.
        if (mCurBgIndex > mCurProduct.getBgList().size() - 1) {
            mGreenMattingLiveView.toastShort("当前背景下标越界");
            return;
        }
        if (mCurProduct.getBgList().get(mCurBgIndex) == null) {
            mGreenMattingLiveView.toastShort("当前背景为空");
            return;
        }
        mCurBg = mCurProduct.getBgList().get(mCurBgIndex);

        //记录最后使用的背景
        SPUtil.set("L_bg_index", mCurBgIndex);

        //显示背景
        setBackGroundVideoPath(mCurBg.getPath());
        //显示前摄
        mCurRelations = mCurBg.getRelations();
        mGreenMattingLiveView.updateFrontViewPager(mCurRelations, mSettingDialogFragment.getViewPageHeight() + mViewPagerAdd);
    }

    @Override
    public void onProGreenFling(FlingDirection fling) {
        switch (fling) {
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
        mGreenMattingLiveView.lsoCamera.setBackGroundPath(path, mDefaultGreenMattingVolume, new OnSetCompletedListener() {
            @Override
            public void onSuccess(boolean b) {
            }
        });
    }

    @Override
    public MaterialUseMode materialUseMode() {
        return this.mLastMaterialUseMode;
    }

    /**
     * Same on-path as the settings toggle: the stored type is restored and the strength reapplied
     * after 600 ms; with matting on, it is turned off.
     */
    private void changeMatting() {
        if (mGreenMattingLiveView.lsoCamera.getMattingType() != LSOMattingType.NONE) {
            mGreenMattingLiveView.lsoCamera.setMattingType(LSOMattingType.NONE);      //关闭绿幕
        } else {
            mGreenMattingLiveView.lsoCamera.setMattingType(SPUtil.getMattingType());  //打开绿幕
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mGreenMattingLiveView.lsoCamera.getCameraLayer() != null) {
                        mGreenMattingLiveView.lsoCamera.getCameraLayer().
                                setGreenMattingLevel(mSettingDialogFragment.getGreenStrength());                                        //重新设置绿幕强度
                    }
                }
            }, 600);
        }
    }

    @Override
    public boolean vip() {
        return mVip;
    }

    @Override
    public void buyVip() {
        //返回至创建界面开通vip
        Intent intent = new Intent();
        intent.putExtra("respond", "vip");
        setResult(WnModule.REQUEST_CODE, intent);
        bye();
    }

    /**
     * 改变背景视频播放状态
     */
    private void changeBackgroundVideoPlayState() {
        // Does nothing when the camera has no background player; otherwise it toggles between
        // pause and start.
        MediaPlayer mediaPlayer = mGreenMattingLiveView.lsoCamera.getMediaPlayer();
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    // multi camera
    private long mLastTime;
    private LSOCamLayer mMultiLayer;
    /**
     * True while the main camera is shown; onVideoData decodes packets only when this is false.
     */
    private boolean mIsCamera1 = true;
    private DecodeManager mDecodeManager;
    private NettyServer mNettyServer;
    /**
     * Offset added to the dialog's front pager height; steps are +20 and -39, so two enlarges and
     * one shrink give 40 - 39 = 1.
     */
    private int mViewPagerAdd = 0;     //FrontViewPager 需要加上的属性，数字键盘控制用
    /**
     * Defaults for the second camera's rotation, size and mirror flag (1 means mirrored), replaced
     * by each onRotate message and used when switchCamera2 builds the decoder.
     */
    private int mMultiRotate = 90;
    private int mMultiWidth = Contants.WIDTH;
    private int mMultiHeight = Contants.HEIGHT;
    private int mMultiMirror = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long nowTime = System.currentTimeMillis();
        long intervalTime = nowTime - mLastTime;
        mLastTime = nowTime;
        boolean numLockOn = event.isNumLockOn();
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                // The double-press path flips the front pager and clears mLastTime so a third
                // quick press is not taken as another double. The first press of the pair has
                // already tried the single-press action.
                if (intervalTime < 1000) {    //1s内连续按两次
                    mGreenMattingLiveView.flipFrontViewPager(Contract.GreenMattingLiveView.RIGHT);    //右侧竖直
                    mLastTime = 0;
                } else {
                    if (mMultiConnect) {
                        if (mIsCamera1) {
                            switchCamera2();
                        }
                    } else {
                        mGreenMattingLiveView.toastShort("机位2未连接");
                    }
                }
                break;
            case KeyEvent.KEYCODE_5:             //前摄位置左移
                mGreenMattingLiveView.dragFrontViewPager(Contract.GreenMattingLiveView.UP);
                break;
            case KeyEvent.KEYCODE_9:             //前摄反转
                mGreenMattingLiveView.flipFrontViewPager(Contract.GreenMattingLiveView.LEFT);
                break;
            case KeyEvent.KEYCODE_COMMA:         //切回机位1
                // Removing the overlay layer and setting mIsCamera1 makes onVideoData stop feeding
                // the decoder, which stays allocated until switchCamera2 replaces it.
                if (!mIsCamera1) {
                    if (mMultiLayer != null) {
                        mGreenMattingLiveView.lsoCamera.removeLayer(mMultiLayer, new OnRemoveCompletedListener() {
                            @Override
                            public void onSuccess(boolean b) {

                            }
                        });
                        mMultiLayer = null;
                    }
                    mIsCamera1 = true;
                }
                break;
            case KeyEvent.KEYCODE_TAB:           //前后摄像头切换
                mGreenMattingLiveView.lsoCamera.changeCamera();
                return true;
            case KeyEvent.KEYCODE_DEL:           //所有顶层控件显示隐藏切换
                mGreenMattingLiveView.changeShowAllView();
                break;
            case KeyEvent.KEYCODE_EQUALS:
                mGreenMattingLiveView.changeShowFrontView();
                break;
            case KeyEvent.KEYCODE_NUMPAD_ENTER:  //相机层显示隐藏切换
                mCameraLayerVisible = !mCameraLayerVisible;
                mGreenMattingLiveView.lsoCamera.getCameraLayer().setVisibility(mCameraLayerVisible);
                break;
            case KeyEvent.KEYCODE_ESCAPE:        //背景视频播放状态切换
                changeBackgroundVideoPlayState();
                return true;
            case KeyEvent.KEYCODE_FORWARD_DEL:   //前摄位置右移
                mGreenMattingLiveView.dragFrontViewPager(Contract.GreenMattingLiveView.DOWN);
                break;
            // NumLock decides what the number pad does: on, it adjusts the person layer and the
            // front pager; off, digits 1 to 9 select product groups 1 to 9 (indices 0 to 8) and 0
            // toggles background mute.
            case KeyEvent.KEYCODE_NUMPAD_0:
                if (numLockOn) {
                    changeBackgroundVideoPlayState();
                } else {
                    changeGreenMattingMute();                   //开关静音
                }
                break;
            case KeyEvent.KEYCODE_NUMPAD_1:
                if (numLockOn) {
                    mGreenMattingLiveView.scalePerson(1.03f);
                } else {
                    switchProduct(2, 0);                     //切换至第1个产品组
                }
                break;
            case KeyEvent.KEYCODE_NUMPAD_2:
                if (numLockOn) {
                    mGreenMattingLiveView.movePerson(0, 20);
                } else {
                    switchProduct(2, 1);                     //切换至第2个产品组
                }
                break;
            case KeyEvent.KEYCODE_NUMPAD_3:
                if (numLockOn) {
                    mGreenMattingLiveView.scalePerson(0.97f);
                } else {
                    switchProduct(2, 2);                     //切换至第3个产品组
                }
                break;
            case KeyEvent.KEYCODE_NUMPAD_4:      //人像整体左移
                if (numLockOn) {
                    mGreenMattingLiveView.movePerson(-20, 0);
                } else {
                    switchProduct(2, 3);                     //切换至第4个产品组
                }
                break;
            case KeyEvent.KEYCODE_NUMPAD_5:
                if (numLockOn) {
                    mGreenMattingLiveView.resetPerson();
                } else {
                    switchProduct(2, 4);                     //切换至第5个产品组
                }
                break;
            case KeyEvent.KEYCODE_NUMPAD_6:      //人像整体右移
                if (numLockOn) {
                    mGreenMattingLiveView.movePerson(20, 0);
                } else {
                    switchProduct(2, 5);                     //切换至第6个产品组
                }
                break;
            case KeyEvent.KEYCODE_NUMPAD_7:      //顶部整体下移
                if (numLockOn) {
                    mViewPagerAdd += 20;
                    mGreenMattingLiveView.updateFrontViewPagerHeight(mSettingDialogFragment.getViewPageHeight() + mViewPagerAdd);
                } else {
                    switchProduct(2, 6);                     //切换至第7个产品组
                }
                break;
            case KeyEvent.KEYCODE_NUMPAD_8:
                if (numLockOn) {
                    mGreenMattingLiveView.movePerson(0, -20);
                } else {
                    switchProduct(2, 7);                     //切换至第8个产品组
                }
                break;
            case KeyEvent.KEYCODE_NUMPAD_9:      //顶部整体上移
                if (numLockOn) {
                    mViewPagerAdd -= 39;
                    mGreenMattingLiveView.updateFrontViewPagerHeight(mSettingDialogFragment.getViewPageHeight() + mViewPagerAdd);
                } else {
                    switchProduct(2, 8);                     //切换至第9个产品组
                }
                break;
            case KeyEvent.KEYCODE_NUMPAD_DIVIDE:     //上一个背景
                switchBg(-1);
                break;
            case KeyEvent.KEYCODE_NUMPAD_MULTIPLY:     //下一个背景
                switchBg(1);
                break;
            case KeyEvent.KEYCODE_NUMPAD_SUBTRACT:     //上一组产品
                switchProduct(-1, 0);
                break;
            case KeyEvent.KEYCODE_NUMPAD_ADD:     //下一组产品
                switchProduct(1, 0);
                break;
            case KeyEvent.KEYCODE_NUMPAD_DOT:
                changeMatting();                 //绿幕开关
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1666 && resultCode == 2004) {
            // 不做处理
        } else if (requestCode == Constant.SELECT_BG) {                     //从材料库添加背景视频
            if (localMediaLoader.getSelects().size() > 0) {
                setBackGroundVideoPath(localMediaLoader.getSelects().get(0).path);
            }
            localMediaLoader.cancelSelected();
        } else if (requestCode == CAPTURE_PERMISSION_REQUEST_CODE || requestCode == CAPTURE_PERMISSION_REQUEST_CODE_NO_RENDER) {
            // With consent the projection data starts screen capture and then streaming; a return
            // value of 0 from startAV marks the push as running even before onPublisherStarted.
            if (resultCode == Activity.RESULT_OK && data != null) {
                publisher.startScreenCapture(data);
                showToast("正在开启直播，请稍后...");
                int ret = publisher.startAV(true);
                if (0 == ret) {
                    mIsPushing = true;
                }
            } else {
                showToastErr("你拒绝了录屏请求");
            }
        } else if (requestCode == Constant.LIVE_DECORATE_RESULT_CODE && resultCode == Constant.DEFAULT_CODE) {    //添加装饰
            if (localMediaLoader.getSelects() == null || localMediaLoader.getSelects().size() == 0) return;
            mGreenMattingLiveView.addDecorate(localMediaLoader.getSelects().get(0).path);
            localMediaLoader.cancelSelected();
        }
    }

    @Override
    protected void onDestroy() {
        //退出时清空预览
        PublisherService.getService().dismissPreview();

        super.onDestroy();
        if (publisher != null) {
            publisher.destroy();
        }
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }


        if (mMultiLayer != null) {
            mGreenMattingLiveView.lsoCamera.removeLayer(mMultiLayer, new OnRemoveCompletedListener() {
                @Override
                public void onSuccess(boolean b) {
                    //layer移除  onDestroy调用
                }
            });
        }
        if (mNettyServer != null) {
            mNettyServer.destory();
            mNettyServer = null;
        }
        mGreenMattingLiveView.lsoCamera.onDestroy();    //绿幕直播关闭释放资源
        mGreenMattingLiveView.updateFrontViewPager(null, 0);    //释放前摄资源
        stopBgm();
        releaseBgmPlayer();
        if (shootResourceUtil != null) {
            shootResourceUtil.release();
            shootResourceUtil = null;
        }
        // Releases a wake lock still held at destruction.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    ////////////////////////////////////////////////////
    // 推流SDK api层回调类
    private Publisher publisher;

    /**
     * Shows the system consent dialog for screen capture; the answer arrives in onActivityResult
     * under the given request code.
     */
    protected void requestScreenCapturer(int screenCaptureRequestCode) {
        MediaProjectionManager mediaProjectionManager =
                (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), screenCaptureRequestCode);
    }

    private Intent serviceIntent;

    /**
     * From Android 8.0 a service started with this intent has to become a foreground service, so
     * startForegroundService is used there. The Publisher callbacks keep mIsPushing up to date,
     * which decides whether leaving asks for confirmation. The publisher is attached to the
     * service before capture consent is asked for.
     */
    private void startLivePush() {
        serviceIntent = new Intent();
        serviceIntent.setClassName(this, TCScreenRecordService.class.getName());
        // 启动录屏前台Service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setAttributes(getWindow().getAttributes());

        publisher = new Publisher(this, publishParam, new Publisher.Callback() {
            @Override
            public void onPublisherFinishWithError(String message) {
                mIsPushing = false;
                showToastErr(message);
            }

            @Override
            public void onPublisherError(String message) {
                mIsPushing = false;
                showToastErr(message);
            }

            @Override
            public void onPublisherStopped(int code) {
                mIsPushing = false;
                if (code == 0) {
                    showToast("关闭直播成功");
                }
            }

            @Override
            public void onPublisherStarted() {
                mIsPushing = true;
                showToast("开启直播成功");
                // Only for a platform string with this suffix, a web dialog is shown after the
                // start; both buttons hide the bottom UI again, as onCreate and onResume do.
                if (mPushPlatform.endsWith("shipinhao")) {
                    WebviewDialog webviewDialog = new WebviewDialog.Builder().setMessage("https://channels.weixin.qq.com/live/liveBuild").
                            setMode(WebviewDialog.NEGATIVE_POSITIVE)
                            .setPositiveClickListener(v -> {      //返回回调
                                Tracker.onClick(v);
                                LanSongUtil.hideBottomUIMenu(GreenMattingLiveActivity.this);
                            }).setNegativeClickListener(v -> {
                                Tracker.onClick(v);
                                LanSongUtil.hideBottomUIMenu(GreenMattingLiveActivity.this);
                            }).build(GreenMattingLiveActivity.this);
                    webviewDialog.show();
                }
            }

            @Override
            public void onPublisherMessage(int what, Object msg) {

            }

            @Override
            public void onPublisherStatics(Statistics statics) {
            }
        });
        publisher.init();
        // 绑定publisher到Service并请求录屏
        PublisherService.getService().attachPublisher(publisher);
        requestScreenCapturer(CAPTURE_PERMISSION_REQUEST_CODE_NO_RENDER);
    }

    private boolean mIsPushing;
    private String mPushPlatform;


    @Override
    public void onAudioData(byte[] data) {
    }

    @Override
    public void onVideoData(byte[] data) {
        if (!mMultiConnect) {
            if (mSettingDialogFragment != null) {
                mMultiConnect = true;
                runOnUiThread(() -> {
                    mSettingDialogFragment.multiConnectSuccess();
                });
            }
        }
        synchronized (this) {       //切换机位时不能同时解码
            if (!mIsCamera1) {
                mDecodeManager.onDecodeData(data);
            }
        }
    }

    @Override
    public void onRotate(String rotateInfo) { //格式：旋转角度:宽:高:镜像
        try {
            String[] split = rotateInfo.split(":");
            mMultiRotate = Integer.parseInt(split[0]);
            mMultiWidth = Integer.parseInt(split[1]);
            mMultiHeight = Integer.parseInt(split[2]);
            mMultiMirror = Integer.parseInt(split[3]);
            Log.d("MSG", "接收旋转消息c " + split[0] + "|" + mMultiWidth + "|" + mMultiHeight);
            if (mMultiLayer != null) {
                mGreenMattingLiveView.lsoCamera.removeLayer(mMultiLayer, new OnRemoveCompletedListener() {
                    @Override
                    public void onSuccess(boolean b) {
                    }
                });
                mMultiLayer = null;
            }
            switchCamera2();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a surface layer for the second camera, applies the mirror flag and replaces any old
     * decoder with a HardwareDecoder that draws into that layer's surface. mIsCamera1 is cleared
     * after the attempt.
     */
    private synchronized void switchCamera2() {
        try {
            if (mGreenMattingLiveView.lsoCamera != null) {
                //添加机位2的画面层
                mMultiLayer = mGreenMattingLiveView.lsoCamera.addSurfaceLayer(960, 1280, true, 0);

                if (mMultiLayer != null) {
                    mMultiLayer.setLayerMirror(mMultiMirror == 1, false);
                    if (mDecodeManager != null) {
                        mDecodeManager.destory();
                    }
                    mDecodeManager = new HardwareDecoder(mMultiLayer.getSurface(), mMultiRotate, mMultiWidth, mMultiHeight);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mIsCamera1 = false;
    }

    @Override
    public void onKeyboardClick(int key) {
        mHandler.post(() -> {
            switch (key) {
                // The connection state is kept in a field as well, so toggleSettingDialogFragment
                // can pass it on when the dialog opens later.
                case KeyboardItem.KEYBOARD_CONNECT:         //虚拟键盘已连接
                    mVirtualKeyboardConnect = true;
                    mSettingDialogFragment.virtualKeyboardConnect(true);
                    break;
                case KeyboardItem.KEYBOARD_DIS_CONNECT:         //虚拟键盘已断开
                    mVirtualKeyboardConnect = false;
                    mSettingDialogFragment.virtualKeyboardConnect(false);
                    break;
                case KeyboardItem.KEYBOARD_MENU_HIDDEN:
                    mGreenMattingLiveView.changeShowAllView();
                    break;
                case KeyboardItem.KEYBOARD_PERSON_UP:
                    mGreenMattingLiveView.movePerson(0, -20);
                    break;
                case KeyboardItem.KEYBOARD_PERSON_RIGHT:
                    mGreenMattingLiveView.movePerson(20, 0);
                    break;
                case KeyboardItem.KEYBOARD_PERSON_DOWN:
                    mGreenMattingLiveView.movePerson(0, 20);
                    break;
                case KeyboardItem.KEYBOARD_PERSON_LEFT:
                    mGreenMattingLiveView.movePerson(-20, 0);
                    break;
                case KeyboardItem.KEYBOARD_PERSON_ENLARGE:
                    mGreenMattingLiveView.scalePerson(1.03f);
                    break;
                case KeyboardItem.KEYBOARD_PERSON_SHRINK:
                    mGreenMattingLiveView.scalePerson(0.97f);
                    break;
                case KeyboardItem.KEYBOARD_PERSON_RESET:
                    mGreenMattingLiveView.resetPerson();
                    break;
                case KeyboardItem.KEYBOARD_PERSON_HIDDEN:       //相机层显示隐藏切换
                    mCameraLayerVisible = !mCameraLayerVisible;
                    mGreenMattingLiveView.lsoCamera.getCameraLayer().setVisibility(mCameraLayerVisible);
                    break;
                case KeyboardItem.KEYBOARD_CAMERA_SWITCH:
                    mGreenMattingLiveView.lsoCamera.changeCamera();
                    break;
                case KeyboardItem.KEYBOARD_BG_UP:
                    switchBg(-1);
                    break;
                case KeyboardItem.KEYBOARD_BG_DOWN:
                    switchBg(1);
                    break;
                case KeyboardItem.KEYBOARD_BG_PRODUCT_UP:
                    switchProduct(-1, 0);
                    break;
                case KeyboardItem.KEYBOARD_BG_PRODUCT_DOWN:
                    switchProduct(1, 0);
                    break;
                case KeyboardItem.KEYBOARD_BG_GREEN_ON:
                    changeMatting();
                    break;
                case KeyboardItem.KEYBOARD_BG_SOUND_ON:
                    changeGreenMattingMute();
                    break;
                case KeyboardItem.KEYBOARD_BG_VIDEO_PAUSE:
                    changeBackgroundVideoPlayState();
                    break;
                // Same as the comma key: removes the second camera overlay and returns to the main
                // camera.
                case KeyboardItem.KEYBOARD_CAMERA_1:       //切回机位1
                    if (!mIsCamera1) {
                        if (mMultiLayer != null) {
                            mGreenMattingLiveView.lsoCamera.removeLayer(mMultiLayer, new OnRemoveCompletedListener() {
                                @Override
                                public void onSuccess(boolean b) {

                                }
                            });
                            mMultiLayer = null;
                        }
                        mIsCamera1 = true;
                    }
                    break;
                // Switches only while the second camera is connected and not already shown;
                // otherwise it shows "机位2未连接".
                case KeyboardItem.KEYBOARD_CAMERA_2:       //切换至机位2
                    if (mMultiConnect) {
                        if (mIsCamera1) {
                            switchCamera2();
                        }
                    } else {
                        mGreenMattingLiveView.toastShort("机位2未连接");
                    }
                    break;
                case KeyboardItem.KEYBOARD_PRE_LEFT:
                    mGreenMattingLiveView.flipFrontViewPager(Contract.GreenMattingLiveView.LEFT);
                    break;
                case KeyboardItem.KEYBOARD_PRE_RIGHT:
                    mGreenMattingLiveView.flipFrontViewPager(Contract.GreenMattingLiveView.RIGHT);
                    break;
                case KeyboardItem.KEYBOARD_PRE_HIDDEN:
                    mGreenMattingLiveView.changeShowFrontView();
                    break;
                case KeyboardItem.KEYBOARD_PRE_UP:
                    mGreenMattingLiveView.dragFrontViewPager(Contract.GreenMattingLiveView.UP);
                    break;
                case KeyboardItem.KEYBOARD_PRE_DOWN:
                    mGreenMattingLiveView.dragFrontViewPager(Contract.GreenMattingLiveView.DOWN);
                    break;
                // Same steps as numpad 7 and 9 with NumLock on: +20 enlarges and -39 shrinks the
                // front pager height.
                case KeyboardItem.KEYBOARD_PRE_ENLARGE:
                    mViewPagerAdd += 20;
                    mGreenMattingLiveView.updateFrontViewPagerHeight(mSettingDialogFragment.getViewPageHeight() + mViewPagerAdd);
                    break;
                case KeyboardItem.KEYBOARD_PRE_SHRINK:
                    mViewPagerAdd -= 39;
                    mGreenMattingLiveView.updateFrontViewPagerHeight(mSettingDialogFragment.getViewPageHeight() + mViewPagerAdd);
                    break;
                case KeyboardItem.KEYBOARD_SHOW_DECORATE:
                    if (mGreenMattingLiveView != null) {
                        mGreenMattingLiveView.showDecorate();
                    }
                    break;
                case KeyboardItem.KEYBOARD_HIDE_DECORATE:
                    if (mGreenMattingLiveView != null) {
                        mGreenMattingLiveView.hideDecorate();
                    }
                    break;
                case KeyboardItem.KEYBOARD_PRODUCT_1:
                    switchProduct(2, 0);
                    break;
                case KeyboardItem.KEYBOARD_PRODUCT_2:
                    switchProduct(2, 1);
                    break;
                case KeyboardItem.KEYBOARD_PRODUCT_3:
                    switchProduct(2, 2);
                    break;
                case KeyboardItem.KEYBOARD_PRODUCT_4:
                    switchProduct(2, 3);
                    break;
                case KeyboardItem.KEYBOARD_PRODUCT_5:
                    switchProduct(2, 4);
                    break;
                case KeyboardItem.KEYBOARD_PRODUCT_6:
                    switchProduct(2, 5);
                    break;
                case KeyboardItem.KEYBOARD_PRODUCT_7:
                    switchProduct(2, 6);
                    break;
                case KeyboardItem.KEYBOARD_PRODUCT_8:
                    switchProduct(2, 7);
                    break;
                case KeyboardItem.KEYBOARD_PRODUCT_9:
                    switchProduct(2, 8);
                    break;
                case KeyboardItem.KEYBOARD_PRODUCT_10:
                    switchProduct(2, 9);
                    break;
                case KeyboardItem.KEYBOARD_SOUND_1:
                    playNineBgm(1);
                    break;
                case KeyboardItem.KEYBOARD_SOUND_2:
                    playNineBgm(2);
                    break;
                case KeyboardItem.KEYBOARD_SOUND_3:
                    playNineBgm(3);
                    break;
                case KeyboardItem.KEYBOARD_SOUND_4:
                    playNineBgm(4);
                    break;
                case KeyboardItem.KEYBOARD_SOUND_5:
                    playNineBgm(5);
                    break;
                case KeyboardItem.KEYBOARD_SOUND_6:
                    playNineBgm(6);
                    break;
                case KeyboardItem.KEYBOARD_SOUND_7:
                    playNineBgm(7);
                    break;
                case KeyboardItem.KEYBOARD_SOUND_8:
                    playNineBgm(8);
                    break;
                case KeyboardItem.KEYBOARD_SOUND_9:
                    playNineBgm(9);
                    break;
            }
        });
    }
}
