/*
 * Shows background-music items in a three-column grid inside a full-screen, undimmed dialog and
 * passes item taps to an OnBgmItemClickListener. The items live in mBgmItemList, which
 * loadMyBgmData fills from the saved "my" array in SPUtils or, when that is empty, from the
 * bundled default_bgm_data.json asset. The library link opens BgmLibActivity with the list; when
 * that screen returns result code 200, the list is reloaded in place and the grid is refreshed.
 * The back button dismisses through toggle and then notifies the cancel listener.
 */
package com.wn.livepusher;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.taobao.weex.utils.WXJsonUtils;
import com.wn.doujia.R;
import com.wn.doujia.widget.GridItemDeviderDecoration;
import com.wn.livepusher.adapter.BgmNineGridAdapter;
import com.wn.livepusher.model.BgmItem;
import com.wn.utils.StatUtils;
import com.wn.utils.db.SPUtils;
import com.wn.utils.file.WnFileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BgmDialogFragment extends AppCompatDialogFragment {

    private BgmNineGridAdapter mBgmNineGridAdapter;
    /**
     * Filled in place by loadMyBgmData and handed to the adapter when the view is created; it is
     * null until loadMyBgmData has run once.
     */
    private ArrayList<BgmItem> mBgmItemList;
    private OnBgmItemClickListener mOnBgmItemClickListener;
    private OnCancelListener mOnCancelListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is installed, which
        // is why this is the first step.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.livepusher_audio_effect_view, container, false);

        ImageButton back = view.findViewById(R.id.livepusher_ibtn_back);
        back.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The back button can only be tapped while the fragment is visible, so toggle takes
            // its dismiss branch here.
            toggle(getFragmentManager(), "pusher_audio_fragment");
            if (mOnCancelListener != null) mOnCancelListener.onCancel();
        });

        //音乐库TextView
        TextView audio_library_txt = view.findViewById(R.id.tv_library_audio);
        audio_library_txt.setOnClickListener(v -> {
            Tracker.onClick(v);
            Intent intent = new Intent();
            intent.setClass(getActivity(), BgmLibActivity.class);
            // The list is attached only when it is non-empty, and BgmLibActivity builds its own
            // grid only for a non-empty extra.
            if (mBgmItemList != null && mBgmItemList.size() > 0)
                intent.putParcelableArrayListExtra("key_bgm_data", mBgmItemList);
            StatUtils.upload("click_live_audio_list");
            // The request code is not checked on return; onActivityResult reacts to the result
            // code alone.
            startActivityForResult(intent, 200);
        });
        RecyclerView rvGridBgm = view.findViewById(R.id.rv_grid_bgm);
        rvGridBgm.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvGridBgm.addItemDecoration(new GridItemDeviderDecoration(getActivity(), 1, 0));
        // The adapter gets whatever mBgmItemList holds at this moment, which is null if
        // loadMyBgmData has not run yet.
        mBgmNineGridAdapter = new BgmNineGridAdapter(mBgmItemList);
        rvGridBgm.setAdapter(mBgmNineGridAdapter);
        mBgmNineGridAdapter.setOnItemClickListener(item -> {
            if (mOnBgmItemClickListener != null) {
                mOnBgmItemClickListener.onItemClick(item);
                StatUtils.upload("click_live_audio_item_click");
            }
        });

        return view;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    public void setOnBgmItemClickListener(OnBgmItemClickListener onBgmItemClickListener) {
        mOnBgmItemClickListener = onBgmItemClickListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BgmLibActivity sets result code 200 only after its lists have been saved; any other code
        // leaves the grid unchanged.
        switch (resultCode) {
            case 200:
                loadMyBgmData();
                // loadMyBgmData refills the same list object rather than replacing it, so a change
                // notification is enough for anything holding that reference.
                mBgmNineGridAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Zero dim keeps the screen behind the dialog at full brightness, and y moves the window
        // 100 pixels from its gravity position.
        layoutParams.dimAmount = 0;
        layoutParams.y = 100;
        window.setAttributes(layoutParams);

        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The window is sized to the whole display.
            dialog.getWindow().setLayout(dm.widthPixels, dm.heightPixels);
        }

    }

    /**
     * Appends the parsed asset list to mBgmItemList, so the list must already exist; loadMyBgmData
     * creates it before calling here.
     */
    private void loadDefaultBgmData() {
        String defaultBgmDataJson = WnFileUtil.readAssetsFile("default_bgm_data.json");
        List<BgmItem> bgmItems = WXJsonUtils.getList(defaultBgmDataJson, BgmItem.class);
        mBgmItemList.addAll(bgmItems);
    }

    /**
     * Rebuilds mBgmItemList from the stored "my" array, falling back to the default asset. For
     * example, a stored array of two items yields exactly those two, while a null or empty array
     * yields the default list, because the list has just been emptied.
     */
    public void loadMyBgmData() {
        BgmItem[] bgmItemsMy = SPUtils.get("key_live_pusher_bgm_data_my", new BgmItem[]{});
        if (mBgmItemList == null) {
            mBgmItemList = new ArrayList<>();
        } else {
            mBgmItemList.clear();
        }

        if (bgmItemsMy != null && bgmItemsMy.length > 0) {
            mBgmItemList.addAll(Arrays.asList(bgmItemsMy));
        } else if (mBgmItemList.size() == 0) {
            loadDefaultBgmData();
        }
    }

    public List<BgmItem> getBgmItemList() {
        return mBgmItemList;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing this fragment first, in its own transaction, lets show run on an instance
            // that may already be added. Any exception from either step is printed and swallowed,
            // which leaves the dialog not shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            // Any exception from dismissing is printed and swallowed, so toggle never throws from
            // this branch.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses when the fragment is visible and shows it otherwise, so repeated calls alternate;
     * the tag is used only on the show branch.
     */
    public void toggle(FragmentManager fm, String tag) {
        if (isVisible()) {
            dismissAllowingStateLoss();
        } else {
            show(fm, tag);
        }
    }

    /**
     * Package-private callbacks set through the setters above; the listener fields may stay null,
     * and each call site checks for that.
     */
    interface OnBgmItemClickListener {
        void onItemClick(BgmItem item);
    }

    interface OnCancelListener {
        void onCancel();
    }
}
