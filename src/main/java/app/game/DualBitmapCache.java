/*
 * Keeps two separate bitmap maps, one for thumbnails and one for previews, and the preview flag
 * picks the map on each call. Each map is locked on itself, so work on one kind never waits on the
 * other.
 */
package app.game;

import android.graphics.Bitmap;
import android.util.ArrayMap;

import java.util.Map;

public class DualBitmapCache {
    private Map<String, Bitmap> thumbnails = new ArrayMap<>();
    private Map<String, Bitmap> previews = new ArrayMap<>();

    public void putBitmap(String key, Bitmap bitmap, boolean preview) {
        if (preview) {
            synchronized (previews) {
                // The first bitmap stored for a key wins; later puts under the same key are
                // dropped.
                if (!previews.containsKey(key))
                    previews.put(key, bitmap);
            }
        } else {
            synchronized (thumbnails) {
                if (!thumbnails.containsKey(key))
                    thumbnails.put(key, bitmap);
            }
        }
    }

    public Bitmap getBitmap(String key, boolean preview) {
        if (preview) {
            synchronized (previews) {
                return previews.containsKey(key) ? previews.get(key) : null;
            }
        } else
            synchronized (thumbnails) {
                return thumbnails.containsKey(key) ? thumbnails.get(key) : null;
            }
    }
}
