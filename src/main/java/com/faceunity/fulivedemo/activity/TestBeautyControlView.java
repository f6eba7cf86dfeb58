/*
 * Wraps a face-beauty renderer and its control panel for a camera pipeline. setupBeauty must run
 * first: it applies switches from an optional JSON file, builds the renderer with the front camera
 * orientation, and inflates the panel from a ViewStub, wiring the panel to the renderer. The
 * render methods then run per frame, doing the renderer's surface setup on the first frame after
 * setup or releaseOnGPU, and pass each frame to the renderer.
 */
package com.faceunity.fulivedemo.activity;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import com.example.faceunitytest.R;
import com.faceunity.FURenderer;
import com.faceunity.fulivedemo.renderer.BaseCameraRenderer;
import com.faceunity.fulivedemo.ui.SwitchConfig;
import com.faceunity.fulivedemo.ui.control.BeautyControlView;
import com.faceunity.fulivedemo.utils.BeautySPUtil;
import com.faceunity.fulivedemo.utils.CameraUtils;
import com.faceunity.utils.Constant;
import com.faceunity.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class TestBeautyControlView {

    protected FURenderer mFURenderer;
    protected int mFrontCameraOrientation;
    /**
     * 美颜
     */
    private BeautyControlView mBeautyControlView;
    /**
     * Tells the render methods whether the renderer's surface setup has run since the last
     * release.
     */
    boolean isCreated = false;

    public void setVisibility(int visibility) {
        if (mBeautyControlView != null) {
            mBeautyControlView.setVisibility(visibility);
        }
    }

    /**
     * Reports GONE until setupBeauty has inflated the panel.
     */
    public int getVisibility() {
        if (mBeautyControlView != null) {
            return mBeautyControlView.getVisibility();
        } else {
            return View.GONE;
        }
    }

    public void setupBeauty(Context context, ViewStub beautyStub) {
        loadInternalConfigJson();
        //初始化 FURenderer

        mFrontCameraOrientation = CameraUtils.getFrontCameraOrientation();

        // Up to 4 faces are tracked; tracking status changes are only logged.
        mFURenderer = new FURenderer.Builder(context)
                .maxFaces(4)
                .inputImageOrientation(mFrontCameraOrientation)
                .setExternalInputType(1)
                .setOnTrackingStatusChangedListener(new FURenderer.OnTrackingStatusChangedListener() {
                    @Override
                    public void onTrackStatusChanged(int type, int status) {
                        Log.e("BridaTixSDK", "-------- 人脸:" + status);
                    }
                })
                .build();
        beautyStub.setLayoutResource(R.layout.layout_fu_beauty);
        mBeautyControlView = (BeautyControlView) beautyStub.inflate();
        // The panel drives the renderer directly, so panel changes apply to later frames.
        mBeautyControlView.setOnFUControlListener(mFURenderer);
    }

    /**
     * Byte-buffer path; on its first frame it always turns beautification on, unlike the texture
     * path, which uses the saved setting.
     */
    public int renderOnGPU(byte[] buffer, int width, int height) {
        if (!isCreated) {
            isCreated = true;
            mFURenderer.onSurfaceCreated();
            mFURenderer.setBeautificationOn(true);
        }
        //FURenderer,将 FURenderer 传入的原始图像上做效果处理
        return mFURenderer.onDrawFrame(buffer, width, height);
    }

    private int eventCount=0;
    /**
     * Texture path; the first frame reads the saved beauty switch (default on) and sets the back
     * camera with orientation 90, which also zeroes eventCount.
     */
    public int renderOnGPU(int textureId, int width, int height) {
        if (!isCreated) {
            isCreated = true;
            mFURenderer.onSurfaceCreated();
            boolean beautyOn = BeautySPUtil.get("BEAUTY_OPEN",true);
            mFURenderer.setBeautificationOn(beautyOn);
            onCameraChanged(Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        }
        // setBridaTixEvent(0) is sent on frames 1 to 3 after creation or a camera change. The
        // counter then stays at 5 or 6, so it cannot overflow and the event is not sent again.
        eventCount++;
        if(eventCount<4){
            mFURenderer.setBridaTixEvent(0);
        }else if(eventCount>5) {
            eventCount=5;
        }
        return mFURenderer.onDrawFrame(textureId, width, height);
    }

    public void releaseOnGPU() {
        // Clearing the flag makes the next render call redo the surface setup.
        isCreated = false;
        mFURenderer.onSurfaceDestroyed();
    }

    public void onResume() {
        if (mBeautyControlView != null) {
            mBeautyControlView.onResume();
        }
    }

    public void saveBeautyParams() {
        if (mBeautyControlView != null) {
            mBeautyControlView.saveBeautyParams();
        }
    }

    public void setBeauty(boolean on){
        if(mFURenderer != null){
            mFURenderer.setBeautificationOn(on);
        }
    }

    public void onCameraChanged(int currentCameraType, int frontCameraOrientation) {

        // Needs the renderer built by setupBeauty.
        mFURenderer.onCameraChange(currentCameraType, frontCameraOrientation);
        eventCount=0;
    }

    /**
     * 加载默认配置文件 读取本地的switch_config.json文件，动态添加一些功能控制开关。
     */
    private void loadInternalConfigJson() {
        // A missing file leaves every switch at its current value.
        File internalJsonFile = new File(Constant.EXTERNAL_FILE_PATH, "switch_config.json");
        if (!internalJsonFile.exists()) return;
        try {
            String content = FileUtils.readStringFromFile(internalJsonFile);
            JSONObject jsonObject = new JSONObject(content);

            // Each switch is on only when its key holds 1; an absent key gives 0 and turns it off,
            // and the record duration falls back to 10000.
            BaseCameraRenderer.ENABLE_DRAW_LANDMARKS = jsonObject.optInt("draw_landmarks",0) == 1;
            SwitchConfig.ENABLE_LOAD_EXTERNAL_FILE_TO_EFFECT = jsonObject.optInt("sticker_import_file",0) == 1;
            SwitchConfig.ENABLE_LOAD_EXTERNAL_FILE_TO_MAKEUP = jsonObject.optInt("makeup_import_file",0) == 1;
            SwitchConfig.ENABLE_LOAD_EXTERNAL_FILE_TO_HAIR = jsonObject.optInt("hair_import_file",0) == 1;
            SwitchConfig.ENABLE_LOAD_EXTERNAL_FILE_TO_BODY = jsonObject.optInt("body_import_file",0) == 1;
            SwitchConfig.ENABLE_LOAD_EXTERNAL_FILE_TO_LIGHT_MAKEUP = jsonObject.optInt("light_makeup_import_file",0) == 1;
            SwitchConfig.VIDEO_RECORD_DURATION = jsonObject.optInt("video_record_duration",10000);
        } catch (IOException | JSONException e) {
            Log.e("tag", "loadInternalConfigJson: ", e);
        }
    }
}
