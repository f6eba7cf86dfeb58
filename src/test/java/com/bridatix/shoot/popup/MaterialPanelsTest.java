/*
 * Exercises the decoration grid, the AI background strip and the green-screen background panel
 * against the loopback server, whose address is set on the TCHttpURLClient singleton. Each panel's
 * prepare takes a load listener. recorder appends "loaded" or "error" to events and, on success,
 * runs a hook that often installs the selection listener, so selection events follow the load
 * event in events. Loaded items live in the ShootResourceUtil singleton; tearDown releases it and
 * clears the host so tests do not see each other's lists.
 */
package com.bridatix.shoot.popup;

import static com.bridatix.shoot.ShootTestSupport.cell;
import static com.bridatix.shoot.ShootTestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The decoration panel, the AI background strip and the green-screen background panel, loading from a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class MaterialPanelsTest {
    private final ShootTestSupport support = new ShootTestSupport();
    /**
     * A fresh activity per test hosts the panels and the loading dialog.
     */
    private final Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public MaterialPanelsTest() throws Exception {
        // Points the client singleton at this test's server; tearDown sets the host back to null.
        TCHttpURLClient.getInstance().setHost(support.host());
    }

    @After
    public void tearDown() {
        support.server.stop(0);
        TCHttpURLClient.getInstance().setHost(null);
        ShootResourceUtil.getInstance(activity).release();
    }

    @Test
    public void decorationGridLoadsEachCategoryAndAFailedLoadEndsLoadingAndReachesOnError() throws Exception {
        // Tabs 1, 2 and 3 load categories 10001, 10002 and 10003. The first category's only item
        // has vip set.
        support.serveJson("/api/decorate/10001.json", "{\"id\":7,\"title\":\"星星\",\"url\":\"http://x/7.png\",\"vip\":true}");
        support.serveJson("/api/decorate/10002.json", "{\"id\":8,\"title\":\"礼花\",\"url\":\"http://x/8.gif\"}");
        // The third category answers 500, so that tab's load fails.
        support.serve("/api/decorate/10003.json", 500, new byte[0]);
        View content = LayoutInflater.from(activity).inflate(R.layout.popupwindow_decorate, null);
        RecyclerView list = content.findViewById(R.id.special_list);
        ShootDecoratePopupWindow popup = new ShootDecoratePopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, 600, activity);

        // The selection listener is installed from the success hook, so events[0] is "loaded" and
        // the click below is events[1].
        popup.prepare(recorder(() -> popup.setOnSpecialSelectListener((position, bean) -> events.add(position + " " + bean.title))));
        ShootTestSupport.await(() -> events.contains("loaded"));

        // Position 0 is a fixed local entry, and the server's item follows at 1.
        assertEquals(List.of("本地", "星星"), List.of(title(list, 0), title(list, 1)));
        // The vip flag shows the special_vip badge.
        assertEquals(View.VISIBLE, cell(list, 1).findViewById(R.id.special_vip).getVisibility());
        cell(list, 1).performClick();
        assertEquals("1 星星", events.get(1));
        // ShootResourceUtil's decorate list holds the server url as mvPath at the same index as
        // the grid.
        assertEquals("http://x/7.png", ShootResourceUtil.getInstance(activity).getDecorateList().get(1).mvPath);

        // The second tab fetches category 10002 and shows a loading dialog until the reply
        // arrives.
        content.findViewById(R.id.tv_c2).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // A third event, the second "loaded", means the second tab's reply has arrived.
        ShootTestSupport.await(() -> events.size() == 3);
        assertEquals("礼花", title(list, 1));
        assertFalse(loading.isShowing());

        // The failing tab also shows the dialog. It then reports "error", hides the dialog and
        // leaves the previous tab's items in the list.
        content.findViewById(R.id.tv_c3).performClick();
        assertTrue(loading.isShowing());
        ShootTestSupport.await(() -> events.size() == 4);
        assertEquals("error", events.get(3));
        assertFalse(loading.isShowing());
        assertEquals("礼花", title(list, 1));
    }

    @Test
    public void aiStripShowsTheStoredAiListAndMarksTheSelection() throws Exception {
        // Two server items, the second with vip set.
        support.serveJson("/app/api/ai_bg_list.json", "{\"id\":11,\"title\":\"直播间\",\"url\":\"http://x/11.mp4\"},"
                + "{\"id\":12,\"title\":\"会员背景\",\"url\":\"http://x/12.mp4\",\"vip\":true}");
        View content = LayoutInflater.from(activity).inflate(R.layout.popupwindow_shoot_ai, null);
        RecyclerView list = content.findViewById(R.id.special_list);
        ShootSpecialAIPopupWindow popup = new ShootSpecialAIPopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, 300, activity);
        // Unlike the decoration test, the listener is set before prepare, which gives the same
        // event order.
        popup.setOnSpecialSelectListener((position, bean) -> events.add(position + " " + bean.id));

        popup.prepare(aiRecorder());
        ShootTestSupport.await(() -> events.contains("loaded"));

        // A local video entry comes first, ahead of the two server items.
        assertEquals(List.of("本地视频", "直播间", "会员背景"), List.of(title(list, 0), title(list, 1), title(list, 2)));
        assertEquals(View.VISIBLE, cell(list, 2).findViewById(R.id.special_vip).getVisibility());
        cell(list, 0).performClick();
        // The local entry reports ShootResourceUtil.LOCAL_VIDEO_ID as its id.
        assertEquals("0 " + ShootResourceUtil.LOCAL_VIDEO_ID, events.get(1));

        // selected marks the cell for the bean at index 2 of Bg_mvs; cancelBgSelected clears the
        // mark.
        popup.selected(ShootResourceUtil.getInstance(activity).getBg_mvs().get(2), 2);
        assertTrue(cell(list, 2).isSelected());
        popup.cancelBgSelected();
        assertFalse(cell(list, 2).isSelected());
    }

    @Test
    public void aiStripReportsAReplyWithoutTheListOrAnUnreachableServerToOnError() throws Exception {
        // The reply has data but no videos array, which must end in onError.
        support.serve("/app/api/ai_bg_list.json", 200, "{\"data\":{}}".getBytes(StandardCharsets.UTF_8));
        ShootSpecialAIPopupWindow popup = new ShootSpecialAIPopupWindow(
                LayoutInflater.from(activity).inflate(R.layout.popupwindow_shoot_ai, null), ViewGroup.LayoutParams.MATCH_PARENT, 300, activity);

        popup.prepare(aiRecorder());
        ShootTestSupport.await(() -> events.size() == 1);
        // Nothing listens on port 1 of loopback, so the second prepare fails to connect and also
        // reports "error".
        TCHttpURLClient.getInstance().setHost("http://127.0.0.1:1");
        popup.prepare(aiRecorder());
        ShootTestSupport.await(() -> events.size() == 2);

        assertEquals(List.of("error", "error"), events);
    }

    @Test
    public void decorationGridKeepsTheLastTappedTabsItemsWhenAnEarlierTabsReplyComesLate() throws Exception {
        // Holds back the reply for tab 2 until released.
        CountDownLatch late = new CountDownLatch(1);
        support.serveJson("/api/decorate/10001.json", "{\"id\":7,\"title\":\"星星\"}");
        // The handler returns at once and answers from its own thread after the latch opens, so
        // the server's dispatch thread stays free to answer tab 3 in the meantime.
        support.server.createContext("/api/decorate/10002.json", exchange -> new Thread(() -> {
            try {
                late.await();
                byte[] body = "{\"data\":{\"videos\":[{\"id\":8,\"title\":\"礼花\"}]}}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start());
        support.serveJson("/api/decorate/10003.json", "{\"id\":9,\"title\":\"彩带\"}");
        View content = LayoutInflater.from(activity).inflate(R.layout.popupwindow_decorate, null);
        RecyclerView list = content.findViewById(R.id.special_list);
        ShootDecoratePopupWindow popup = new ShootDecoratePopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, 600, activity);
        popup.prepare(recorder(() -> { }));
        ShootTestSupport.await(() -> events.size() == 1);

        // Tab 2's request stays pending while tab 3 is tapped and loads.
        content.findViewById(R.id.tv_c2).performClick();
        content.findViewById(R.id.tv_c3).performClick();
        ShootTestSupport.await(() -> events.size() == 2);
        // Releases the late reply, allows 300 ms of real time for it to arrive, then idles the
        // looper so any callback it posted runs.
        late.countDown();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The list still shows tab 3's item, and only two "loaded" events exist, so the late reply
        // neither replaced the list nor reported.
        assertEquals("彩带", title(list, 1));
        assertEquals(List.of("loaded", "loaded"), events);
    }

    @Test
    public void backgroundPanelShowsPicturesThenTheVideoCategoryAndMarksTheSelection() throws Exception {
        // Server items for the background panel's video category.
        support.serveJson("/v1/dj/zs/videos", "{\"id\":21,\"title\":\"海边\",\"url\":\"http://x/21.mp4\"}");
        // Fills ShootResourceUtil's background and filter lists before the panel reads them.
        ShootResourceUtil.getInstance(activity).prepareBgResAndFilters();
        View content = LayoutInflater.from(activity).inflate(R.layout.popupwindow_shoot_special, null);
        RecyclerView list = content.findViewById(R.id.special_list);
        ShootSpecialPopupWindow popup = new ShootSpecialPopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, 300, activity);
        popup.setOnCategorySelectListener(index -> events.add("category " + index));
        popup.setOnlyShoot(SpecailBean.BACKGROUND_TYPE);

        popup.prepare(recorder(() -> popup.setOnSpecialSelectListener((position, bean) -> events.add(position + " " + bean.title))));
        ShootTestSupport.await(() -> events.contains("loaded"));

        // The first category shows three pictures.
        assertEquals(List.of("默认", "背景1", "背景2"), List.of(title(list, 0), title(list, 1), title(list, 2)));
        cell(list, 0).performClick();
        assertEquals("0 默认", events.get(1));

        // Tab 2 reports category index 1 and lists the local entry, a "none" entry and the server
        // item.
        content.findViewById(R.id.tv_c2).performClick();
        assertEquals("category 1", events.get(2));
        assertEquals(List.of("本地", "无", "海边"), List.of(title(list, 0), title(list, 1), title(list, 2)));
        popup.selected(ShootResourceUtil.getInstance(activity).getBg_mvs().get(2), 2);
        assertTrue(cell(list, 2).isSelected());
        // With a video-category item selected, findGroupSelected returns -1.
        assertEquals(-1, popup.findGroupSelected());
        popup.cancelBgSelected();
        assertFalse(cell(list, 2).isSelected());
    }

    /**
     * The AI panel has its own listener type, so it gets a separate recorder with no success hook.
     */
    private ShootSpecialAIPopupWindow.OnResourceLoadListener aiRecorder() {
        return new ShootSpecialAIPopupWindow.OnResourceLoadListener() {
            @Override
            public void onSuccess() {
                events.add("loaded");
            }

            @Override
            public void onError() {
                events.add("error");
            }
        };
    }

    /**
     * Records load results. onLoaded runs right after "loaded" is recorded, so anything it sets up
     * happens only after a successful load.
     */
    private ShootSpecialPopupWindow.OnResourceLoadListener recorder(Runnable onLoaded) {
        return new ShootSpecialPopupWindow.OnResourceLoadListener() {
            @Override
            public void onSuccess() {
                events.add("loaded");
                onLoaded.run();
            }

            @Override
            public void onError() {
                events.add("error");
            }
        };
    }
}
