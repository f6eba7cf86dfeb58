/*
 * Keeps the picture, video, decoration and filter lists of the shoot panels in one process-wide
 * instance. prepareBgResAndFilters builds the pictures and filters; the remote video and
 * decoration lists are rebuilt by their setters through fill, which puts the fixed local entries
 * first. Getters return the live lists, so callers share the beans and their selected flags.
 * release empties everything and lets getInstance build a new instance.
 */
package com.bridatix.shoot.util;

import android.content.Context;

import com.bridatix.common.bean.FilterBean;
import com.bridatix.common.bean.MediaEntityBean;
import com.bridatix.common.bean.SpecailBean;
import com.bridatix.common.util.FileUtil;
import com.bridatix.common.util.LocalMediaLoader;
import com.bridatix.shoot.bean.WnVideoInfo;
import com.lansosdk.box.LSOFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The material lists behind the panels, as SpecailBean lists: background pictures (type 3),
 * background videos (type 4) and decorations (type 6). Remote WnVideoInfo lists are turned into
 * beans with the "pick a local file" entries the panels expect.
 */
public class ShootResourceUtil {
    /** id of the "pick a local video" entry of the background video lists */
    public static final int LOCAL_VIDEO_ID = 99999;
    /** The bundled background pictures, the default first. */
    private static final String[] BG_ASSETS = {"shoot_default_bg.png", "shoot_bg_1.png", "shoot_bg_2.png"};
    /**
     * Each name is both the label of its FilterBean and the argument given to LSOFilter.
     */
    private static final String[] FILTER_NAMES = {"黑白", "怀旧", "清新", "暖色"};
    /**
     * Set lazily by getInstance and cleared by release, both under the class lock.
     */
    private static ShootResourceUtil instance;

    /**
     * Used for the asset copies and the media loader.
     */
    private final Context context;
    /**
     * Filled only by prepareBgResAndFilters; ids are the asset indexes 0 to 2.
     */
    private final List<SpecailBean> bgs = new ArrayList<>();
    /**
     * Written by both setBg_mvs and setAI_Bg_mvs, so the later call decides its contents.
     */
    private final List<SpecailBean> bg_mvs = new ArrayList<>();
    private final List<SpecailBean> decorates = new ArrayList<>();
    private final List<FilterBean> filters = new ArrayList<>();
    /**
     * Null until prepareBgResAndFilters runs; then the path of the first asset.
     */
    private String defaultBitmapPath;

    public static synchronized ShootResourceUtil getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so an Activity passed here is not held by the
            // singleton.
            instance = new ShootResourceUtil(context.getApplicationContext());
        }
        return instance;
    }

    private ShootResourceUtil(Context context) {
        this.context = context;
    }

    /**
     * Copies the bundled background pictures to files: the default first, then the others.
     * Lists the camera filters, "原图" (no filter) first.
     */
    public void prepareBgResAndFilters() {
        bgs.clear();
        for (int i = 0; i < BG_ASSETS.length; i++) {
            // Entry 0 is titled "默认" and the rest "背景" plus their index, so the third asset
            // becomes "背景2"; ids equal indexes.
            SpecailBean bg = bean(SpecailBean.BACKGROUND_TYPE, i, i == 0 ? "默认" : "背景" + i);
            bg.path = FileUtil.copyAssets(context, BG_ASSETS[i]);
            // A copied picture is both the background and its own thumbnail.
            bg.previewPath = bg.path;
            bgs.add(bg);
        }
        // BG_ASSETS is never empty, so index 0 exists; getDefaultBitmapPath returns this once the
        // call has run.
        defaultBitmapPath = bgs.get(0).path;
        filters.clear();
        // The no-filter entry carries null instead of an LSOFilter, so users of getFilters must
        // allow for null at position 0.
        filters.add(new FilterBean("原图", null));
        for (String name : FILTER_NAMES) {
            filters.add(new FilterBean(name, new LSOFilter(name)));
        }
    }

    public List<FilterBean> getFilters() {
        return filters;
    }

    public String getDefaultBitmapPath() {
        return defaultBitmapPath;
    }

    public List<SpecailBean> getBgs() {
        return bgs;
    }

    /**
     * Green-screen background videos: position 0 picks a local video, position 1 removes the
     * background video, the remote videos follow.
     */
    public void setBg_mvs(ArrayList<WnVideoInfo> videos) {
        // With two remote videos the list is the local entry (id 99999), the none entry (id 0),
        // then two entries whose ids come from the videos.
        fill(bg_mvs, SpecailBean.BACKGROUND_MV_TYPE, videos, bean(SpecailBean.BACKGROUND_MV_TYPE, LOCAL_VIDEO_ID, "本地"),
                bean(SpecailBean.BACKGROUND_MV_TYPE, 0, "无"));
    }

    /**
     * AI background videos: the local-video entry (id 99999) first, then the remote videos. They
     * take the place of the background video list, which the AI strip shows.
     */
    public void setAI_Bg_mvs(ArrayList<WnVideoInfo> videos) {
        // Writes the same bg_mvs as setBg_mvs but without the none entry; whichever setter ran
        // last decides what the video tab shows.
        fill(bg_mvs, SpecailBean.BACKGROUND_MV_TYPE, videos, bean(SpecailBean.BACKGROUND_MV_TYPE, LOCAL_VIDEO_ID, "本地视频"));
    }

    public List<SpecailBean> getBg_mvs() {
        return bg_mvs;
    }

    /**
     * Decorations: position 0 picks a local picture or GIF, the remote ones follow.
     */
    public void setDecorateList(ArrayList<WnVideoInfo> videos) {
        // With null videos the list holds just this local entry.
        fill(decorates, SpecailBean.DECORATE_TYPE, videos, bean(SpecailBean.DECORATE_TYPE, 0, "本地"));
    }

    public List<SpecailBean> getDecorateList() {
        return decorates;
    }

    /**
     * The local music that LocalMediaLoader.loadMusic found.
     */
    public List<MediaEntityBean> getMusics() {
        // Not cached here; each call asks LocalMediaLoader again.
        return LocalMediaLoader.getInstance(context).getMusics();
    }

    public void cancelBgSelected() {
        // Decorations keep their flags; only the two background lists are cleared.
        for (SpecailBean bean : bgs) {
            bean.selected = false;
        }
        for (SpecailBean bean : bg_mvs) {
            bean.selected = false;
        }
    }

    /**
     * Selects the background picture at index alone; -1 selects no background.
     */
    public void selectedResByIndex(int index) {
        cancelBgSelected();
        // Out-of-range indexes, such as 3 with three pictures, act like -1 and leave nothing
        // selected.
        if (index >= 0 && index < bgs.size()) {
            bgs.get(index).selected = true;
        }
    }

    /**
     * Empties the lists and drops the instance; the next getInstance starts afresh.
     */
    public void release() {
        // Same lock as the static synchronized getInstance, so a concurrent getInstance never
        // interleaves with this block.
        synchronized (ShootResourceUtil.class) {
            bgs.clear();
            bg_mvs.clear();
            decorates.clear();
            filters.clear();
            // Callers still holding this instance keep working on the emptied lists; only later
            // getInstance calls get a fresh one.
            instance = null;
        }
    }

    private static void fill(List<SpecailBean> list, int type, List<WnVideoInfo> videos, SpecailBean... locals) {
        // Clears and refills the same list object, so references taken through the getters see the
        // new entries.
        list.clear();
        // The local entries go first, in argument order, ahead of every remote one.
        Collections.addAll(list, locals);
        if (videos != null) {
            for (WnVideoInfo video : videos) {
                // A remote video's id and title become the bean's; url goes to mvPath, cover to
                // previewPath and vip to isVip.
                SpecailBean bean = bean(type, video.id, video.title);
                bean.mvPath = video.url;
                bean.previewPath = video.cover;
                bean.isVip = video.vip;
                list.add(bean);
            }
        }
    }

    private static SpecailBean bean(int type, int id, String title) {
        // Fields other than type, id and title keep their SpecailBean defaults.
        SpecailBean bean = new SpecailBean();
        bean.type = type;
        bean.id = id;
        bean.title = title;
        return bean;
    }
}
