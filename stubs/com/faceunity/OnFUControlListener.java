// Stand-in for the FaceUnity demo kit (the FaceUnity SDK is not served by any registry): what the
// beauty panel tells the renderer.
package com.faceunity;

public interface OnFUControlListener {
    void setBeautificationOn(boolean on);
}
