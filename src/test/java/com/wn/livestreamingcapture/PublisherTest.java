/*
 * Drives Publisher against lsMediaCapture, whose lastCreated() returns the instance Publisher made
 * and reports its streaming, preview and release state. Callback events are collected as prefixed
 * strings in arrival order, so whole sequences can be compared, and every message type is also
 * counted separately. push() follows the live screen's call order, then spins the main looper
 * until one callback lands, because the start report is posted to the main thread.
 * lastStopStatus() reads the status that Publisher broadcasts when it stops.
 */
package com.wn.livestreamingcapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.netease.LSMediaCapture.Statistics;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.vcloud.video.render.NeteaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublisherTest {
    private final Application context = ApplicationProvider.getApplicationContext();
    /**
     * One string per callback, in arrival order, prefixed by the callback kind.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Every message type passed to onPublisherMessage, including those that also produce an event.
     */
    private final List<Integer> messages = new ArrayList<>();
    private final Publisher.Callback callback = new Publisher.Callback() {
        @Override
        public void onPublisherFinishWithError(String err) {
            events.add("finish:" + err);
        }

        @Override
        public void onPublisherError(String msg) {
            events.add("error:" + msg);
        }

        @Override
        public void onPublisherStarted() {
            // the live screen shows it in a snackbar and a dialog: it must come on the main thread
            events.add(Looper.myLooper() == Looper.getMainLooper() ? "started" : "started off the main thread");
        }

        @Override
        public void onPublisherStopped(int status) {
            events.add("stopped:" + status);
        }

        @Override
        public void onPublisherStatics(Statistics statistics) {
            events.add("statics:" + statistics.totalRealSendBitRate);
        }

        @Override
        public void onPublisherMessage(int msgType, Object obj) {
            messages.add(msgType);
        }
    };

    /**
     * Only the URL and quality vary. The fps is fixed at 15 and the bitrate at 600.
     */
    private ConfigActivity.PublishParam param(String url, lsMediaCapture.VideoQuality quality) {
        ConfigActivity.PublishParam param = new ConfigActivity.PublishParam();
        param.pushUrl = url;
        param.videoQuality = quality;
        param.fps = 15;
        param.bitrate = 600;
        return param;
    }

    /** The live screen's order: init, screen capture with the consent data, then startAV(true). */
    private Publisher push(ConfigActivity.PublishParam param) throws InterruptedException {
        Publisher publisher = new Publisher(context, param, callback);
        publisher.init();
        publisher.startScreenCapture(new Intent());
        // startAV must return 0, even for the empty URL used below.
        assertEquals(0, publisher.startAV(true));
        // Waits up to 250 × 20 ms, about 5 s, for one new event, idling the main looper on each
        // pass so a posted callback can run. If no event comes, it returns without failing.
        int before = events.size();
        for (int i = 0; i < 250 && events.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return publisher;
    }

    private int lastStopStatus() {
        // Each stop broadcasts an intent whose action and int extra share one name. The latest
        // intent holds the status, and -1 would mean the extra was absent.
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("LiveStreamingStopFinished", last.getAction());
        return last.getIntExtra("LiveStreamingStopFinished", -1);
    }

    @Test
    public void pushCapturesAtTheQualitysSizeAndReportsStartedOrTheInitFailure() throws Exception {
        lsMediaCapture.VideoQuality[] qualities = {lsMediaCapture.VideoQuality.SUPER,
                lsMediaCapture.VideoQuality.SUPER_HIGH, lsMediaCapture.VideoQuality.HD1080P};
        // Expected width and height per quality, in the same order: SUPER 960x540, SUPER_HIGH
        // 1280x720, HD1080P 1920x1080.
        int[][] sizes = {{960, 540}, {1280, 720}, {1920, 1080}};
        for (int i = 0; i < qualities.length; i++) {
            push(param("rtmp://push.example/live/key", qualities[i]));
            lsMediaCapture capture = lsMediaCapture.lastCreated();
            lsMediaCapture.VideoPara video = capture.getVideoPara();
            assertEquals(sizes[i][0], video.getWidth());
            assertEquals(sizes[i][1], video.getHeight());
            assertEquals(15, video.getFps());
            // The capture bitrate is 1800 for every quality, whatever the param's 600.
            assertEquals(1800, video.getBitrate());
            assertTrue(capture.isStreaming());
        }
        // Each successful push adds exactly one event, and it arrives on the main thread.
        assertEquals(List.of("started", "started", "started"), events);

        // With an empty URL, startAV still returns 0, but nothing streams and the failure comes
        // back through onPublisherFinishWithError.
        push(param("", lsMediaCapture.VideoQuality.HD1080P));
        assertFalse(lsMediaCapture.lastCreated().isStreaming());
        assertEquals("finish:直播开启失败，请仔细检查推流参数配置", events.get(3));
    }

    @Test
    public void sdkMessagesReachTheCallbackAsMapped() {
        Publisher publisher = new Publisher(context, param("rtmp://push.example/live/key",
                lsMediaCapture.VideoQuality.HD1080P), callback);
        publisher.init();
        Statistics statistics = new Statistics();
        statistics.totalRealSendBitRate = 1800;
        // Order matters: some events depend on whether earlier codes left the push started or
        // stopped. Only code 35 carries a Statistics object. Every other code gets "x", which
        // shows up inside the start-error text.
        int[] codes = {2, 8, 41, 9, 42, 12, 3, 6, 24, 6, 6, 5, 4, 4, 17, 36, 7, 34, 35, 13, 25};
        for (int code : codes) {
            publisher.handleMessage(code, code == 35 ? statistics : "x");
        }
        assertEquals(List.of(
                "finish:初始化直播出错，请检查参数配置",
                "finish:MSG_RTMP_URL_ERROR，推流已停止, 请检查参数配置",
                "finish:MSG_URL_FORMAT_NOT_RIGHT",
                "finish:MSG_URL_NOT_AUTH  直播地址不合法",
                "finish:推流url为空",
                "finish:无法开启；录音，可能没有相关的权限",
                "error:开始直播出错：x", "stopped:1",
                // processing errors count only while live, and at most once in 10 s
                "started",
                "error:视频处理出错",
                "error:音频处理出错",
                // a stop error counts only while live
                "error:MSG_STOP_LIVESTREAMING_ERROR  停止直播出错", "stopped:1",
                "error:MSG_QOS_TO_STOP_LIVESTREAMING",
                "error:MSG_BAD_NETWORK_DETECT",
                "error:无法打开相机，可能没有相关的权限或者自定义分辨率不支持",
                "error:不支持闪光灯",
                "statics:1800",
                "stopped:0"), events);
        // Every code reaches onPublisherMessage, whether or not it also produced an event.
        assertEquals(codes.length, messages.size());
        // The last broadcast status is 1, which differs from the final stopped:0 callback.
        assertEquals(1, lastStopStatus());
    }

    @Test
    public void destroyStopsReleasesAndBroadcastsTheStatus() throws Exception {
        // A full push followed by destroy: streaming and preview stop, the instance is released,
        // and the broadcast status is 2.
        push(param("rtmp://push.example/live/key", lsMediaCapture.VideoQuality.SUPER)).destroy();
        lsMediaCapture capture = lsMediaCapture.lastCreated();
        assertFalse(capture.isStreaming());
        assertFalse(capture.isPreviewing());
        assertTrue(capture.isReleased());
        assertEquals(2, lastStopStatus());

        // consent given but never pushed, then consent refused: status 1
        Publisher captureOnly = new Publisher(context, param("", lsMediaCapture.VideoQuality.SUPER), callback);
        captureOnly.init();
        captureOnly.startScreenCapture(new Intent());
        captureOnly.destroy();
        assertTrue(lsMediaCapture.lastCreated().isReleased());
        assertEquals(1, lastStopStatus());
        // destroyed again, or never initialised: nothing is left to release, and it still reports stopped
        int sent = shadowOf(context).getBroadcastIntents().size();
        captureOnly.destroy();
        // This Publisher was never initialised, so destroy must not need an SDK instance.
        new Publisher(context, param("", lsMediaCapture.VideoQuality.SUPER), callback).destroy();
        assertEquals(sent + 2, shadowOf(context).getBroadcastIntents().size());
        assertEquals(1, lastStopStatus());

        // init with no screen capture, standing for refused consent. The instance is still
        // released, with status 1.
        Publisher refused = new Publisher(context, param("", lsMediaCapture.VideoQuality.SUPER), callback);
        refused.init();
        refused.destroy();
        assertTrue(lsMediaCapture.lastCreated().isReleased());
        assertEquals(1, lastStopStatus());
    }

    @Test
    public void previewerStartsTheSdkPreviewAtMediumQuality() {
        // Previewer creates its own capture instance with no PublishParam. lastCreated() shows
        // that it previews at MEDIUM quality.
        new Previewer(context).startPreview(new NeteaseView(context));
        lsMediaCapture capture = lsMediaCapture.lastCreated();
        assertTrue(capture.isPreviewing());
        assertEquals(lsMediaCapture.VideoQuality.MEDIUM, capture.getPreviewQuality());
    }
}
