/*
 * Maps game identifiers to thumbnail bitmaps in memory, with no locking.
 */
package com.telnotix.link.model;

import android.graphics.Bitmap;
import android.util.ArrayMap;

import java.util.Map;

public class GameCache
{
    private Map<String, Bitmap> mCache = new ArrayMap<>();

    public GameCache() { }

    public Bitmap getImage(String guid) {
        Bitmap thumb;
        // A missing key returns null, and so does a key stored with a null bitmap.
        if (mCache.containsKey(guid)) {
            thumb = mCache.get(guid);
            return thumb;
        }
        return null;
    }

    public void addImage(String guid, Bitmap value) {
        // A second put for the same identifier overwrites the earlier bitmap.
        mCache.put(guid, value);
    }
}
