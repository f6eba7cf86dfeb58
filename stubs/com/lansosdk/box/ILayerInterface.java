// Stand-in for the LanSo camera SDK (not served by any registry): a layer that can be placed, scaled
// and rotated in the camera view, in view pixels and degrees.
package com.lansosdk.box;

import android.graphics.PointF;

public interface ILayerInterface {
    PointF getCenterPositionInView();

    void setCenterPositionInView(float x, float y);

    float getScaleWidth();

    float getScaleHeight();

    void setScaledValue(float width, float height);

    float getRotation();

    void setRotation(float rotation);
}
