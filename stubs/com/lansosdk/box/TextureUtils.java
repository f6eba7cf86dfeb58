// Stand-in for the LanSo SDK's GPU texture helper. Textures live in the SDK's GL renderer, which is
// not rebuilt here: the stand-in hands out texture ids and forgets them when they are deleted.
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TextureUtils {
    private static final AtomicInteger lastId = new AtomicInteger();
    private static final Set<Integer> textures = ConcurrentHashMap.newKeySet();

    /**
     * Takes the bitmap into usedTexId while that texture exists, else into a new texture, and
     * returns its id; -1 when there is no bitmap to take. With recycle, the bitmap is recycled.
     */
    public static int loadTexture(Bitmap bitmap, int usedTexId, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return -1;
        }
        int id = textures.contains(usedTexId) ? usedTexId : lastId.incrementAndGet();
        textures.add(id);
        if (recycle) {
            bitmap.recycle();
        }
        return id;
    }

    public static void deleteTexture(int textureId) {
        textures.remove(textureId);
    }
}
