// Stand-in for the NetEase vcloud preview view (the SDK is not served by any registry). A plain
// surface: the capture stand-in renders nothing into it.
package com.netease.vcloud.video.render;

import android.content.Context;
import android.view.SurfaceView;

public class NeteaseView extends SurfaceView {
    public NeteaseView(Context context) {
        super(context);
    }
}
