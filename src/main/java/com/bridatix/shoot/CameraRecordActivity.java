package com.bridatix.shoot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.bytedance.applog.tracker.Tracker;
import com.bridatix.common.util.LocalMediaLoader;
import com.bridatix.shoot.popup.ShootAttributePopupWindow;
import com.bridatix.shoot.popup.ShootFilterPopupWindow;
import com.bridatix.shoot.popup.ShootSelectMusicPopupWindow;
import com.bridatix.shoot.util.ShootResourceUtil;
import com.lansosdk.videoeditor.LSOCameraLive;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.wn.chanf.mvp.BaseActivity;
import com.wn.utils.SPUtil;

import java.io.File;

/**
 * Green-screen photo (type 1) and recording (type 0) over the videoPath background. The saved file's
 * path goes back to the caller as the "respond" extra.
 */
public class CameraRecordActivity extends BaseActivity {
    static final int DEFAULT_BEAUTY = 50;
    static final int DEFAULT_MATTING_LEVEL = 70;

    LSOCameraLive lsoCamera;
    private Button shutter;
    private int type;
    private String videoPath;
    private ShootResourceUtil shootResourceUtil;
    ShootFilterPopupWindow filterPopupWindow;
    ShootSelectMusicPopupWindow musicPopupWindow;
    ShootAttributePopupWindow attributePopupWindow;

    public static void launchActivity(Activity activity, int source, int type, int isVip, String videoPath, int requestCode) {
        Intent intent = new Intent(activity, CameraRecordActivity.class)
                .putExtra("source", source)
                .putExtra("type", type)
                .putExtra("isVip", isVip)
                .putExtra("videoPath", videoPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_record);
        type = getIntent().getIntExtra("type", 0);
        videoPath = getIntent().getStringExtra("videoPath");
        shootResourceUtil = ShootResourceUtil.getInstance(this);
        shootResourceUtil.prepareBgResAndFilters();

        lsoCamera = findViewById(R.id.camera_record_camera);
        shutter = findViewById(R.id.camera_record_shutter);
        shutter.setText(type == 1 ? "拍照" : "录制");
        shutter.setOnClickListener(v -> {
            Tracker.onClick(v);
            shoot();
        });
        View music = findViewById(R.id.camera_record_music);
        music.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        music.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The loader answers on its own thread, and only once the list is read.
            LocalMediaLoader.getInstance(getApplicationContext()).loadMusic(new LocalMediaLoader.OnLoadMediaListener() {
                @Override
                public void onComplete() {
                    runOnUiThread(() -> showMusicPopup());
                }

                @Override
                public void onError() {
                    runOnUiThread(() -> showMusicPopup());
                }
            });
        });
        findViewById(R.id.camera_record_filter).setOnClickListener(v -> {
            Tracker.onClick(v);
            showFilterPopup();
        });
        findViewById(R.id.camera_record_attribute).setOnClickListener(v -> {
            Tracker.onClick(v);
            showAttributePopup();
        });
        lsoCamera.onCreateFullScreen(this::startCamera);
    }

    private void startCamera() {
        if (lsoCamera.isRunning()) {
            return;
        }
        lsoCamera.setFrontCamera(true);
        if (!lsoCamera.start()) {
            Toast.makeText(this, "绿幕相机开启失败！", Toast.LENGTH_SHORT).show();
            bye();
            return;
        }
        lsoCamera.setMattingType(SPUtil.getMattingType());
        lsoCamera.getCameraLayer().setGreenMattingLevel(DEFAULT_MATTING_LEVEL);
        lsoCamera.setBeautyLevel(DEFAULT_BEAUTY / 100f);
        lsoCamera.setBackGroundPath(TextUtils.isEmpty(videoPath) ? shootResourceUtil.getDefaultBitmapPath() : videoPath,
                1f, null);
    }

    /** Photo: saves it. Recording: the first tap starts it, the second stops and saves it. */
    private void shoot() {
        if (type == 1) {
            lsoCamera.takePhoto(newFile(Environment.DIRECTORY_PICTURES, ".jpg"), this::respond);
        } else if (lsoCamera.isRecording()) {
            shutter.setEnabled(false);
            lsoCamera.stopRecordAsync(this::respond);
        } else if (lsoCamera.startRecord(newFile(Environment.DIRECTORY_MOVIES, ".mp4"))) {
            shutter.setText("停止");
        }
    }

    private String newFile(String folder, String extension) {
        File dir = getExternalFilesDir(folder);
        dir.mkdirs();
        return new File(dir, "green_" + System.currentTimeMillis() + extension).getPath();
    }

    /** Hands the saved file to the caller and leaves; without a file the screen stays. */
    private void respond(String path) {
        if (path == null) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            shutter.setText(type == 1 ? "拍照" : "录制");
            shutter.setEnabled(true);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("respond", path));
        bye();
    }

    private View inflate(int layout) {
        return LayoutInflater.from(this).inflate(layout, null);
    }

    private void showFilterPopup() {
        if (filterPopupWindow == null) {
            filterPopupWindow = new ShootFilterPopupWindow(inflate(R.layout.popupwindow_shoot_filter),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, this);
            filterPopupWindow.setFilters(shootResourceUtil.getFilters());
            filterPopupWindow.setOnSelectFilterListener((position, filterBean) -> lsoCamera.setFilter(filterBean.getFilter()));
        }
        filterPopupWindow.setBottomPopup(shutter);
    }

    private void showMusicPopup() {
        if (isFinishing()) {
            return;
        }
        if (musicPopupWindow == null) {
            musicPopupWindow = new ShootSelectMusicPopupWindow(inflate(R.layout.popupwindow_shoot_music),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, this);
            musicPopupWindow.setOnSelectedMusicListener((position, music) -> lsoCamera.setRecordMusicPath(music.path));
            musicPopupWindow.setOnClearMusicListener(() -> lsoCamera.setRecordMusicPath(null));
        }
        musicPopupWindow.setBottomPopup(shutter);
    }

    private void showAttributePopup() {
        if (attributePopupWindow == null) {
            ShootAttributePopupWindow popup = new ShootAttributePopupWindow(inflate(R.layout.popupwindow_shoot_attribute),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, this);
            popup.beautySeekBar.setOnSeekChangeListener(new SeekListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    lsoCamera.setBeautyLevel(seekParams.progress / 100f);
                }
            });
            popup.mattingLevelSeekBar.setOnSeekChangeListener(new SeekListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    if (lsoCamera.getCameraLayer() != null) {
                        lsoCamera.getCameraLayer().setGreenMattingLevel(seekParams.progress);
                    }
                }
            });
            popup.resetTv.setOnClickListener(v -> {
                Tracker.onClick(v);
                popup.beautySeekBar.setProgress(DEFAULT_BEAUTY);
                popup.mattingLevelSeekBar.setProgress(DEFAULT_MATTING_LEVEL);
            });
            attributePopupWindow = popup;
        }
        attributePopupWindow.setBottomPopup(shutter);
    }

    private abstract static class SeekListener implements OnSeekChangeListener {
        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lsoCamera.onResumeAsync(this::startCamera);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lsoCamera.onPause();
    }

    @Override
    protected void onDestroy() {
        lsoCamera.onDestroy();
        super.onDestroy();
    }
}
