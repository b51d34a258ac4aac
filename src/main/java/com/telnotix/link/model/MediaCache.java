/*
 * Caches bitmaps by file path in two maps, each guarded by its own lock so readers and writers on
 * different threads do not interleave.
 */
package com.telnotix.link.model;

import android.graphics.Bitmap;
import android.util.ArrayMap;

import java.util.Map;

public class MediaCache
{
    private Map<String, Bitmap> mThumbnailCache = new ArrayMap<>();
    private Map<String, Bitmap> mCache = new ArrayMap<>();

    public MediaCache() { }

    /**
     * The flag chooses the map: true uses mCache and false uses mThumbnailCache. addImage uses the
     * same mapping, so a hit needs the same flag value on both calls. A miss returns null.
     */
    public Bitmap getImage(String filePath, boolean thumbnail) {
        Bitmap thumb;
        if (thumbnail) {
            synchronized (mCache) {
                if (mCache.containsKey(filePath)) {
                    thumb = mCache.get(filePath);
                    return thumb;
                }
            }
        } else {
            synchronized (mThumbnailCache) {
                if (mThumbnailCache.containsKey(filePath)) {
                    thumb = mThumbnailCache.get(filePath);
                    return thumb;
                }
            }
        }
        return null;
    }

    public void addImage(String filePath, Bitmap value, boolean thumbnail) {
        if (thumbnail) {
            synchronized (mCache) {
                // The first bitmap stored for a path is kept; later adds for that path are
                // ignored.
                if (!mCache.containsKey(filePath)) {
                    mCache.put(filePath, value);
                }
            }
        } else {
            synchronized (mThumbnailCache) {
                if (!mThumbnailCache.containsKey(filePath)) {
                    mThumbnailCache.put(filePath, value);
                }
            }
        }
    }
}
