// Stand-in for the LanSo camera SDK (not served by any registry): the hook through which each camera
// texture passes on the GL thread. It returns the texture to draw in its place.
package com.lansosdk.box;

public interface OnLayerTextureOutListener {
    int textureProcessOnGPU(int inputTexture, int width, int height);

    void onReleaseOnGPU();
}
