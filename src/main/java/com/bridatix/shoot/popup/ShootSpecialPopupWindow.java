/*
 * Fills a horizontal picker from ShootResourceUtil's shared lists and switches between its two
 * tabs. prepare fetches the remote video list on TCHttpURLClient's worker thread, stores it
 * through setBg_mvs, and sends a message to the base popup's handler rather than touching views on
 * that thread; afterCompletionExecute then colours the tabs, gives the adapter the list of
 * shootType and attaches it. Tab clicks change shootType and refill the adapter. The selection
 * helpers change the selected flags of those same shared beans and redraw the adapter.
 */
package com.bridatix.shoot.popup;

import android.app.Activity;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridatix.common.base.BasePopupWindow;
import com.bridatix.common.bean.Constant;
import com.bridatix.common.bean.SpecailBean;
import com.bridatix.shoot.R;
import com.bridatix.shoot.adapter.ShootSpecialAdapter;
import com.bridatix.shoot.bean.WnVideoInfo;
import com.bridatix.shoot.util.ShootResourceUtil;
import com.bridatix.shoot.util.TCHttpURLClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Green-screen background panel with two categories: background pictures (type 3, index 0) and
 * background videos (type 4, index 1, loaded from the remote list). Sibling of
 * ShootSpecialAIPopupWindow.
 */
public class ShootSpecialPopupWindow extends BasePopupWindow {
    /** category of the remote background videos */
    private static final int BG_VIDEO_CATEGORY_ID = 1;

    /**
     * Horizontal strip of entries; it has no adapter until afterCompletionExecute attaches
     * shootSpecialAdapter.
     */
    private final RecyclerView specialList;
    /**
     * Tab for background pictures (index 0); red2 while shootType is BACKGROUND_TYPE, white
     * otherwise.
     */
    private final TextView mC1;
    /**
     * Tab for background videos (index 1); red2 whenever shootType is anything but
     * BACKGROUND_TYPE.
     */
    private final TextView mC2;
    private final ShootSpecialAdapter shootSpecialAdapter;
    /**
     * Process-wide singleton, so the beans shown here are the same objects other panels read and
     * mark as selected.
     */
    private final ShootResourceUtil shootResourceUtil;
    /**
     * Set by prepare and read later from handler callbacks; while null no one is told.
     */
    private OnResourceLoadListener onResourceLoadListener;
    private OnCategorySelectListener onCategorySelectListener;
    /**
     * Chooses the list that showList and shownList use; starts on pictures unless setOnlyShoot
     * changes it before prepare.
     */
    private int shootType = SpecailBean.BACKGROUND_TYPE;

    public ShootSpecialPopupWindow(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height, activity);
        specialList = contentView.findViewById(R.id.special_list);
        mC1 = contentView.findViewById(R.id.tv_c1);
        mC2 = contentView.findViewById(R.id.tv_c2);
        shootSpecialAdapter = new ShootSpecialAdapter(activity);
        shootResourceUtil = ShootResourceUtil.getInstance(activity);
        specialList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mC1.setOnClickListener(v -> selectCategory(0));
        mC2.setOnClickListener(v -> selectCategory(1));
    }

    /**
     * @param type the material type shown: 3 background pictures, 4 background videos
     */
    public void setOnlyShoot(int type) {
        // Only stored; the tabs and list follow at the next showList, from afterCompletionExecute
        // or a tab click.
        shootType = type;
    }

    /**
     * Loads the remote background videos, then shows the list of the current type and tells the
     * listener; a failed load only tells the listener's onError.
     */
    public void prepare(OnResourceLoadListener onResourceLoadListener) {
        this.onResourceLoadListener = onResourceLoadListener;
        // Requests WN_BG_URL followed directly by category id 1; both callbacks below run on
        // TCHttpURLClient's worker thread.
        TCHttpURLClient.getInstance().get(Constant.WN_BG_URL + BG_VIDEO_CATEGORY_ID, new TCHttpURLClient.OnHttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    // Expects a body shaped like {"data":{"videos":[...]}}; a missing key throws
                    // JSONException and ends in onError.
                    JSONArray videos = new JSONObject(body).getJSONObject("data").getJSONArray("videos");
                    // Gson maps each array element to a WnVideoInfo; setBg_mvs then rebuilds
                    // bg_mvs as the local and none entries followed by these videos.
                    shootResourceUtil.setBg_mvs(new Gson().fromJson(videos.toString(),
                            new TypeToken<ArrayList<WnVideoInfo>>() {}.getType()));
                    // Views are not touched on the worker thread; the list is built once handler
                    // delivers this message.
                    handler.sendEmptyMessage(Constant.DELAY_RUN);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reuses the callback's own onError so a parse failure also reaches the
                    // listener on handler's thread.
                    onError();
                }
            }

            @Override
            public void onError() {
                // Moves the listener call off the worker thread; the listener field is read when
                // the runnable runs, not when the error happened.
                handler.post(() -> {
                    if (ShootSpecialPopupWindow.this.onResourceLoadListener != null) {
                        ShootSpecialPopupWindow.this.onResourceLoadListener.onError();
                    }
                });
            }
        });
    }

    @Override
    public void afterCompletionExecute(Message msg) {
        super.afterCompletionExecute(msg);
        // Data first, then attach: the adapter already holds the list of shootType when the
        // RecyclerView first lays it out.
        showList();
        specialList.setAdapter(shootSpecialAdapter);
        if (onResourceLoadListener != null) {
            onResourceLoadListener.onSuccess();
        }
    }

    private void selectCategory(int index) {
        // Index 0 picks pictures; any other index picks videos.
        shootType = index == 0 ? SpecailBean.BACKGROUND_TYPE : SpecailBean.BACKGROUND_MV_TYPE;
        showList();
        if (onCategorySelectListener != null) {
            // The listener gets the tab index, not the type, and runs after the list has been
            // switched.
            onCategorySelectListener.onSelect(index);
        }
    }

    private void showList() {
        boolean pictures = shootType == SpecailBean.BACKGROUND_TYPE;
        int selectedColor = activity.getResources().getColor(R.color.red2);
        // Exactly one tab is red2: mC1 with shootType 3, mC2 with any other value.
        mC1.setTextColor(pictures ? selectedColor : Color.WHITE);
        mC2.setTextColor(pictures ? Color.WHITE : selectedColor);
        // Passes the list object ShootResourceUtil holds, so flag changes made elsewhere show once
        // the adapter is notified.
        shootSpecialAdapter.setSpecails(shownList());
    }

    private List<SpecailBean> shownList() {
        // Type 3 reads getBgs and every other value reads getBg_mvs; bg_mvs stays empty until
        // setBg_mvs or setAI_Bg_mvs fills it.
        return shootType == SpecailBean.BACKGROUND_TYPE ? shootResourceUtil.getBgs() : shootResourceUtil.getBg_mvs();
    }

    public void setOnSpecialSelectListener(ShootSpecialAdapter.OnSpecialSelectListener onSpecialSelectListener) {
        shootSpecialAdapter.setOnSpecialSelectListener(onSpecialSelectListener);
    }

    public void setOnCategorySelectListener(OnCategorySelectListener onCategorySelectListener) {
        this.onCategorySelectListener = onCategorySelectListener;
    }

    /**
     * @return the position of the selected group (type 5) entry in the shown list, or -1
     */
    public int findGroupSelected() {
        List<SpecailBean> shown = shownList();
        for (int i = 0; i < shown.size(); i++) {
            // Only the first match counts; entries of other types are skipped even when selected.
            if (shown.get(i).type == SpecailBean.GROUP_TYPE && shown.get(i).selected) {
                return i;
            }
        }
        return -1;
    }

    public void cancelGroupSelected() {
        // Clears group entries of the list now shown only; the other tab's list keeps its flags.
        for (SpecailBean bean : shownList()) {
            if (bean.type == SpecailBean.GROUP_TYPE) {
                bean.selected = false;
            }
        }
        // Redraws every row, since any number of flags may have changed.
        shootSpecialAdapter.notifyDataSetChanged();
    }

    public void cancelBgSelected() {
        // Clears both picture and video flags, whichever tab is open.
        shootResourceUtil.cancelBgSelected();
        shootSpecialAdapter.notifyDataSetChanged();
    }

    public void selected(SpecailBean specailBean, int pos) {
        // Other entries keep their flags; clear them first with a cancel method to keep a single
        // selection.
        specailBean.selected = true;
        // Only the row at pos is redrawn, so pos must be the position of specailBean in the shown
        // list.
        shootSpecialAdapter.notifyItemChanged(pos);
    }

    public interface OnResourceLoadListener {
        void onSuccess();

        void onError();
    }

    public interface OnCategorySelectListener {
        void onSelect(int index);
    }
}
