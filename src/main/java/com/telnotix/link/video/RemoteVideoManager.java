/*
 * Connects a TextureView's texture to the native stream. The class keeps the first SurfaceTexture
 * it is given and wraps it in a Surface. prepare reattaches that texture to a VideoView. Once
 * serverReady is true and no start is pending, prepare launches a worker that waits for the
 * server, after which start configures the SDK and begins playback. The connected flag is shared
 * by the UI callbacks and that worker; releasing clears it and stops the SDK. The static helpers
 * pass playback control straight to the SDK singleton.
 */
package com.telnotix.link.video;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.streaming.StreamingSDK;
import com.telnotix.link.view.views.game.VideoView;

import app.game.ConnectionInfo;

import java.util.UUID;

import app.util.DebugLog;

public class RemoteVideoManager implements TextureView.SurfaceTextureListener {

    private static final String TAG = "RemoteVideoManager";

    /**
     * Passed as the second argument of StreamingSDK.start; null until setSessionPassword is
     * called.
     */
    private static String mSessionPassword = null;

    private Surface surface;

    /**
     * prepare does nothing while this is null.
     */
    private SurfaceTexture savedSurfaceTexture;

    private static RemoteVideoManager remoteVideoManager = null;

    private static VideoSettings settings = VideoSettings.getInstance();

    private static StreamingSDK mStreamingSDK = StreamingSDK.getInstance();

    /**
     * Nothing in this class writes this field; prepare starts no stream until a caller sets it to
     * true.
     */
    public boolean serverReady = false;

    /**
     * Records that a start was requested. It is not the SDK's own state, which isConnected()
     * reports.
     */
    public boolean connected = false;

    private RemoteVideoManager() {

    }

    public static RemoteVideoManager instance(){

        if(null == remoteVideoManager){
            remoteVideoManager = new RemoteVideoManager();
        }
        return remoteVideoManager;
    }


    /**
     * Applies the stored video settings to the SDK, then starts the stream and plays it. Encoder
     * types 2 and 3 fall back to 1 when the server reports no HEVC or no AV1 support. For example,
     * type 3 on a server without AV1 becomes 1 before setProperties, and the change is written
     * back into settings.
     */
    private void start(){

        ConnectionInfo con = ServerStatusManager.getInstance().getConnectionInfo();
        con.getHostname();

        // The parsed port is not used; the stream always goes to the SDK port.
        if (con.isRemote()) {
            con.getIpAddress();
            Integer.parseInt(con.getConnectionKey());
        }

        if (settings.getEncType() == 2 && !RemoteStreamService.getInstance().getStreamingStatus().isHevcEncodingSupported())
            settings.setEncType(1);

        if (settings.getEncType() == 3 && !RemoteStreamService.getInstance().getStreamingStatus().isAv1EncodingSupported())
            settings.setEncType(1);

        mStreamingSDK.setProperties(
                settings.getEncType(),
                settings.getWidth(),
                settings.getHeight(),
                settings.getFramerate(),
                settings.getVideoBitrate(),
                settings.getSpeakerConfig());

        mStreamingSDK.setStatsInterval(1);

        // For example, hostname "host" gives "host:41110".
        String url = ServerStatusManager.getInstance().getConnectionInfo().getHostname()+":"+StreamingSDK.REMOTE_SDK_PORT;
        mStreamingSDK.setStreamForVideo();
        mStreamingSDK.setResolution(settings.getWidth(), settings.getHeight());
        mStreamingSDK.setSurface(surface);
        mStreamingSDK.setEncodingType(settings.getEncType());
        // Each start uses a new random client ID.
        mStreamingSDK.setClientID(UUID.randomUUID().toString());
        boolean isOK = mStreamingSDK.start(url, mSessionPassword);

        // Playback is requested only when start returns true.
        if (isOK) {
            mStreamingSDK.playVideo();
        }
    }

    public static void setupRemoteVideoPlayer() {


    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Only the first texture is adopted. Later ones are ignored until
        // onSurfaceTextureDestroyed clears the saved one.
        if (savedSurfaceTexture == null) {
            savedSurfaceTexture = surfaceTexture;
            surface = new Surface(savedSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {

        // Stopping the stream and clearing connected lets a later prepare start the stream again.
        // Returning true lets the system release the texture.
        releaseRemoteVideoPlayer();
        savedSurfaceTexture = null;

        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }


    public void prepare(VideoView view) {

        if (savedSurfaceTexture == null)
            return;

        // An IllegalArgumentException from setSurfaceTexture is dropped, so the start logic below
        // still runs.
        try {
            view.setSurfaceTexture(savedSurfaceTexture);
        } catch (java.lang.IllegalArgumentException ie) {

        }

        if (savedSurfaceTexture != null  && serverReady && !connected) {

            // The flag is set before the worker is launched, so a repeated prepare call during the
            // wait launches no second worker.
            connected = true;

            DebugLog.INSTANCE.debug(TAG, "prepare:");

            // A worker thread, not the calling one, polls once a second until the server reports
            // that streaming is running. There is no timeout, and interrupts are swallowed. A
            // release during the wait clears connected, and the stream is then not started.
            new Thread(() -> {
                boolean isStreamingRunning = false;

                while (!isStreamingRunning) {
                    try {
                        Thread.sleep(1000);
                        isStreamingRunning = RemoteStreamService.getInstance().getStreamingStatus().isStreamingServerRunning();
                    } catch (InterruptedException e) {
                    }
                }


                DebugLog.INSTANCE.debug(TAG, "true == mIsStreamingRunning");

                if (connected)
                    start();
            }).start();

        }
    }

    /**
     * Stops the SDK only when a start was requested; a second call does nothing.
     */
    public void releaseRemoteVideoPlayer() {

        if (connected) {
            mStreamingSDK.stop();
            connected = false;
        }
    }

    public static void getRemoteVideoPlayerStats(VideoStats status) {

        mStreamingSDK.getVideoStatus(status);
    }

    public static void pauseRemoteVideoPlayer() {
        mStreamingSDK.pauseVideo();
    }

    public static void playRemoteVideoPlayer() {
        mStreamingSDK.playVideo();
    }

    public static void resumeRemoteVideoPlayer() {
        mStreamingSDK.resumeVideo();
    }

    public void seekRemoteVideoPlayer(long position) {
        mStreamingSDK.seekVideo(position);
    }

    public static void setSessionPassword(String pass) {
        mSessionPassword = pass;
    }

    /**
     * Asks the SDK, so the result can differ from the connected field.
     */
    public boolean isConnected() {

        return mStreamingSDK.isConnected();
    }
}
