/*
 * Lets the user edit background-music lists: an optional grid built from the list passed in under
 * "key_bgm_data", and a library list read from SPUtils or, when nothing is stored, from the
 * default_bgm_data.json asset. The activity is its own presenter. BgmLibViewImpl receives it and
 * calls applySave, which stores both lists and marks them changed, so that bye reports result code
 * 200 to the caller. Files picked through LocalMediaLoader come back in onActivityResult and are
 * handed to the view.
 */
package com.wn.livepusher;

import android.content.Intent;
import android.os.Bundle;

import com.bridatix.common.util.LocalMediaLoader;
import com.taobao.weex.utils.WXJsonUtils;
import com.wn.chanf.mvp.BaseActivity;
import com.wn.doujia.R;
import com.wn.doujia.WnApp;
import com.wn.livepusher.model.BgmItem;
import com.wn.livepusher.view.BgmLibViewImpl;
import com.wn.utils.db.SPUtils;
import com.wn.utils.file.WnFileUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 音乐库
 */
public class BgmLibActivity extends BaseActivity implements Contract.BgmLibPresenter {

    private Contract.BgmLibView mView;
    /**
     * Set by applySave and never cleared; it decides whether bye reports a change.
     */
    private boolean mChangedSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_effect_libs);

        mView = new BgmLibViewImpl(this, this);


        List<BgmItem> dyBgmItemList = getIntent().getParcelableArrayListExtra("key_bgm_data");
        if (dyBgmItemList != null && dyBgmItemList.size() > 0) {
            mView.setupDyGridView(dyBgmItemList);
        }

        //初始化音乐库
        BgmItem[] bgmItemsList = SPUtils.get("key_live_pusher_bgm_data_list", new BgmItem[]{});
        List<BgmItem> bgmItemList;
        if (bgmItemsList == null || bgmItemsList.length == 0) {
            String defaultBgmDataJson = WnFileUtil.readAssetsFile("default_bgm_data.json");
            bgmItemList = WXJsonUtils.getList(defaultBgmDataJson, BgmItem.class);
        } else {
            bgmItemList = Arrays.asList(bgmItemsList);
        }
        mView.setupBgmListView(bgmItemList);

    }


    @Override
    public void bye() {
        if (mChangedSet) {
            // BgmDialogFragment reloads its saved list on result code 200; the result is set
            // before super.bye() runs.
            setResult(200);
        }
        super.bye();
    }

    @Override
    public void applySave(List<BgmItem> bgmItemsMy, List<BgmItem> bgmItemsLib) {
        mChangedSet = true;
        // Both lists are stored under the keys that the dialog and this screen read on their next
        // load.
        SPUtils.put("key_live_pusher_bgm_data_my", bgmItemsMy);
        SPUtils.put("key_live_pusher_bgm_data_list", bgmItemsLib);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 1666/2003 pair is handled; once the selections are copied to the view, the
        // loader's selection is cancelled.
        if (requestCode == 1666 && resultCode == 2003) {
            LocalMediaLoader mediaLoader = LocalMediaLoader.getInstance(WnApp.getInstance());

            mView.setMediaEntityBeanList(mediaLoader.getSelects());

            mediaLoader.cancelSelected();
        }
    }
}
