package com.telnotix.link.server;

import android.util.Log;

import app.model.GetGalleryImageResponse;
import app.util.DebugLog;

import com.telnotix.link.view.activities.MainActivity;

import io.grpc.stub.StreamObserver;

/**
 * Receives one gallery image reply. Decoding is handed to the UI thread through the current
 * activity. With no activity the callback is never called; a non-zero errorCode goes to onError.
 */
class GalleryImageObserver implements StreamObserver<GetGalleryImageResponse> {

    final ReLiveService service;
    final String path;
    final boolean fullSize;
    final ReLiveService.BitmapCallback callback;

    @Override
    public void onNext(final GetGalleryImageResponse response) {
        // A server-side error is logged and passed to callback.onError, so the caller gets no
        // bitmap.
        if (response.getErrorCode() != 0) {
            Log.e("GRPCReLiveService", "getGalleryImage: error=" + String.valueOf(response.getErrorCode() + ", " + path + ", fullSize=" + String.valueOf(fullSize)));
            callback.onError(new Exception("getGalleryImage: error=" + response.getErrorCode() + ", " + path + ", fullSize=" + fullSize));
        } else {
            try {
                byte[] imageBytes = response.getThumbnailData().toByteArray();
                // The image is decoded on the UI thread, so large full-size images block it while
                // decoding.
                if (MainActivity.getCurrentActivity() != null) {
                    MainActivity.getCurrentActivity().runOnUiThread(new DecodeImageTask(this, imageBytes));
                }

            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        DebugLog.INSTANCE.error("GRPCReLiveService", android.util.Log.getStackTraceString(t));
        callback.onError(t);
        Log.e("GRPCReLiveService", "getGalleryImage.onError " + t.getMessage());
    }

    @Override
    public void onCompleted() {

    }

    GalleryImageObserver(ReLiveService service, String path, boolean fullSize, ReLiveService.BitmapCallback callback) {
        this.service = service;
        this.path = path;
        this.fullSize = fullSize;
        this.callback = callback;
    }
}
