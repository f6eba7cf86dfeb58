package com.wn.livepusher.model;

/**
 * 滑动方向 on the camera in PRO mode.
 */
public enum FlingDirection {
    LEFT, RIGHT, UP, DOWN
}
