/*
 * Drives ScreenCaptureActivity under Robolectric from the consent prompt to a stopped capture,
 * with the encoder's output written by the test rather than by a display. The class-wide shadows
 * do two things: ShadowScreenEncoder keeps whichever MediaCodec makes an input surface, which
 * draw() then feeds, and ShadowTarget29Projection lets a projection run without a callback.
 * projectionGrant() builds the RESULT_OK data that consent returns. The first and third tests read
 * what the activity sends from a UdpHost. The second uses helpers inherited from GreenLiveScreen
 * and watches the list that decoder() gives.
 */
package com.wn.livestreamingcapture;

import static com.bridatix.shoot.ShootTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.MediaCodec;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.view.Surface;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.wn.doujia.R;
import com.wn.livepusher.GreenLiveScreen;
import com.wn.livepusher.multi.UdpHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScreenCaptureActivityTest.ShadowScreenEncoder.class, ScreenCaptureActivityTest.ShadowTarget29Projection.class})
public class ScreenCaptureActivityTest extends GreenLiveScreen {

    /** The device encoder whose input surface the screen is drawn on: here the test draws. */
    @Implements(MediaCodec.class)
    public static class ShadowScreenEncoder extends ShadowMediaCodec {
        /**
         * Static and volatile so that draw(), on the test thread, sees the codec whichever thread
         * called createInputSurface. It holds the last codec that made a surface.
         */
        static volatile MediaCodec encoder;
        @RealObject
        MediaCodec codec;

        /**
         * Returning null means nothing draws into the codec, so its input comes only from the
         * buffers draw() queues. That is why the codec itself is kept here.
         */
        @Implementation
        protected Surface createInputSurface() {
            encoder = codec;
            return null;
        }

        /**
         * Answers the native output-format lookup with an empty map, since no native codec lies
         * behind this one.
         */
        @Implementation
        protected Map<String, Object> getOutputFormatNative(int index) {
            return new HashMap<>();
        }
    }

    /** A phone with no H.264 encoder. */
    @Implements(MediaCodec.class)
    public static class ShadowNoEncoder extends ShadowScreenEncoder {
        /**
         * Static, like the platform factory, so the call itself fails with the checked IOException
         * it declares, before any codec or surface exists.
         */
        @Implementation
        protected static MediaCodec createEncoderByType(String type) throws IOException {
            throw new IOException("no encoder for " + type);
        }
    }

    /** Android 14's rule that a projection needs a callback holds apps targeting 34 and later only. */
    @Implements(MediaProjection.class)
    public static class ShadowTarget29Projection {
        /**
         * With false, the projection does not demand a registered callback before a virtual
         * display is made, so capture can start in this sandbox.
         */
        @Implementation
        protected boolean shouldMediaProjectionRequireCallback() {
            return false;
        }
    }

    @Test
    public void mirrorsTheScreenAfterConsentAndStops() throws Exception {
        // Registers a video/avc encoder with 1024-byte input and output buffers. Its process step
        // copies each input buffer to the output, so every buffer draw() queues comes out byte for
        // byte.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));
        // try-with-resources closes the host even when an assertion fails.
        try (UdpHost host = new UdpHost()) {
            // setup() takes the activity through create, start and resume. The ip and port extras
            // point it at the host on the loopback address.
            ActivityController<ScreenCaptureActivity> controller = Robolectric.buildActivity(ScreenCaptureActivity.class,
                    new Intent(ApplicationProvider.getApplicationContext(), ScreenCaptureActivity.class)
                            .putExtra("ip", "127.0.0.1").putExtra("port", host.port)).setup();
            ScreenCaptureActivity activity = controller.get();
            ShadowActivity screen = shadowOf(activity);

            // This is the service the activity started during setup. Robolectric only records it,
            // so the test builds it by hand from the same intent.
            Intent serviceIntent = screen.getNextStartedService();
            // startCommand(0, 1) runs onStartCommand with no flags and start id 1. After that, the
            // next two lines check it went to the foreground with the media-projection type and
            // posted a notification.
            TCScreenRecordService service = Robolectric.buildService(TCScreenRecordService.class, serviceIntent)
                    .create().startCommand(0, 1).get();
            assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION, service.getForegroundServiceType());
            assertNotNull(shadowOf(service).getLastForegroundNotification());

            // Consent is asked for at once; a refusal is told, and the start button asks again.
            screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            // Runs what the refusal queued on the main looper, so the snackbar exists before its
            // text is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The snackbar must show the refusal text, "You refused the screen recording request".
            assertEquals("你拒绝了录屏请求", ((TextView) activity.findViewById(
                    com.google.android.material.R.id.snackbar_text)).getText().toString());
            // After a refusal, the start button launches a second consent activity, which this
            // time is answered with a grant.
            activity.findViewById(R.id.btn_start).performClick();
            screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, projectionGrant());

            // After the grant, the host's first message is this text, sent before any video. The
            // third test gets the same text even though no encoder can be made there.
            assertEquals("ROATAT:0:540:720:0", host.next());
            // Annex B config buffer: a start code and an SPS NAL (0x67), then a start code and a
            // PPS NAL (0x68), 12 bytes in all.
            byte[] config = {0, 0, 0, 1, 0x67, 0x42, 0, 0, 0, 1, 0x68, -50};
            // Start code, an IDR slice NAL (0x65) and three payload bytes: 8 bytes.
            byte[] keyFrame = {0, 0, 0, 1, 0x65, 1, 2, 3};
            draw(config, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
            draw(keyFrame, MediaCodec.BUFFER_FLAG_KEY_FRAME);
            // The config buffer goes out on its own, as drawn.
            assertArrayEquals(config, (byte[]) host.next());
            // The key frame goes out with the config in front: 12 + 8 = 20 bytes, the size of the
            // buffer built here to compare with.
            assertArrayEquals("SPS and PPS lead the key frame",
                    ByteBuffer.allocate(20).put(config).put(keyFrame).array(), (byte[]) host.next());

            // Stop finishes the activity at once. The lifecycle calls after it tear the activity
            // down, and the service must then be stopped with the intent that started it.
            activity.findViewById(R.id.btn_stop).performClick();
            assertTrue(activity.isFinishing());
            controller.pause().stop().destroy();
            assertEquals(serviceIntent, screen.getNextStoppedService());
            // A task queued on LiveTaskManager after the stop. The test fails unless it runs
            // within 5 seconds.
            CountDownLatch loopEnded = new CountDownLatch(1);
            com.wn.livestreamingcapture.util.LiveTaskManager.getInstance().execute(loopEnded::countDown);
            assertTrue(loopEnded.await(5, TimeUnit.SECONDS));
        }
    }

    @Test
    public void afterTheHostSwitchesToCamera1AndBackItDecodesTheNextKeyFrameAndTheFramesAfterIt() throws Exception {
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));
        // decoder(), open(), livePage() and products() come from GreenLiveScreen. Success is
        // judged only by how many entries the returned list holds and what they say.
        List<String> pictures = decoder();
        open(livePage(1, products(1)));
        // Port 6861 is fixed and no UdpHost is made, so this test reads no packets itself.
        ActivityController<ScreenCaptureActivity> phone = Robolectric.buildActivity(ScreenCaptureActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ScreenCaptureActivity.class)
                        .putExtra("ip", "127.0.0.1").putExtra("port", 6861)).setup();
        ShadowActivity screen = shadowOf(phone.get());
        // Setup has already asked for consent, so the grant answers that first request directly.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, projectionGrant());
        byte[] keyFrame = {0, 0, 0, 1, 0x65, 1, 2, 3};
        try {
            draw(new byte[]{0, 0, 0, 1, 0x67, 0x42, 0, 0, 0, 1, 0x68, -50}, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
            draw(keyFrame, MediaCodec.BUFFER_FLAG_KEY_FRAME);
            // One entry after the config buffer and one key frame.
            await(() -> pictures.size() == 1);

            // Between the two virtual keys and the next frames nothing else is drawn. The list
            // must then grow from 1 to 3: the key frame drawn again, then the P slice (NAL 0x41)
            // drawn with no flags.
            virtualKey(208);
            virtualKey(209);
            draw(keyFrame, MediaCodec.BUFFER_FLAG_KEY_FRAME);
            draw(new byte[]{0, 0, 0, 1, 0x41, 4, 5}, 0);
            await(() -> pictures.size() == 3);
            // The third entry, from the P slice, reads "540x720".
            assertEquals("540x720", pictures.get(2));
        } finally {
            // In finally so the activity is torn down even when an await or an assertion fails.
            phone.pause().stop().destroy();
        }
    }

    @Test
    @Config(shadows = ShadowNoEncoder.class)
    public void aPhoneWithoutAScreenEncoderStartsNoEncoderLoopAfterConsent() throws Exception {
        // A thread-safe list, because the handler runs on whichever thread dies.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // An uncaught exception on any thread lands in crashes instead of ending the run. The
        // earlier handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try (UdpHost host = new UdpHost()) {
            ActivityController<ScreenCaptureActivity> phone = Robolectric.buildActivity(ScreenCaptureActivity.class,
                    new Intent(ApplicationProvider.getApplicationContext(), ScreenCaptureActivity.class)
                            .putExtra("ip", "127.0.0.1").putExtra("port", host.port)).setup();
            ShadowActivity screen = shadowOf(phone.get());
            screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, projectionGrant());
            assertEquals("ROATAT:0:540:720:0", host.next());
            // Gives LiveTaskManager up to 5 seconds to reach this task after the grant.
            CountDownLatch loopIdle = new CountDownLatch(1);
            com.wn.livestreamingcapture.util.LiveTaskManager.getInstance().execute(loopIdle::countDown);
            assertTrue(loopIdle.await(5, TimeUnit.SECONDS));
            // Then up to 20 × 50 ms = 1 second more for a crash to show, stopping at the first
            // one.
            for (int i = 0; i < 20 && crashes.isEmpty(); i++) {
                Thread.sleep(50);
            }
            // Comparing with an empty list puts any caught throwables into the failure message.
            assertEquals(List.of(), crashes);
            phone.pause().stop().destroy();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** One encoded buffer out of the screen encoder, as the device codec gives it. */
    private static void draw(byte[] encoded, int flags) {
        // Null until consent has led to createInputSurface, so draw only works after the grant.
        MediaCodec encoder = ShadowScreenEncoder.encoder;
        // Waits up to 5,000,000 µs (5 s) for a free input buffer.
        int index = encoder.dequeueInputBuffer(5_000_000);
        // Each buffer must fit the 1024 bytes given in addEncoder. The largest one drawn here is
        // 12 bytes.
        encoder.getInputBuffer(index).put(encoded);
        // The whole array from offset 0 at time 0. The flags are what mark a buffer as config or
        // key frame.
        encoder.queueInputBuffer(index, 0, encoded.length, 0, flags);
    }

    /** The consent result: the system's projection token, standing in for the system service. */
    private static Intent projectionGrant() {
        // A dynamic proxy answers every IMediaProjection call. Methods returning boolean give
        // true, int methods give 0, and all others, void included, give null, so checks on the
        // projection pass without a system service.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class},
                (self, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE
                        : method.getReturnType() == int.class ? 0 : null);
        Bundle extras = new Bundle();
        // The platform reads the projection binder out of the consent result under this extra key.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return projection;
            }
        });
        return new Intent().putExtras(extras);
    }
}
