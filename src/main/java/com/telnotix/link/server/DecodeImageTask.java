/*
 * Decodes the image bytes from a gallery reply into a bitmap on whatever thread runs it. It then
 * stores the bitmap in the owning service's cache under the observer's path and fullSize key, and
 * hands it to the observer's callback.
 */
package com.telnotix.link.server;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util.DebugLog;

class DecodeImageTask implements Runnable {
    final GalleryImageObserver observer;
    final byte[] imageBytes;

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(e));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(e));
        }
        // A failed decode (null result, exception or out-of-memory error) caches nothing and calls
        // neither onBitmap nor onError, so the caller hears nothing back.
        if (bitmap != null) {
            observer.service.imageCache.putBitmap(observer.path, bitmap, observer.fullSize);
            observer.callback.onBitmap(bitmap);
        }
    }

    DecodeImageTask(GalleryImageObserver observer, byte[] imageBytes) {
        this.observer = observer;
        this.imageBytes = imageBytes;
    }
}
