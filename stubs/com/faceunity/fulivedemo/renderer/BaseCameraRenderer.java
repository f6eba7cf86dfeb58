// Stand-in for the FaceUnity demo kit (the FaceUnity SDK is not served by any registry): the base of
// the kit's camera renderers, of which only the landmark-drawing switch is used.
package com.faceunity.fulivedemo.renderer;

public abstract class BaseCameraRenderer {
    public static boolean ENABLE_DRAW_LANDMARKS = false;
}
