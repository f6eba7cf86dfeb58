/*
 * Reads a bundled asset through the application's AssetManager into memory and decodes it as a
 * single string.
 */
package com.wn.utils.file;

import com.wn.doujia.WnApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class WnFileUtil {

    /**
     * The whole asset as UTF-8 text, or "" when it can't be read.
     */
    public static String readAssetsFile(String name) {
        // try-with-resources closes the stream on success and on failure alike.
        try (InputStream in = WnApp.getInstance().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; it returns 0 only for
            // an empty buffer, which this one never is.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoding once, after all bytes are read, keeps multi-byte characters intact when
            // they fall across two buffer reads.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
