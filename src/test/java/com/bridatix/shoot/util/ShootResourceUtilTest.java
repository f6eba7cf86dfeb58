/*
 * Checks the ShootResourceUtil singleton end to end. After prepareBgResAndFilters, the remote
 * WnVideoInfo lists given to the setters come back as SpecailBean lists with local entries in
 * front. Selecting by index clears every other selection, across both videos and backgrounds.
 * After release, getInstance builds a new, empty instance. The test holds one instance in a field
 * and releases both it and the instance that follows it.
 */
package com.bridatix.shoot.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.bridatix.common.bean.SpecailBean;
import com.bridatix.shoot.bean.WnVideoInfo;
import com.wn.doujia.WnApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShootResourceUtilTest {
    /**
     * Taken from getInstance when the test object is built, so it is the same singleton the
     * release step later drops.
     */
    private final ShootResourceUtil resources = ShootResourceUtil.getInstance(WnApp.getInstance());

    @Test
    public void remoteListsGetTheirLocalEntriesSelectionIsExclusiveAndReleaseStartsAfresh() {
        WnVideoInfo info = new WnVideoInfo();
        info.id = 5;
        info.title = "海边";
        info.url = "http://x/5.mp4";
        info.cover = "http://x/5.png";
        info.vip = true;
        ArrayList<WnVideoInfo> infos = new ArrayList<>(List.of(info));

        // Prepared before the setters and before getDefaultBitmapPath, which the later asserts
        // depend on.
        resources.prepareBgResAndFilters();
        resources.setDecorateList(infos);
        resources.setBg_mvs(infos);

        // Index 1, because index 0 of the decorate list is the local entry checked two lines down.
        SpecailBean decorate = resources.getDecorateList().get(1);
        assertEquals(List.of(SpecailBean.DECORATE_TYPE, 5, "海边", "http://x/5.mp4", "http://x/5.png", true),
                List.of(decorate.type, decorate.id, decorate.title, decorate.mvPath, decorate.previewPath, decorate.isVip));
        assertEquals("本地", resources.getDecorateList().get(0).title);
        List<SpecailBean> videos = resources.getBg_mvs();
        // The remote video with id 5 lands at index 2, behind LOCAL_VIDEO_ID and an entry with id
        // 0, so two local entries lead the list.
        assertEquals(List.of(ShootResourceUtil.LOCAL_VIDEO_ID, 0, 5), List.of(videos.get(0).id, videos.get(1).id, videos.get(2).id));
        assertEquals(SpecailBean.BACKGROUND_MV_TYPE, videos.get(2).type);

        String defaultPath = resources.getDefaultBitmapPath();
        // The default background is a real decodable file 64 pixels wide, and it is also the path
        // of the first entry in getBgs.
        assertEquals(64, BitmapFactory.decodeFile(defaultPath).getWidth());
        assertEquals(defaultPath, resources.getBgs().get(0).path);

        // The remote video is marked by hand so the next call can be seen to clear a selection in
        // a different list.
        videos.get(2).selected = true;
        resources.selectedResByIndex(0);
        assertFalse(videos.get(2).selected);
        assertTrue(resources.getBgs().get(0).selected);
        // An index of -1 selects nothing and clears the selection made just before.
        resources.selectedResByIndex(-1);
        assertFalse(resources.getBgs().get(0).selected);

        // After release, getInstance returns a different object whose decorate list stays empty
        // until it is filled again.
        resources.release();
        ShootResourceUtil next = ShootResourceUtil.getInstance(WnApp.getInstance());
        assertNotSame(resources, next);
        assertTrue(next.getDecorateList().isEmpty());
        next.release();
    }
}
