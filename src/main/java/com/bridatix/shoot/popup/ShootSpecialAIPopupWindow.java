/*
 * Shows a horizontal list of AI background items whose data lives in ShootResourceUtil. prepare()
 * fetches a JSON list, stores it through setAI_Bg_mvs and posts DELAY_RUN. afterCompletionExecute
 * then binds the adapter built in initView to the list from getBg_mvs, dismisses the loading view
 * and calls onSuccess. selected and cancelBgSelected change selection flags held in
 * ShootResourceUtil and refresh the adapter.
 */
package com.bridatix.shoot.popup;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridatix.common.base.BasePopupWindow;
import com.bridatix.common.bean.Constant;
import com.bridatix.common.bean.SpecailBean;
import com.bridatix.common.util.LoadingUtil;
import com.bridatix.shoot.R;
import com.bridatix.shoot.adapter.ShootSpecialAIAdapter;
import com.bridatix.shoot.bean.WnVideoInfo;
import com.bridatix.shoot.util.ShootResourceUtil;
import com.bridatix.shoot.util.TCHttpURLClient;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShootSpecialAIPopupWindow extends BasePopupWindow {

    private RecyclerView specialList;
    private View contentView;

    private ShootSpecialAIAdapter shootSpecialAdapter;
    private ShootResourceUtil shootResourceUtil;
    /**
     * Set by prepare() and called from the handler.
     */
    OnResourceLoadListener onResourceLoadListener;
    /**
     * Created in the constructor after initView. prepare() does not show it, but
     * afterCompletionExecute dismisses it.
     */
    LoadingUtil loadingUtil;

    public ShootSpecialAIPopupWindow(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height, activity);
        this.contentView = contentView;
        initView(contentView);

        loadingUtil = new LoadingUtil(activity);
    }

    private void initView(View view) {
        specialList = view.findViewById(R.id.special_list);
        // One adapter for the window's whole life, so a listener set on it survives reloads.
        shootSpecialAdapter = new ShootSpecialAIAdapter(activity);
    }

    /**
     * Stores the fetched list in ShootResourceUtil, then posts message DELAY_RUN after 10 ms so the
     * list is built in afterCompletionExecute. A failed request or a reply without the list
     * reaches the listener's onError, on the handler's thread.
     */
    public void prepare(OnResourceLoadListener onResourceLoadListener) {
        this.onResourceLoadListener = onResourceLoadListener;
        if (shootResourceUtil == null) {
            shootResourceUtil = ShootResourceUtil.getInstance(activity);
        }
        final String url = "https://assets.example/app/api/ai_bg_list.json";
        TCHttpURLClient.getInstance().get(url, new TCHttpURLClient.OnHttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    JSONObject jsonNew = jsonObject.getJSONObject("data");
                    // Expects {"data":{"videos":[...]}}. A missing key throws JSONException, which
                    // goes to onError and leaves the stored list as it was.
                    JSONArray array = jsonNew.getJSONArray("videos");

                    Type dataType = new TypeToken<ArrayList<WnVideoInfo>>() {
                    }.getType();
                    Gson gson = new Gson();
                    ArrayList<WnVideoInfo> iconList = gson.fromJson(array.toString(), dataType);
                    shootResourceUtil.setAI_Bg_mvs(iconList);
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
                // Unlike the success path, a failure does not dismiss the loading view. It only
                // tells the listener.
                handler.post(() -> {
                    if (onResourceLoadListener != null) {
                        onResourceLoadListener.onError();
                    }
                });
            }
        });
    }

    /**
     * Requires prepare() to have run. For BACKGROUND_MV_TYPE, pos must be a valid index into
     * getBg_mvs(), or get() throws.
     */
    public void selected(SpecailBean specailBean,int pos){
        // The bean's flag is set for every type. Only BACKGROUND_MV_TYPE also marks the stored
        // item at pos.
        specailBean.selected = true;
        if (specailBean.type == SpecailBean.BACKGROUND_MV_TYPE){
            shootResourceUtil.getBg_mvs().get(pos).selected = true;
        }

        if (shootSpecialAdapter != null){
            shootSpecialAdapter.notifyDataSetChanged();
        }
    }

    public void cancelBgSelected(){
        // Does nothing until prepare() has set the helper. The adapter exists from the constructor
        // on.
        if (shootResourceUtil != null){
            shootResourceUtil.cancelBgSelected();
            shootSpecialAdapter.notifyDataSetChanged();
        }
    }

    public void setOnSpecialSelectListener(ShootSpecialAIAdapter.OnSpecialSelectListener onSpecialSelectListener) {
        // A null argument is ignored. The adapter exists from construction, so this may be called
        // before prepare().
        if (onSpecialSelectListener != null)
            shootSpecialAdapter.setOnSpecialSelectListener(onSpecialSelectListener);
    }

    @Override
    public void afterCompletionExecute(Message msg) {
        super.afterCompletionExecute(msg);
        // The same adapter gets the list on each load, so earlier listeners stay attached.
        shootSpecialAdapter.setSpecails(shootResourceUtil.getBg_mvs());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        specialList.setLayoutManager(layoutManager);
        specialList.setAdapter(shootSpecialAdapter);

        loadingUtil.dismiss();

        if (onResourceLoadListener != null) {
            onResourceLoadListener.onSuccess();
        }
    }

    /**
     * Receives the outcome of prepare(). onSuccess comes once the list is bound, and onError when
     * the request fails or the reply lacks the list.
     */
    public interface OnResourceLoadListener {
        void onSuccess();
        void onError();
    }
}
