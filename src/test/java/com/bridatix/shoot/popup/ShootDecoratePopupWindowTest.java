package com.bridatix.shoot.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridatix.common.base.BaseActivity;
import com.bridatix.common.bean.SpecailBean;
import com.bridatix.shoot.R;
import com.bridatix.shoot.ShootTestSupport;
import com.bridatix.shoot.util.ShootResourceUtil;
import com.bridatix.shoot.util.TCHttpURLClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShootDecoratePopupWindowTest {
    private final ShootTestSupport support = new ShootTestSupport();
    private final Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public ShootDecoratePopupWindowTest() throws Exception {
        TCHttpURLClient.getInstance().setHost(support.host());
    }

    @After
    public void tearDown() {
        support.server.stop(0);
        TCHttpURLClient.getInstance().setHost(null);
        ShootResourceUtil.getInstance(activity).release();
    }

    @Test
    public void gridLoadsEachCategoryFromTheServerAndAFailedLoadEndsLoadingAndReachesOnError() throws Exception {
        support.serveJson("/api/decorate/10001.json", "{\"id\":7,\"title\":\"星星\",\"url\":\"http://x/7.png\",\"cover\":\"http://x/7c.png\",\"vip\":true}");
        support.serveJson("/api/decorate/10002.json", "{\"id\":8,\"title\":\"礼花\",\"url\":\"http://x/8.gif\"}");
        support.serve("/api/decorate/10003.json", 500, new byte[0]);
        View content = LayoutInflater.from(activity).inflate(R.layout.popupwindow_decorate, null);
        RecyclerView list = content.findViewById(R.id.special_list);
        ShootDecoratePopupWindow popup = new ShootDecoratePopupWindow(content, -1, 600, activity);

        popup.prepare(new ShootSpecialPopupWindow.OnResourceLoadListener() {
            @Override
            public void onSuccess() {
                events.add("loaded");
                popup.setOnSpecialSelectListener((position, bean) -> events.add(position + " " + bean.title));
            }

            @Override
            public void onError() {
                events.add("error");
            }
        });
        ShootTestSupport.await(() -> events.contains("loaded"));

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("本地", ShootTestSupport.title(list, 0));
        assertEquals("星星", ShootTestSupport.title(list, 1));
        assertEquals(View.VISIBLE, ShootTestSupport.cell(list, 1).findViewById(R.id.special_vip).getVisibility());
        ShootTestSupport.cell(list, 1).performClick();
        assertEquals("1 星星", events.get(1));
        SpecailBean star = ShootResourceUtil.getInstance(activity).getDecorateList().get(1);
        assertEquals("http://x/7.png", star.mvPath);
        assertEquals(SpecailBean.DECORATE_TYPE, star.type);

        content.findViewById(R.id.tv_c2).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ShootTestSupport.await(() -> events.size() == 3);
        assertEquals("礼花", ShootTestSupport.title(list, 1));
        assertFalse(loading.isShowing());

        content.findViewById(R.id.tv_c3).performClick();
        assertTrue(loading.isShowing());
        ShootTestSupport.await(() -> events.size() == 4);
        assertEquals("error", events.get(3));
        assertFalse(loading.isShowing());
        assertEquals("礼花", ShootTestSupport.title(list, 1));
    }
}
