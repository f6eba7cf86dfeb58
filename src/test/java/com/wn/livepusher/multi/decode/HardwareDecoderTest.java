/*
 * Checks HardwareDecoder against Robolectric's MediaCodec shadow. The first test registers a codec
 * whose callbacks record the format, the surface and every input chunk. This shows that each
 * onDecodeData call becomes exactly one queued input, in order, on a codec configured for the
 * given surface, rotation and size. The second test installs a shadow whose createDecoderByType
 * always throws, and shows that constructing and feeding the decoder still completes.
 */
package com.wn.livepusher.multi.decode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import com.wn.livepusher.multi.base.DecodeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HardwareDecoderTest {

    @Test
    public void queuesEachVideoChunkToADecoderThatRendersOnTheLayerSurface() {
        List<byte[]> queued = new ArrayList<>();
        // Slot 0 receives the format and slot 1 the surface. An array is used so the anonymous
        // codec can write to it.
        Object[] configured = new Object[2];
        // Both buffer sizes are 64 KiB, so the 40000-byte frame below fits in one input buffer.
        ShadowMediaCodec.addDecoder("Video/AVC", new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        // Copying the bytes out keeps them after the codec reuses its input
                        // buffer.
                        byte[] chunk = new byte[in.remaining()];
                        in.get(chunk);
                        queued.add(chunk);
                    }

                    @Override
                    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                        configured[0] = format;
                        configured[1] = surface;
                    }
                }));
        Surface layerSurface = new Surface(new SurfaceTexture(0));

        // The arguments are the output surface, rotation, width and height, as the format
        // assertions below confirm.
        DecodeManager decoder = new HardwareDecoder(layerSurface, 90, 240, 180);
        byte[] config = {0, 0, 0, 1, 0x67, 0x42, 0, 0, 0, 1, 0x68, -50};
        // A large chunk shows that data is passed whole, since the second queued input must equal
        // it byte for byte.
        byte[] keyFrame = new byte[40000];
        keyFrame[3] = 1;
        keyFrame[4] = 0x65;
        decoder.onDecodeData(config);
        decoder.onDecodeData(keyFrame);

        MediaFormat format = (MediaFormat) configured[0];
        assertSame(layerSurface, configured[1]);
        assertEquals(90, format.getInteger(MediaFormat.KEY_ROTATION));
        assertEquals(240, format.getInteger(MediaFormat.KEY_WIDTH));
        assertEquals(180, format.getInteger(MediaFormat.KEY_HEIGHT));
        // Two calls give exactly two inputs, so the decoder neither splits nor adds buffers.
        assertEquals(2, queued.size());
        assertArrayEquals(config, queued.get(0));
        assertArrayEquals(keyFrame, queued.get(1));
        decoder.destory();
    }

    /** A phone with no H.264 decoder. */
    @Implements(MediaCodec.class)
    public static class ShadowNoDecoder extends ShadowMediaCodec {
        /**
         * While the Config below is active, Robolectric runs this in place of the real static
         * factory.
         */
        @Implementation
        protected static MediaCodec createDecoderByType(String type) throws IOException {
            throw new IOException("no decoder for " + type);
        }
    }

    @Test
    @Config(shadows = ShadowNoDecoder.class)
    public void withoutADecoderTheVideoIsDropped() {
        DecodeManager decoder = new HardwareDecoder(new Surface(new SurfaceTexture(0)), 90, 240, 180);
        decoder.onDecodeData(new byte[]{0, 0, 0, 1, 0x65, 1});
        decoder.destory();
    }
}
