/*
 * Runs the background-music library screen: a draggable grid of selected tracks sits above a
 * vertical list of all tracks. Checking or unchecking a track in the list adds it to or removes it
 * from the grid, and long-pressing the grid enters reorder mode. The apply button hands both lists
 * to the presenter, uploads a stat event and closes the screen.
 */
package com.wn.livepusher.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.bridatix.common.bean.MediaEntityBean;
import com.wn.doujia.R;
import com.wn.doujia.widget.dygrid.DynamicGridView;
import com.wn.livepusher.Contract;
import com.wn.livepusher.adapter.BgmDyGridAdapter;
import com.wn.livepusher.adapter.BgmLibAdapter;
import com.wn.livepusher.model.BgmItem;
import com.wn.utils.StatUtils;

import java.util.List;

public class BgmLibViewImpl extends Contract.BgmLibView {

    private DynamicGridView mDVBgmLib;

    /**
     * Holds the current selection; its items are what applySave receives.
     */
    private BgmDyGridAdapter mDyAdapter;

    private RecyclerView mRvBgmLib;
    private final BgmLibAdapter mBgmLibAdapter;

    public BgmLibViewImpl(Activity activity, Contract.BgmLibPresenter presenter) {
        super(activity, presenter);

        mDVBgmLib = activity.findViewById(R.id.dgv_audio);
        mRvBgmLib = activity.findViewById(R.id.recycler_view);

        mDyAdapter = new BgmDyGridAdapter(activity, getResources().getInteger(R.integer.column_count));
        mDVBgmLib.setAdapter(mDyAdapter);

        mDVBgmLib.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {

            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {

            }
        });

        mDVBgmLib.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, and the grid enters drag edit mode at
                // the pressed cell.
                mDVBgmLib.startEditMode(position);
                return true;
            }
        });

        ImageView imageViewClose = activity.findViewById(R.id.iv_back);
        TextView applyButton = activity.findViewById(R.id.tv_audio_lib_apply);

        imageViewClose.setOnClickListener( v-> {
            Tracker.onClick(v);getPresenter().bye();
        });

        buildRecyclerView(mRvBgmLib);

        mBgmLibAdapter = new BgmLibAdapter(activity);
        mRvBgmLib.setAdapter(mBgmLibAdapter);

        applyButton.setOnClickListener(v -> {
            // Edit mode is ended before the items are read, so the saved list matches the grid
            // after any drag.
            Tracker.onClick(v);if (mDVBgmLib.isEditMode()) mDVBgmLib.stopEditMode();
            List<BgmItem> items = mDyAdapter.getItems();
            // A null or empty selection shows a hint, saves nothing and leaves the screen open.
            if (items == null || items != null && items.size() == 0) {
                toast(R.string.livepusher_bgm_tips_not_selected);
                return;
            }

            getPresenter().applySave(mDyAdapter.getItems(), mBgmLibAdapter.getData());

            toast(R.string.livepusher_bgm_tips_sucess);

            StatUtils.upload("click_live_audio_list_add_apply");

            // Closing comes last, after the save, the toast and the stat upload.
            getPresenter().bye();
        });
    }

    @Override
    public void setupDyGridView(List<BgmItem> items) {
        mDyAdapter.set(items);
    }

    @Override
    public void setupBgmListView(List<BgmItem> itemList) {
        // Passes the grid's current items so the list can mark them as checked. setupDyGridView
        // has to run first for those marks to match the saved selection.
        mBgmLibAdapter.setData(itemList, mDyAdapter.getItems());
        mBgmLibAdapter.setOnBgmItemCheckChangeListener(new BgmLibAdapter.OnBgmItemCheckChangeListener() {
            @Override
            public void onItemCheckChange(int checkStatus, BgmItem item) {
                // -1 means unchecked and 1 means checked; any other status leaves the grid
                // unchanged.
                if (checkStatus == -1) {
                    mDyAdapter.remove(item);
                } else if (checkStatus == 1) {
                    mDyAdapter.add(item);
                }
            }
        });

    }

    @Override
    public void setMediaEntityBeanList(List<MediaEntityBean> mediaEntityBeanList) {
        if (mBgmLibAdapter != null)
            mBgmLibAdapter.setMediaEntityList(mediaEntityBeanList);
    }

    /**
     * Sets up a vertical list with dividers and default item animations, and returns the same
     * RecyclerView.
     */
    private RecyclerView buildRecyclerView(RecyclerView rv) {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        rv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rv.setItemAnimator(new DefaultItemAnimator());
        return rv;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Leaves edit mode when the screen is destroyed so the grid is not left mid-drag.
        if (mDVBgmLib.isEditMode()) mDVBgmLib.stopEditMode();
    }
}
