package com.bridatix.shoot.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShootSpecialAIPopupWindowTest {
    private final ShootTestSupport support = new ShootTestSupport();
    private final Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    public ShootSpecialAIPopupWindowTest() throws Exception {
        TCHttpURLClient.getInstance().setHost(support.host());
    }

    @After
    public void tearDown() {
        support.server.stop(0);
        TCHttpURLClient.getInstance().setHost(null);
        ShootResourceUtil.getInstance(activity).release();
    }

    @Test
    public void stripShowsTheStoredAiListAndMarksTheSelection() throws Exception {
        support.serveJson("/app/api/ai_bg_list.json", "{\"id\":11,\"title\":\"直播间\",\"url\":\"http://x/11.mp4\"},"
                + "{\"id\":12,\"title\":\"会员背景\",\"url\":\"http://x/12.mp4\",\"vip\":true}");
        View content = LayoutInflater.from(activity).inflate(R.layout.popupwindow_shoot_ai, null);
        RecyclerView list = content.findViewById(R.id.special_list);
        ShootSpecialAIPopupWindow popup = new ShootSpecialAIPopupWindow(content, -1, 300, activity);
        List<SpecailBean> picked = new ArrayList<>();
        popup.setOnSpecialSelectListener((position, bean) -> picked.add(bean));
        boolean[] loaded = {false};

        popup.prepare(new ShootSpecialAIPopupWindow.OnResourceLoadListener() {
            @Override
            public void onSuccess() {
                loaded[0] = true;
            }

            @Override
            public void onError() {
            }
        });
        ShootTestSupport.await(() -> loaded[0]);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("本地视频", ShootTestSupport.title(list, 0));
        assertEquals("直播间", ShootTestSupport.title(list, 1));
        assertEquals(View.VISIBLE, ShootTestSupport.cell(list, 2).findViewById(R.id.special_vip).getVisibility());
        ShootTestSupport.cell(list, 0).performClick();
        assertEquals(ShootResourceUtil.LOCAL_VIDEO_ID, picked.get(0).id);

        ShootTestSupport.cell(list, 2).performClick();
        popup.selected(picked.get(1), 2);
        assertTrue(ShootTestSupport.cell(list, 2).isSelected());
        popup.cancelBgSelected();
        assertFalse(ShootTestSupport.cell(list, 2).isSelected());
    }
}
