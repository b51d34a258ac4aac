/*
 * Exposes the native remote-streaming library through a single lazily created instance. Apart from
 * getCursor, every method is a JNI native declaration. getCursor combines two native calls to fill
 * one RemoteCursor. The first getInstance call also runs native init, so any instance a caller
 * receives has already been initialized.
 */
package com.telnotix.link.game;

import android.app.Activity;
import android.view.Surface;

import com.telnotix.link.video.VideoStats;

/**
 * Wraps the native Remote SDK that allows us to connect to the host, get the stream and send inputs.
 */
public class RemoteSDK {
    /**
     * Passed to init both as the streamPort argument and as the streamSize argument.
     */
    public static final int REMOTE_SDK_PORT = 41110;
    /**
     * Created by the first getInstance call and then returned by every later one.
     */
    private static RemoteSDK instance_ = null;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private RemoteSDK() {
    }

    public static RemoteSDK getInstance() {
        if (instance_ == null) {
            instance_ = new RemoteSDK();
            // init runs only while the instance is first created, with no activity, mode 1 and the
            // fixed port value.
            instance_.init(null, 1, REMOTE_SDK_PORT, REMOTE_SDK_PORT);
        }

        return instance_;
    }

    /**
     * Fills the cursor's fields natively first, then attaches the bitmap fetched by a second
     * native call.
     */
    public void getCursor(RemoteCursor cursor) {
        getCursorInfo(cursor);
        cursor.setBitmap(getCursorBitmap());
    }

    /**
     * Native methods are bound through JNI; calling one throws UnsatisfiedLinkError if no loaded
     * library provides it.
     */
    public native int connect(String ip);
    public native int connectEx(String ip, int mode, boolean reconnect);
    public native int disconnect();

    public native int setRemotePlayOptions(int playMode, int keepLive);
    public native int discoverServers();
    public native int getStats(RemoteStats stats);

    public native int sendXInput(int leftTrigger, int rightTrigger);
    public native int sendKeyInput(int action, int steam);
    public native int sendMouseInput(int action, int x, int y);
    public native int sendTextInput(int text);

    public native int getCursorInfo(RemoteCursor cursor);

    public native byte[] getCursorBitmap();
    public native int init(Activity activity, int mode, int streamPort, int streamSize);

    public native int initVideoDecoder(Surface surface, int width, int height, int bitRate,
                                       int frameRate, boolean hevc, int frameSkip,
                                       boolean testMode, int desktopId);

    /**
     * Takes the same inputs as initVideoDecoder, but with hevc first and testMode placed before
     * frameSkip.
     */
    public native int initVideoDecoder2(boolean hevc, Surface surface, int width, int height, int bitRate,
                                        int frameRate, boolean testMode, int frameSkip,
                                        int desktopId);

    public native int initAudioDecoder(Activity activity, int channels, int sampleRate, int bitRate);

    public native int pause();
    public native int resume();
    public native int seekTo(long timestamp);
    public native int isConnect();
    public native int getVideoStats(com.telnotix.link.video.VideoStats videoStats);
    public native int setFrameSkip(int frameSkip);
}
