package com.bridatix.editvideo;

import com.bridatix.common.bean.MediaEntityBean;
import com.bridatix.common.util.LocalMediaLoader;
import com.bridatix.shoot.ShootSelectorResActivity;

import java.util.List;

/**
 * Local video picker: the picture picker over LocalMediaLoader's videos.
 */
public class VideoEditSelectorResActivity extends ShootSelectorResActivity {
    @Override
    protected void load(LocalMediaLoader.OnLoadMediaListener listener) {
        localMediaLoader.loadVideo(listener);
    }

    @Override
    protected List<MediaEntityBean> loadedMedia() {
        return localMediaLoader.getVideos();
    }
}
