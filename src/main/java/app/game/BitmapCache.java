/*
 * Holds bitmaps in memory by string key, without eviction or locking; a later put under the same
 * key replaces the earlier bitmap.
 */
package app.game;

import android.graphics.Bitmap;
import android.util.ArrayMap;

import java.util.Map;

public class BitmapCache {
    private Map<String, Bitmap> bitmaps = new ArrayMap<>();

    public Bitmap getBitmap(String key) {
        return bitmaps.containsKey(key) ? bitmaps.get(key) : null;
    }

    public void putBitmap(String key, Bitmap bitmap) {
         bitmaps.put(key, bitmap);
    }
}
