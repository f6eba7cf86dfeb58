// Stand-in for the NetEase vcloud video effects' filter types (the SDK is not served by any registry).
package com.netease.vcloud.video.effect;

public class VideoEffect {
    /**
     * Of the SDK's filter types, only none is kept here.
     */
    public enum FilterType {
        none
    }
}
