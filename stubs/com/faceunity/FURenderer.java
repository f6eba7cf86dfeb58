// Stand-in for the FaceUnity beauty renderer (the FaceUnity SDK and its native library are not served
// by any registry). On a device it tracks faces and draws beauty effects over each camera frame on the
// GL thread, once the SDK has accepted the licence key that authpack rebuilds. The stand-in's licence
// check refuses every key, so every frame passes through unchanged.
package com.faceunity;

import android.content.Context;

public class FURenderer implements OnFUControlListener {

    public interface OnTrackingStatusChangedListener {
        void onTrackStatusChanged(int type, int status);
    }

    /** Builds the renderer. The stand-in tracks no faces, so the settings are not kept. */
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder maxFaces(int maxFaces) {
            return this;
        }

        public Builder inputImageOrientation(int orientation) {
            return this;
        }

        public Builder setExternalInputType(int type) {
            return this;
        }

        public Builder setOnTrackingStatusChangedListener(OnTrackingStatusChangedListener listener) {
            return this;
        }

        public FURenderer build() {
            return new FURenderer();
        }
    }

    private boolean licensed;
    private boolean beautificationOn;

    /** Sets the SDK up on the GL thread with the licence key. */
    public void onSurfaceCreated() {
        licensed = acceptsLicence(authpack.recoverKeyBytes());
    }

    /** The stand-in's licence check: it refuses every key and reads none. */
    private static boolean acceptsLicence(byte[] key) {
        return false;
    }

    public boolean isLicensed() {
        return licensed;
    }

    public void onSurfaceDestroyed() {
        licensed = false;
    }

    @Override
    public void setBeautificationOn(boolean on) {
        beautificationOn = on;
    }

    public boolean isBeautificationOn() {
        return beautificationOn;
    }

    /** Draws nothing without a licence: the frame is left as it is and no texture is made (0). */
    public int onDrawFrame(byte[] nv21, int width, int height) {
        return 0;
    }

    /** Without a licence the camera texture itself is drawn: it is returned unchanged. */
    public int onDrawFrame(int textureId, int width, int height) {
        return textureId;
    }

    /** An event for the SDK's own processing; nothing happens without a licence. */
    public void setBridaTixEvent(int event) {
    }

    /** Which camera (Camera.CameraInfo facing) and at what orientation frames come from. */
    public void onCameraChange(int cameraType, int orientation) {
    }
}
