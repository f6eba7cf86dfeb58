package com.wn.livepusher.model;

/**
 * 素材使用模式: EASY picks one background from the panels, PRO plays the product groups.
 */
public enum MaterialUseMode {
    EASY, PRO
}
