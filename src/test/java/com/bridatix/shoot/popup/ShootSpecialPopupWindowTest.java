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
public class ShootSpecialPopupWindowTest {
    private final ShootTestSupport support = new ShootTestSupport();
    private final Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    public ShootSpecialPopupWindowTest() throws Exception {
        TCHttpURLClient.getInstance().setHost(support.host());
    }

    @After
    public void tearDown() {
        support.server.stop(0);
        TCHttpURLClient.getInstance().setHost(null);
        ShootResourceUtil.getInstance(activity).release();
    }

    @Test
    public void panelShowsPicturesThenTheVideoCategoryAndMarksTheSelection() throws Exception {
        support.serveJson("/v1/dj/zs/videos", "{\"id\":21,\"title\":\"海边\",\"url\":\"http://x/21.mp4\"}");
        ShootResourceUtil resources = ShootResourceUtil.getInstance(activity);
        resources.prepareBgResAndFilters();
        View content = LayoutInflater.from(activity).inflate(R.layout.popupwindow_shoot_special, null);
        RecyclerView list = content.findViewById(R.id.special_list);
        ShootSpecialPopupWindow popup = new ShootSpecialPopupWindow(content, -1, 300, activity);
        List<String> events = new ArrayList<>();
        popup.setOnCategorySelectListener(index -> events.add("category " + index));
        popup.setOnlyShoot(SpecailBean.BACKGROUND_TYPE);

        popup.prepare(new ShootSpecialPopupWindow.OnResourceLoadListener() {
            @Override
            public void onSuccess() {
                events.add("loaded");
                popup.setOnSpecialSelectListener((position, bean) -> events.add(position + " " + bean.title));
            }

            @Override
            public void onError() {
            }
        });
        ShootTestSupport.await(() -> events.contains("loaded"));

        assertEquals(1, list.getAdapter().getItemCount());
        ShootTestSupport.cell(list, 0).performClick();
        assertEquals("0 默认", events.get(1));

        content.findViewById(R.id.tv_c2).performClick();
        assertEquals("category 1", events.get(2));
        assertEquals(List.of("本地", "无", "海边"), List.of(ShootTestSupport.title(list, 0), ShootTestSupport.title(list, 1), ShootTestSupport.title(list, 2)));
        SpecailBean sea = resources.getBg_mvs().get(2);
        assertEquals(SpecailBean.BACKGROUND_MV_TYPE, sea.type);
        popup.selected(sea, 2);
        assertTrue(ShootTestSupport.cell(list, 2).isSelected());
        assertEquals(-1, popup.findGroupSelected());
        popup.cancelBgSelected();
        assertFalse(ShootTestSupport.cell(list, 2).isSelected());
    }
}
