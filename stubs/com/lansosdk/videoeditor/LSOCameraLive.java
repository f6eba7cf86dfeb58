// Stand-in for the LanSo camera SDK's live camera view (not served by any registry). On a device it
// opens the camera and composes the camera image, its matting, a background and added layers on the
// GPU. The stand-in draws nothing and makes no camera events of its own: it keeps what the screen sets
// (matting, camera layer, background, added layers, filter, touch mode, listeners) so that it can be
// read back, and answers each call's callback later on the main looper, never inside the call.
// While touch is enabled a finger lifted past the touch slop from where it went down is a slide,
// horizontal or vertical by the longer of its two moves.
// start() needs the CAMERA permission, as opening the camera does. A photo is what the view holds
// (the background's current frame under the view's own drawing) as a JPEG; a recording is the
// background video's video track, cut to the recorded time, with the chosen music as its sound.
package com.lansosdk.videoeditor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;

import com.lansosdk.box.BoxVideoEditor;
import com.lansosdk.box.LSOCamLayer;
import com.lansosdk.box.LSOFilter;
import com.lansosdk.box.OnAddPathListener;
import com.lansosdk.box.OnBridaTixSDKErrorListener;
import com.lansosdk.box.OnCameraSizeChangedListener;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.box.OnLayerTextureOutListener;
import com.lansosdk.box.OnRemoveCompletedListener;
import com.lansosdk.box.OnResumeListener;
import com.lansosdk.box.OnSetCompletedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LSOCameraLive extends View {
    /** Green-screen video layers that can play at once; later ones are added but do not play. */
    private static final int MAX_GREEN_FILES = 6;

    /** Told the saved file's path, or null when nothing could be saved. */
    public interface OnCompletedListener {
        void onCompleted(String path);
    }

    public interface OnSlideListener {
        void onHorizontalSlide(boolean toLeft);

        void onVerticalSlide(boolean toUp);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<LSOCamLayer> layers = new CopyOnWriteArrayList<>();
    private final List<LSOCamLayer> greenFiles = new CopyOnWriteArrayList<>();
    private volatile boolean running;
    private boolean paused;
    private boolean frontCamera = true;
    private boolean touchEnable;
    private LSOMattingType mattingType = LSOMattingType.NONE;
    private LSOCamLayer cameraLayer;
    private LSOCamLayer backGroundLayer;
    private String backGroundPath;
    private MediaPlayer mediaPlayer;
    private LSOFilter filter;
    private float beautyLevel;
    private String recordMusicPath;
    private String recordPath;
    private long recordStartMs;
    private OnSlideListener onSlideListener;
    private float downX;
    private float downY;
    private OnLayerTextureOutListener onLayerTextureOutListener;
    private OnBridaTixSDKErrorListener onBridaTixSDKErrorListener;

    public LSOCameraLive(Context context) {
        super(context);
    }

    public LSOCameraLive(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreateFullScreen(OnCreateListener listener) {
        mainHandler.post(listener::onCreate);
    }

    public void onResumeAsync(OnResumeListener listener) {
        paused = false;
        mainHandler.post(listener::onResume);
    }

    /** The preview stops on a device; the camera stays running, with its layers. */
    public void onPause() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Opens the camera: false without the CAMERA permission, else the camera layer is there. */
    public boolean start() {
        if (getContext().checkPermission(Manifest.permission.CAMERA, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (cameraLayer == null) {
            cameraLayer = newLayer(null);
        }
        running = true;
        return true;
    }

    public boolean isRunning() {
        return running;
    }

    /** Closes the camera and drops every layer; callbacks not yet delivered are dropped too. */
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        running = false;
        recordPath = null;
        removeBackGroundLayer();
        for (LSOCamLayer layer : layers) {
            removeLayer(layer, null);
        }
        cameraLayer = null;
    }

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public void changeCamera() {
        frontCamera = !frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setMattingType(LSOMattingType type) {
        mattingType = type;
    }

    public LSOMattingType getMattingType() {
        return mattingType;
    }

    /** The layer of the camera image; null until start(). */
    public LSOCamLayer getCameraLayer() {
        return cameraLayer;
    }

    /**
     * Puts the picture or video at path behind the camera image, in place of the last background. A
     * video plays looping at volume through getMediaPlayer(); the listener hears whether it loaded.
     */
    public void setBackGroundPath(String path, float volume, OnSetCompletedListener listener) {
        removeBackGroundLayer();
        boolean picture = isPicture(path);
        mediaPlayer = picture ? null : openPlayer(path);
        backGroundLayer = newLayer(mediaPlayer);
        backGroundLayer.setAudioVolume(volume);
        backGroundPath = path;
        boolean loaded = picture ? isFile(path) : mediaPlayer != null;
        if (listener != null) {
            mainHandler.post(() -> listener.onSuccess(loaded));
        }
    }

    public void removeBackGroundLayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        backGroundLayer = null;
        backGroundPath = null;
    }

    public LSOCamLayer getBackGroundLayer() {
        return backGroundLayer;
    }

    public String getBackGroundPath() {
        return backGroundPath;
    }

    /** The player of a background video; null for a picture or when the video cannot play. */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** A picture layer over the camera image; null when path is no file. */
    public LSOCamLayer addBitmapLayer(String path) {
        return isFile(path) ? addLayer(null) : null;
    }

    /** A GIF layer over the camera image; null when path is no file. */
    public LSOCamLayer addGifPath(String path) {
        return isFile(path) ? addLayer(null) : null;
    }

    /**
     * Adds a green-screen video layer. The listener gets the layer later, and whether it can play:
     * not when path is no file or MAX_GREEN_FILES such layers already play. The boolean is not used
     * by the stand-in.
     */
    public void addGreenFileAsync(String path, boolean flag, OnAddPathListener listener) {
        boolean canPlay = isFile(path) && greenFiles.size() < MAX_GREEN_FILES;
        LSOCamLayer layer = addLayer(null);
        if (canPlay) {
            greenFiles.add(layer);
        }
        mainHandler.post(() -> listener.onSuccess(layer, canPlay));
    }

    /**
     * A layer that shows what is drawn into its Surface, of width x height buffers; null while the
     * camera is not running. Any thread may call it. The last two arguments are not used by the
     * stand-in.
     */
    public LSOCamLayer addSurfaceLayer(int width, int height, boolean flag, int value) {
        if (!running) {
            return null;
        }
        SurfaceTexture texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(width, height);
        return addLayer(new Surface(texture));
    }

    /** Removes an added layer; null layers and listeners are taken. The listener hears it later. */
    public void removeLayer(LSOCamLayer layer, OnRemoveCompletedListener listener) {
        boolean removed = layer != null && layers.remove(layer);
        if (removed) {
            greenFiles.remove(layer);
            Surface surface = layer.getSurface();
            if (surface != null) {
                surface.release();
            }
        }
        if (listener != null) {
            mainHandler.post(() -> listener.onSuccess(removed));
        }
    }

    /** The added layers, oldest first (not the camera or background layer). */
    public List<LSOCamLayer> getLayers() {
        return new ArrayList<>(layers);
    }

    /** Whether the camera takes touches, which on a device are slides (setOnSlideListener). */
    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    public boolean isTouchEnable() {
        return touchEnable;
    }

    public void setFilter(LSOFilter filter) {
        this.filter = filter;
    }

    public LSOFilter getFilter() {
        return filter;
    }

    /** Beauty strength, 0 (off) to 1. */
    public void setBeautyLevel(float level) {
        beautyLevel = level;
    }

    public float getBeautyLevel() {
        return beautyLevel;
    }

    /** Saves a JPEG of what the view holds at path; the listener hears the path, or null. */
    public void takePhoto(String path, OnCompletedListener listener) {
        String saved = null;
        if (running) {
            Bitmap photo = Bitmap.createBitmap(viewWidth(), viewHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(photo);
            Bitmap background = backGroundFrame();
            if (background != null) {
                canvas.drawBitmap(background, null, new Rect(0, 0, photo.getWidth(), photo.getHeight()), null);
            }
            draw(canvas);
            try (FileOutputStream out = new FileOutputStream(path)) {
                saved = photo.compress(Bitmap.CompressFormat.JPEG, 90, out) ? path : null;
            } catch (IOException e) {
                saved = null;
            }
        }
        String result = saved;
        mainHandler.post(() -> listener.onCompleted(result));
    }

    /** The music of the next recording's sound; null records none. */
    public void setRecordMusicPath(String path) {
        recordMusicPath = path;
    }

    public String getRecordMusicPath() {
        return recordMusicPath;
    }

    /** Starts recording into path; false when the camera is not running or already records. */
    public boolean startRecord(String path) {
        if (!running || recordPath != null) {
            return false;
        }
        recordPath = path;
        recordStartMs = SystemClock.elapsedRealtime();
        return true;
    }

    public boolean isRecording() {
        return recordPath != null;
    }

    /** Ends the recording and writes its file off the main thread; the listener hears the path, or null. */
    public void stopRecordAsync(OnCompletedListener listener) {
        String path = recordPath;
        recordPath = null;
        if (path == null) {
            mainHandler.post(() -> listener.onCompleted(null));
            return;
        }
        boolean music = recordMusicPath != null;
        List<String> args = new ArrayList<>(List.of("-i", String.valueOf(backGroundPath)));
        args.addAll(music ? List.of("-i", recordMusicPath, "-map", "0:v", "-map", "1:a", "-acodec", "copy")
                : List.of("-map", "0:v"));
        args.addAll(List.of("-vcodec", "copy",
                "-t", String.valueOf((SystemClock.elapsedRealtime() - recordStartMs) / 1000f), "-y", path));
        new Thread(() -> {
            boolean saved = new BoxVideoEditor().executeVideoEditor(args.toArray(new String[0])) == 0;
            mainHandler.post(() -> listener.onCompleted(saved ? path : null));
        }).start();
    }

    public void setOnSlideListener(OnSlideListener listener) {
        onSlideListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || onSlideListener == null) {
            return false;
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            if (Math.abs(dx) > Math.abs(dy)) {
                onSlideListener.onHorizontalSlide(dx < 0);
            } else {
                onSlideListener.onVerticalSlide(dy < 0);
            }
        }
        return true;
    }

    /** The stand-in's camera keeps its size, so the listener is never called. */
    public void setOnCameraSizeChangedListener(OnCameraSizeChangedListener listener) {
    }

    public void setOnCameraLayerTextureOutListener(OnLayerTextureOutListener listener) {
        onLayerTextureOutListener = listener;
    }

    public OnLayerTextureOutListener getOnCameraLayerTextureOutListener() {
        return onLayerTextureOutListener;
    }

    public void setOnBridaTixSDKErrorListener(OnBridaTixSDKErrorListener listener) {
        onBridaTixSDKErrorListener = listener;
    }

    public OnBridaTixSDKErrorListener getOnBridaTixSDKErrorListener() {
        return onBridaTixSDKErrorListener;
    }

    /** A layer that fills the view. */
    private LSOCamLayer newLayer(Object source) {
        LSOCamLayer layer = new LSOCamLayer(0);
        layer.initLayer(source, viewWidth(), viewHeight(), 0);
        return layer;
    }

    /** The view is full screen, which is its size until laid out. */
    private int viewWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    private int viewHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /** The background picture, or the background video's frame at its player's position. */
    private Bitmap backGroundFrame() {
        if (backGroundPath == null || isPicture(backGroundPath)) {
            return backGroundPath == null ? null : BitmapFactory.decodeFile(backGroundPath);
        }
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(backGroundPath);
            return retriever.getFrameAtTime(mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition() * 1000L);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private LSOCamLayer addLayer(Object source) {
        LSOCamLayer layer = newLayer(source);
        layers.add(layer);
        return layer;
    }

    private static MediaPlayer openPlayer(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setLooping(true);
            player.prepare();
            player.start();
            return player;
        } catch (Exception e) {
            player.release();
            return null;
        }
    }

    private static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    private static boolean isPicture(String path) {
        String p = path == null ? "" : path.toLowerCase(Locale.ROOT);
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg")
                || p.endsWith(".webp") || p.endsWith(".bmp");
    }
}
