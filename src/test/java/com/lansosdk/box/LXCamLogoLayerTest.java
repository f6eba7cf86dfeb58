/*
 * Checks that LXCamLogoLayer takes its size from a PNG logo written to a temporary folder and
 * turns that logo into a texture on the first render only. It also checks that the layer calls its
 * source's release once for each texture it makes. After onDestroy the texture is deleted and a
 * new one is made on the next render. A LogoSource subclass counts release calls in a one-element
 * array so the anonymous class can change the count.
 */
package com.lansosdk.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LXCamLogoLayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void logoLoadsOnFirstRenderReleasesItsSourceAndLoadsAgainAfterDestroy() throws Exception {
        Bitmap logo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        File png = folder.newFile("logo.png");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        logo.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        Files.write(png.toPath(), bytes.toByteArray());
        // A one-element array lets the anonymous subclass below increment the count.
        int[] releases = {0};
        LogoSource source = new LogoSource(png.getPath()) {
            @Override
            public synchronized void release() {
                releases[0]++;
                super.release();
            }
        };

        LXCamLogoLayer layer = new LXCamLogoLayer(source);
        // The scale size equals the bitmap's 40 by 20 pixels before onPrepare or any render, so
        // the layer reads it from the file when it is constructed.
        assertEquals(40f, layer.getScaleWidth(), 0f);
        assertEquals(20f, layer.getScaleHeight(), 0f);
        assertTrue(layer.isLooping());
        layer.onPrepare();
        assertEquals(LSOScaleType.ORIGINAL, layer.getScaleType());

        layer.onRender();
        int first = layer.getTextureId();
        assertNotEquals(-1, first);
        assertEquals(1, releases[0]);
        // A second render keeps the same texture id and does not release the source again, so the
        // texture is made only once per layer life.
        layer.onRender();
        assertEquals(first, layer.getTextureId());
        assertEquals(1, releases[0]);

        layer.onDestroy();
        // deleted: the texture helper no longer knows the id
        assertNotEquals(first, TextureUtils.loadTexture(logo, first, false));
        // Rendering after destroy makes the texture again: a new id, and the release count goes
        // from 1 to 2.
        layer.onRender();
        int second = layer.getTextureId();
        assertNotEquals(-1, second);
        assertNotEquals(first, second);
        assertEquals(2, releases[0]);
    }
}
