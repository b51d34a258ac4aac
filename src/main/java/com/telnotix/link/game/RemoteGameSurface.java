/*
 * Tracks a TextureView's SurfaceTexture and uses it to start the video and audio decoders of the
 * remote SDK. As the view's listener, it keeps the first texture offered and wraps it in a
 * Surface. When that texture is destroyed, it disconnects the SDK and forgets the texture.
 * initDecoders does nothing until a texture is available, which isSurfaceReady reports.
 */
package com.telnotix.link.game;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

/**
 * Handles the game's creation and destruction with the surface.
 */
public class RemoteGameSurface implements TextureView.SurfaceTextureListener {
    /**
     * Non-null between onSurfaceTextureAvailable and onSurfaceTextureDestroyed; only a texture
     * offered while this is null is kept.
     */
    private SurfaceTexture surfaceTexture_ = null;
    private Surface surface_ = null;

    public boolean isSurfaceReady() {
        return (surfaceTexture_ != null);
    }

    public void initDecoders(GameStreamSettings settings, TextureView textureView) {
        if (surfaceTexture_ == null) {
            return;
        }

        try {
            // Attaches the stored texture to the given view; the view can reject it with
            // IllegalArgumentException.
            textureView.setSurfaceTexture(surfaceTexture_);
        } catch (IllegalArgumentException e) {
            // Ignored; the decoders are initialized regardless.
        }

        // The video decoder renders into surface_, the Surface built from the stored texture; the
        // audio decoder gets no activity.
        RemoteSDK.getInstance().initVideoDecoder(surface_,
                                                 settings.getWidth(),
                                                 settings.getHeight(),
                                                 settings.getVideoBitrate(),
                                                 settings.getFramerate(),
                                                 settings.isHevc(),
                                                 settings.getFrameSkip(),
                                                 settings.isTestMode(),
                                                 settings.getDesktopId());

        RemoteSDK.getInstance().initAudioDecoder(null,
                                                 settings.getAudioChannels(),
                                                 settings.getAudioSampleRate(),
                                                 settings.getAudioBitrate());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d("SURFACE", "onSurfaceTextureAvailable");
        // A texture offered while one is already held is ignored, so surface_ keeps pointing at
        // the first one.
        if (surfaceTexture_ == null) {
            surfaceTexture_ = surface;
            surface_ = new Surface(surfaceTexture_);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d("SURFACE", "onSurfaceTextureSizeChanged");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d("SURFACE", "onSurfaceTextureDestroyed");
        // The stream is disconnected before the texture it renders into is released.
        RemoteSDK.getInstance().disconnect();
        surfaceTexture_ = null;
        // Returning true tells the TextureView to release the SurfaceTexture itself after this
        // callback.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
