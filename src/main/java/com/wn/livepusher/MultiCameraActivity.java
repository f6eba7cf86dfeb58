/*
 * Streams the device camera to a server given by the "ip" and "port" extras. CameraX frames are
 * converted to YUV byte arrays by ImageUtils, passed to an EncodeManager, and each encoded chunk
 * the encoder returns is sent through the NettyClient as "MES_TYPE_VIDEO". When the frame
 * rotation, size or mirror flag changes, a "MES_TYPE_ROATAT" text message is sent and the encoder
 * is rebuilt for the new size. The camera provider is obtained asynchronously and bindPreview is
 * the single place where use cases are bound. The flip, mirror and quality buttons each rebind
 * through it, and the zoom button acts on the bound Camera.
 */
package com.wn.livepusher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Size;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.google.common.util.concurrent.ListenableFuture;
import com.wn.chanf.mvp.BaseActivity;
import com.wn.doujia.R;
import com.wn.livepusher.multi.Contants;
import com.wn.livepusher.multi.base.EncodeManager;
import com.wn.livepusher.multi.encode.IEncoderCallback;
import com.wn.livepusher.multi.encode.X264Encoder;
import com.wn.livepusher.multi.net.udp.NettyClient;
import com.wn.utils.ImageUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MultiCameraActivity extends BaseActivity {

    private PreviewView mPreviewView;
    private ProcessCameraProvider mCameraProvider;
    private ListenableFuture<ProcessCameraProvider> mCameraProviderFuture;
    private Camera mCamera;

    private TextView mTvQuality,mTvScale;
    private PowerManager.WakeLock wakeLock;
    private EncodeManager mEncodeManager;
    /**
     * Created once with the activity and reused by every bindPreview call; onDestroy shuts it
     * down.
     */
    private final ExecutorService mAnalyzerExecutor = Executors.newSingleThreadExecutor();

    private NettyClient mNettyClient;
    private String mServerIp;
    private int mServerPort;
    /**
     * Gates onCameraFrame; this class only ever sets it to true.
     */
    private boolean isSend = true;

    private boolean mIsBack = true;
    /**
     * Hold the values last announced to the receiver. Because they start at 0, the first real
     * frame always differs, which sends the first announcement and builds the first encoder.
     * mIsMirror is 0 or 1, toggled by the mirror button.
     */
    private int mLastRotationDegrees = 0, mLastWidth = 0, mLastHeight = 0, mLastMirror = 0, mIsMirror = 0;

    //1:流畅，2:标清，3:高清
    private int mQuality = 1;
    // 视频宽度高度
    private int mWidth = Contants.WIDTH;
    /**
     * Only a target for setTargetResolution; the analyzer reads the real frame size from each
     * ImageProxy, because CameraX may pick a nearby supported size.
     */
    private int mHeight = Contants.HEIGHT;
    // 焦距
    private float mScale = 0;

    /**
     * The extra keys here must match the ones onCreate reads.
     */
    public static void newInstance(Context context, String ip, int port) {
        context.startActivity(new Intent(context, MultiCameraActivity.class)
                .putExtra("ip", ip).putExtra("port", port));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_camera);
        ButterKnife.bind(this);
        mServerIp = getIntent().getStringExtra("ip");
        // MULTI_SERVER_PORT is used when the starting intent carries no "port" extra.
        mServerPort = getIntent().getIntExtra("port", Contants.MULTI_SERVER_PORT);

        showFullScreen();
        // The provider listener runs later on the main executor, after initNetty below has set
        // mNettyClient, which the analyzer needs before it sends anything.
        initCameraX();
        initNetty();
        initListener();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 申请设备电源锁
        if (wakeLock == null) {
            // The null check stops a second lock from being created while one is held; onPause
            // clears the field so each resume takes a fresh lock.
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "CameraMatting");
            wakeLock.acquire();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The wake lock is held only while the screen shows: onResume takes a new one.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }

    private void showFullScreen() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 初始化CameraX
     */
    private void initCameraX() {
        mPreviewView = findViewById(R.id.previewView);
        mCameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // get() does not block here, because the listener only runs once the future has completed.
        mCameraProviderFuture.addListener(() -> {
            try {
                mCameraProvider = mCameraProviderFuture.get();
                bindPreview(mCameraProvider);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(this));
    }


    /**
     * 初始化相机参数
     *
     * @param cameraProvider
     */
    void bindPreview(ProcessCameraProvider cameraProvider) {
        // A fresh Preview and ImageAnalysis are built on each call, so changes to mIsBack, mWidth
        // or mHeight take effect only through a rebind.
        Preview preview = new Preview.Builder()
                .build();
        preview.setSurfaceProvider(mPreviewView.getSurfaceProvider());

        CameraSelector cameraSelector = mIsBack ? CameraSelector.DEFAULT_BACK_CAMERA : CameraSelector.DEFAULT_FRONT_CAMERA;

        // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is still busy instead of
        // queueing them.
        ImageAnalysis imageAnalysis =
                new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .setTargetResolution(new Size(mWidth, mHeight))
                        .build();
        // Every bind shares one single-thread executor, so frames are analysed off the main
        // thread, one at a time.
        imageAnalysis.setAnalyzer(mAnalyzerExecutor, imageProxy -> {
            int format = imageProxy.getFormat();
            if (format == ImageFormat.YUV_420_888) {
                int rotation = imageProxy.getImageInfo().getRotationDegrees();
                int imageWidth = imageProxy.getWidth();
                int imageHeight = imageProxy.getHeight();
                // The frame is encoded before the change check below. The very first frame is
                // therefore dropped, since no encoder exists yet, and the first frame after a
                // change still goes to the old encoder.
                byte[] yuvFrame = ImageUtils.getBytes(imageProxy, rotation, imageProxy.getWidth(), imageProxy.getHeight());
                onCameraFrame(yuvFrame);

                // 旋转角度、尺寸或镜像变化时通知接收端并重建编码器
                if (rotation != mLastRotationDegrees || imageWidth != mLastWidth || imageHeight != mLastHeight || mIsMirror != mLastMirror) {
                    // For example, a 640x480 frame rotated 90 degrees and not mirrored produces
                    // "90:640:480:0".
                    String info = rotation + ":" + imageWidth + ":" + imageHeight + ":" + mIsMirror;
                    mNettyClient.sendData(info, "MES_TYPE_ROATAT");
                    mLastRotationDegrees = rotation;
                    mLastWidth = imageWidth;
                    mLastHeight = imageHeight;
                    mLastMirror = mIsMirror;
                    // The encoder is rebuilt at the unrotated ImageProxy size, not at mWidth and
                    // mHeight.
                    initX264Encoder(imageProxy.getWidth(), imageProxy.getHeight());
                }
            }
            // The proxy is closed on every path, including non-YUV frames, because CameraX
            // delivers no further frames until the current one is closed.
            imageProxy.close();
        });


        // Unbinding first removes the previous Preview and ImageAnalysis, so only one set is bound
        // when the camera or the resolution changes.
        cameraProvider.unbindAll();
        mCamera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis);
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        //翻转
        findViewById(R.id.shoot_video_overturn_ll).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mCameraProvider != null) {
                // Rebinding is skipped until the provider is ready, but the flag is still flipped
                // in that case so the first bind uses it.
                mIsBack = !mIsBack;
                bindPreview(mCameraProvider);
            }
        });

        //对焦
        mPreviewView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The PreviewView's factory maps view coordinates to sensor coordinates, so the
                // raw touch position can be used directly.
                FocusMeteringAction action = new FocusMeteringAction.Builder(mPreviewView.getMeteringPointFactory().createPoint(event.getX(), event.getY())).build();
                try {
                    showTapView((int) event.getX(), (int) event.getY());
                    // Focus requests are made only after mCamera is set; any exception, including
                    // a touch before the first bind, is caught and printed.
                    mCamera.getCameraControl().startFocusAndMetering(action);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false leaves the touch unconsumed.
                return false;
            }
        });

        //关闭
        findViewById(R.id.shoot_video_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            onBackPressed();
        });

        //左右镜像
        findViewById(R.id.shoot_video_reset_position_ll).setOnClickListener(v -> {
            Tracker.onClick(v);
            // Rebinding sends no frame to the receiver by itself; the analyzer sees mIsMirror
            // differ from mLastMirror on the next frame and then announces it.
            mIsMirror = mIsMirror == 0 ? 1 : 0;
            if (mCameraProvider != null) {
                bindPreview(mCameraProvider);
            }
        });

        mTvScale = findViewById(R.id.tv_scale);
        //焦距
        findViewById(R.id.shoot_scale).setOnClickListener(v -> {
            Tracker.onClick(v);
            // Before the camera is bound there is nothing to zoom.
            if (mCamera == null) {
                return;
            }
            // Zoom steps by 0.2 in the 0 to 1 linear range of setLinearZoom. The first tap takes 0
            // to 0.2, labelled 1 + (int) (0.2 * 5) = 2x. Once mScale reaches 1 or more, the next
            // tap resets it to 0 and "1x".
            if (mScale < 1f) {
                mScale += 0.2f;
                mTvScale.setText((1 + (int) (mScale * 5)) + "x");
            } else {
                mScale = 0f;
                mTvScale.setText("1x");
            }
            mCamera.getCameraControl().setLinearZoom(mScale);
        });

        mTvQuality = findViewById(R.id.iv_quality);
        //清晰度
        findViewById(R.id.shoot_quality).setOnClickListener(v -> {
            Tracker.onClick(v);
            // Quality cycles 1 -> 2 -> 3 -> 1. Since mQuality starts at 1, the first tap selects
            // 2.
            if (mQuality < 3) {
                mQuality = mQuality + 1;
            } else {
                mQuality = 1;
            }

            if (mQuality == 1) {
                mTvQuality.setText("流畅");
                mWidth = Contants.WIDTH_SD;
                mHeight = Contants.HEIGHT_SD;
            } else if (mQuality == 2) {
                mTvQuality.setText("标清");
                mWidth = Contants.WIDTH_HD;
                mHeight = Contants.HEIGHT_HD;
            } else if (mQuality == 3) {
                mTvQuality.setText("高清");
                mWidth = Contants.WIDTH_FHD;
                mHeight = Contants.HEIGHT_FHD;
            }
            // The new size only reaches the camera through this rebind; the analyzer then rebuilds
            // the encoder once the frame size changes.
            if (mCameraProvider != null) {
                bindPreview(mCameraProvider);
            }
        });
    }

    /**
     * 对焦框
     *
     * @param x
     * @param y
     */
    private void showTapView(int x, int y) {
        PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.focus);
        popupWindow.setContentView(imageView);
        popupWindow.showAsDropDown(mPreviewView, x, y);
        // The focus marker stays up for 600 ms and is then dismissed on the main thread through
        // the view's handler.
        mPreviewView.postDelayed(popupWindow::dismiss, 600);
        mPreviewView.playSoundEffect(SoundEffectConstants.CLICK);
    }

    // 初始化编码器
    private void initX264Encoder(int previewWidth, int previewHeight) {
        // The old encoder is destroyed before it is replaced, so only one encoder at a time sends
        // through the callback.
        if (mEncodeManager != null) {
            mEncodeManager.destory();
            mEncodeManager = null;
        }

        mEncodeManager = new X264Encoder(previewWidth, previewHeight, Contants.COLOR_FORMAT);
        // The callback forwards every encoded chunk unchanged to the same client used for rotation
        // messages.
        mEncodeManager.setEncodeCallback(new IEncoderCallback() {
            @Override
            public void onEncodeCallback(byte[] data) {
                mNettyClient.sendData(data, "MES_TYPE_VIDEO");
            }
        });
    }

    /**
     * 初始化 NettyUDP
     */
    private void initNetty() {
        mNettyClient = new NettyClient.Builder()
                .targetIp(mServerIp)
                .targetPort(mServerPort)
                .build();
    }

    /**
     * @param yuvFrame 编码的数据
     */
    public void onCameraFrame(byte[] yuvFrame) {
        // Frames are dropped while no encoder exists, which is the case until the analyzer sees
        // its first change.
        if (isSend && mEncodeManager != null) {
            mEncodeManager.onEncodeData(yuvFrame);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding first stops new frames from reaching the analyzer before the client, executor
        // and encoder are torn down.
        if (mCameraProvider != null) {
            mCameraProvider.unbindAll();
        }
        if (mNettyClient != null) {
            mNettyClient.destory();
        }

        // shutdown() lets an analysis already running finish, so a last frame may still be handed
        // to the encoder here.
        mAnalyzerExecutor.shutdown();
        if (mEncodeManager != null) {
            mEncodeManager.destory();
            mEncodeManager = null;
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
