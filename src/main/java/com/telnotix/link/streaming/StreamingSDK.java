/*
 * Gives the app one object for the native streaming library. getInstance loads "native-lib",
 * builds the object and calls init, all before publishing it. Every other method is a native call
 * on that object. Other classes pass it plain holders (RecommendedSettings, NetworkStats,
 * VideoStats, RemoteCursor) and a Surface to draw into.
 */
package com.telnotix.link.streaming;

import android.view.Surface;

import com.telnotix.link.game.RemoteCursor;
import com.telnotix.link.video.VideoStats;

public class StreamingSDK {

    /**
     * RemoteVideoManager appends this port to the server hostname to build the address given to
     * start.
     */
    public final static int REMOTE_SDK_PORT    = 41110;

    /**
     * volatile makes the double-checked locking in getInstance hold. A thread that reads a
     * non-null value also sees the fully constructed object on which init has already run.
     */
    private static volatile StreamingSDK instance_;

    private StreamingSDK() {
        // During getInstance the field is still null, so construction passes. Any later
        // construction, for example by reflection, throws.
        if (instance_ != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static StreamingSDK getInstance() {
        if (instance_ == null) {
            synchronized (StreamingSDK.class) {
                if (instance_ == null) {
                    // The library must be loaded before init, the first native call; otherwise the
                    // call fails with UnsatisfiedLinkError.
                    Runtime.getRuntime().loadLibrary("native-lib");
                    StreamingSDK sdk = new StreamingSDK();
                    sdk.init();
                    // The field is assigned only after init has returned, so no thread gets an
                    // object whose native side has not been set up.
                    instance_ = sdk;
                }
            }
        }
        return instance_;
    }

    public native boolean init();

    public native boolean isStarted();

    public native boolean isConnected();

    public native boolean isVideoEOF();

    public native boolean isSpectatorMode();

    public native boolean setSpectatorMode(boolean spectatorMode);

    public native boolean setEncodingType(int encType);

    public native boolean start(String center, String roomID);

    public native boolean stop();

    public native boolean pauseVideo();

    public native boolean playVideo();

    public native boolean stopVideo();

    public native boolean resumeVideo();

    public native boolean seekVideo(long positionMs);

    public native long getVideoDuration();

    public native long getVideoPos();

    public native boolean setStreamForGame();

    public native boolean setStreamForTest();

    public native boolean setStreamForVideo();

    public native boolean setResolution(int width, int height);

    public native boolean setFrameRate(int framerate);

    public native boolean setVideoBitRate(long mbps);

    public native boolean setSurface(Surface surface);

    public native boolean setSpeakerConfig(int val);

    public native boolean setAudioSampleRate(int val);

    public native boolean setAudioBitRate(int val);

    public native boolean sendMouseMove(boolean absolute, float x, float y);

    public native boolean sendMouseWheel(int val);

    public native boolean sendMouseInput(String val, boolean down);

    public native boolean sendKeyboardInput(int val, boolean down);

    public native boolean sendKeyboardText(int val);

    public native boolean sendControllerButtonInput(String val, boolean down);

    public native boolean sendControllerTriggerInput(String val, float intensity);

    public native boolean sendControllerJoystickInput(String val, float x, float y);

    public native boolean setProperties(int encType, int width, int height, int framerate,
                                        long videoBitrate, int speakerConfig);

    public native boolean setClientID(String clientID);

    public native boolean setStatsInterval(int val);

    public native boolean getRecommendedSettings(RecommendedSettings recSettings);

    public native boolean getNetworkStatus(NetworkStats netstats);

    public native String getReport();

    public native boolean changeDisplay(int left, boolean add, boolean specific);

    public native boolean getVideoStatus(VideoStats videoStats);

    public native boolean surfaceDestroyed();

    public native byte[] getCursorInfo(RemoteCursor cursor);
}
