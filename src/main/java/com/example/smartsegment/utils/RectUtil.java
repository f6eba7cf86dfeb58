/*
 * Rotates integer points about a centre; CropItem uses it to place its handle touch areas on the
 * turned frame.
 */
package com.example.smartsegment.utils;

import android.graphics.Point;

public class RectUtil {
    /**
     * Turns p in place by degrees (clockwise on screen, as Canvas.rotate) about (cx, cy).
     */
    public static void rotatePoint(Point p, float cx, float cy, float degrees) {
        double radians = Math.toRadians(degrees);
        double dx = p.x - cx;
        double dy = p.y - cy;
        // With centre (0, 0), p (10, 0) and 90 degrees, cos is 0 and sin is 1, so p becomes (0,
        // 10), down the screen: a clockwise quarter turn, rounded to whole pixels.
        p.set((int) Math.round(cx + dx * Math.cos(radians) - dy * Math.sin(radians)),
                (int) Math.round(cy + dx * Math.sin(radians) + dy * Math.cos(radians)));
    }
}
