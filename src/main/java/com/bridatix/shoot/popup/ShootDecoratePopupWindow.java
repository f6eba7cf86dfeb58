/*
 * Each of three category tabs restyles itself as selected and requests that category's JSON, and
 * prepare() sets up the resource helper and loads the first category without showing the loading
 * view. Both request paths drop a reply whose category is no longer selected, parse the "videos"
 * array into WnVideoInfo items, and store them before posting DELAY_RUN after 10 ms.
 * afterCompletionExecute builds a fresh adapter in a five-column grid, dismisses the loading view
 * and calls onSuccess. Failures go through loadFailed on the handler.
 */
package com.bridatix.shoot.popup;

import android.app.Activity;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridatix.common.base.BasePopupWindow;
import com.bridatix.common.bean.Constant;
import com.bridatix.common.util.LoadingUtil;
import com.bridatix.shoot.R;
import com.bridatix.shoot.adapter.ShootDecorateAdapter;
import com.bridatix.shoot.bean.WnVideoInfo;
import com.bridatix.shoot.util.ShootResourceUtil;
import com.bridatix.shoot.util.TCHttpURLClient;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a grid of decorate items loaded from remote JSON for one category. The loaded list is
 * stored in ShootResourceUtil, and the grid is built when message DELAY_RUN reaches
 * afterCompletionExecute.
 */
public class ShootDecoratePopupWindow extends BasePopupWindow {

    private RecyclerView specialList;

    private ShootDecorateAdapter shootDecorateAdapter;
    private ShootResourceUtil shootResourceUtil;
    /**
     * Set by prepare(). Its onSuccess runs after each grid build, and its onError after each
     * failed load.
     */
    private ShootSpecialPopupWindow.OnResourceLoadListener onResourceLoadListener;
    private LoadingUtil loadingUtil;
    /** The category of the highlighted tab; a reply for another category is dropped. */
    private volatile int categoryId = 10001;

    public ShootDecoratePopupWindow(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height, activity);
        loadingUtil = new LoadingUtil(activity);
        initView(contentView);
    }

    private TextView mC1;
    private TextView mC2;
    private TextView mC3;

    private void initView(View view) {
        specialList = view.findViewById(R.id.special_list);
        mC1 = view.findViewById(R.id.tv_c1);
        mC2 = view.findViewById(R.id.tv_c2);
        mC3 = view.findViewById(R.id.tv_c3);

        // Each tab takes the same steps: reset all three, highlight itself in red2 at full alpha,
        // then request its id. mC1 requests 10001, mC2 10002 and mC3 10003.
        mC1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                clearCategorySelected();
                mC1.setTextColor(activity.getResources().getColor(R.color.red2));
                mC1.setAlpha(1.f);
                selectCategory(10001);
            }
        });
        mC2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                clearCategorySelected();
                mC2.setTextColor(activity.getResources().getColor(R.color.red2));
                mC2.setAlpha(1.f);
                selectCategory(10002);
            }
        });
        mC3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                clearCategorySelected();
                mC3.setTextColor(activity.getResources().getColor(R.color.red2));
                mC3.setAlpha(1.f);
                selectCategory(10003);
            }
        });
    }

    /**
     * Requires prepare() to have run first, because the success path writes through
     * shootResourceUtil. afterCompletionExecute or loadFailed dismisses the loading view shown here.
     */
    private void selectCategory(int id) {
        // Set before the request, so a reply still in flight for an earlier tab fails the id
        // check.
        categoryId = id;
        if (loadingUtil != null) {
            loadingUtil.setMessage("加载中...");
            loadingUtil.show();
        }
        // The id becomes the JSON file name, e.g. 10002 requests 10002.json.
        final String url = "https://media.example/api/decorate/" + id + ".json";
        TCHttpURLClient.getInstance().get(url, new TCHttpURLClient.OnHttpCallback() {
            @Override
            public void onSuccess(String body) {
                // Example: tapping 10002 then 10003 makes the 10002 reply see categoryId 10003 and
                // return. The loading view is left for the 10003 request to close.
                if (id != categoryId)
                    return;
                try {
                    // Expects {"data":{"videos":[...]}}. A missing key throws JSONException, which
                    // fails the load, so the stored list stays unchanged.
                    JSONObject jsonObject = new JSONObject(body);
                    JSONObject jsonNew = jsonObject.getJSONObject("data");
                    JSONArray array = jsonNew.getJSONArray("videos");

                    Type dataType = new TypeToken<ArrayList<WnVideoInfo>>() {
                    }.getType();
                    Gson gson = new Gson();
                    ArrayList<WnVideoInfo> iconList = gson.fromJson(array.toString(), dataType);
                    // The parsed list replaces the stored decorate list, which
                    // afterCompletionExecute reads.
                    shootResourceUtil.setDecorateList(iconList);
                    Message msg = handler.obtainMessage();
                    msg.what = Constant.DELAY_RUN;
                    // Posting through the handler moves the grid build from the HTTP callback into
                    // afterCompletionExecute.
                    handler.sendMessageDelayed(msg, 10);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Calls this callback's own onError, so a malformed reply ends the same way as
                    // a failed request.
                    onError();
                } catch (Throwable e) {
                    throw e;
                }
            }

            @Override
            public void onError() {
                loadFailed();
            }
        });
    }

    /**
     * A failed load ends the loading view and tells the caller's onError, on the handler's thread.
     */
    private void loadFailed() {
        handler.post(() -> {
            loadingUtil.dismiss();
            if (onResourceLoadListener != null) {
                onResourceLoadListener.onError();
            }
        });
    }

    /**
     * Resets all three tabs to white at 0.7 alpha. The click handler then highlights one of them.
     */
    private void clearCategorySelected() {
        mC1.setAlpha(0.7f);
        mC2.setAlpha(0.7f);
        mC3.setAlpha(0.7f);
        mC1.setTextColor(Color.WHITE);
        mC2.setTextColor(Color.WHITE);
        mC3.setTextColor(Color.WHITE);
    }

    /**
     * Loads category 10001 without showing the loading view. Calling it again keeps the existing
     * helper but replaces the listener.
     */
    public void prepare(ShootSpecialPopupWindow.OnResourceLoadListener onResourceLoadListener) {
        this.onResourceLoadListener = onResourceLoadListener;
        if (shootResourceUtil == null) {
            shootResourceUtil = ShootResourceUtil.getInstance(activity);
        }
        final String url = "https://media.example/api/decorate/10001.json";
        TCHttpURLClient.getInstance().get(url, new TCHttpURLClient.OnHttpCallback() {
            @Override
            public void onSuccess(String body) {
                // If another tab was chosen before this reply arrives, the reply is discarded and
                // that tab's own request supplies the list.
                if (categoryId != 10001)
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    JSONObject jsonNew = jsonObject.getJSONObject("data");
                    JSONArray array = jsonNew.getJSONArray("videos");

                    Type dataType = new TypeToken<ArrayList<WnVideoInfo>>() {
                    }.getType();
                    Gson gson = new Gson();
                    ArrayList<WnVideoInfo> iconList = gson.fromJson(array.toString(), dataType);
                    shootResourceUtil.setDecorateList(iconList);
                    Message msg = handler.obtainMessage();
                    msg.what = Constant.DELAY_RUN;
                    handler.sendMessageDelayed(msg, 10);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError();
                } catch (Throwable e) {
                    throw e;
                }
            }

            @Override
            public void onError() {
                loadFailed();
            }
        });
    }

    /**
     * shootDecorateAdapter exists only after afterCompletionExecute, and each rebuild makes a new
     * adapter without this listener. Call this after each successful load. A null argument is
     * ignored.
     */
    public void setOnSpecialSelectListener(ShootDecorateAdapter.OnSpecialSelectListener onSpecialSelectListener) {
        if (onSpecialSelectListener != null)
            shootDecorateAdapter.setOnSpecialSelectListener(onSpecialSelectListener);
    }

    @Override
    public void afterCompletionExecute(Message msg) {
        super.afterCompletionExecute(msg);

        // A fresh adapter on every load, so a category switch replaces both the data and any
        // listener set earlier.
        shootDecorateAdapter = new ShootDecorateAdapter(activity);
        shootDecorateAdapter.setSpecails(shootResourceUtil.getDecorateList());
        // Five items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
        specialList.setLayoutManager(layoutManager);
        specialList.setAdapter(shootDecorateAdapter);

        // Closes the loading view shown by selectCategory. After prepare() alone, none was shown.
        loadingUtil.dismiss();


        if (onResourceLoadListener != null) {
            onResourceLoadListener.onSuccess();
        }
    }
}
