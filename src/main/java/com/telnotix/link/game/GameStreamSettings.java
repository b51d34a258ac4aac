/*
 * Keeps the app's streaming settings in one shared object that reads and writes the store returned
 * by SettingsStore, and records the screen size in landscape form when it is built. Some keys get
 * "-" plus the current device's display name appended, so their values are kept per connected
 * device; the rest are global. Setters commit at once. Those that affect the video stream compare
 * the old and new values: on a change they call notifyStreamInfo, and they send "Settings#..."
 * messages through ServerStatusManager. Derived getters combine stored heights with the cached
 * screen ratio to give streaming dimensions, and canStream checks a lobby's stream config against
 * codec support, refresh rate and screen size.
 */
package com.telnotix.link.game;

import app.controller.AudioChannels;
import app.controller.BitrateLevel;
import app.controller.InputSource;
import app.controller.VideoCodec;
import app.controller.VideoResolution;
import app.game.CodecSupport;
import app.game.ConnectionInfo;
import app.game.SettingsStore;
import app.model.EncoderType;
import app.model.StreamConfig;
import app.util.DebugLog;
import app.util.UiUtils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;

public class GameStreamSettings {
    private static final String TAG = "GameStreamSettings";
    /**
     * Display name of the current codec, taken from a string resource by setEncoderName; refreshed
     * at construction and by both setEncoderType and setEncodingType.
     */
    private String mEncoderName;

    // Preference keys
    public static final String DISABLE_HOST               = "host_turn_off";
    /**
     * Value types differ by key and must match on write and read: RESOLUTION, FRAME_RATE,
     * BIT_RATE, HOST_DISPLAY, SPEAKER_CONFIGURATOIN and ENCODING_TYPE hold numbers as strings
     * parsed with Integer.parseInt, while CONTROLLER_TYPE, MOUSE_SENSITIVITY and the RECOMMENDED_*
     * keys hold ints; SharedPreferences throws ClassCastException when a key is read as the wrong
     * type.
     */
    public static final String ENABLE_CONTROLLER          = "enable_controller";
    public static final String CONTROLLERS                = "controllers_list";
    public static final String CONTROLLER_TYPE            = "controller_type";
    public static final String RESOLUTION                 = "resolution";
    public static final String MOUSE_SENSITIVITY          = "mouse_sensitivity";
    public static final String ENCODING_TYPE              = "encoding_type";
    public static final String SPEAKER_CONFIGURATOIN      = "speaker_config";
    public static final String FRAME_RATE                 = "frame_rate";
    public static final String STREAM_METRICS             = "stream_metrics";
    public static final String BIT_RATE                   = "bit_rate";
    public static final String ZOOM_TO_WINDOW             = "zoom_to_window";
    public static final String TRACK_MOUSE                = "track_mouse";
    /**
     * The recommended keys, STREAMING_OPTIMIZED, STREAMING_OPTIMIZE_ANSWERED and QUALITY_CONTROL
     * are used with getConnectionSufix appended, e.g. "recommended_bit_rate-Desk" for a device
     * named Desk.
     */
    public static final String RECOMMENDED_BIT_RATE       = "recommended_bit_rate";
    public static final String RECOMMENDED_FRAME_RATE     = "recommended_frame_rate";
    public static final String RECOMMENDED_RESOLUTION     = "recommended_resolution";
    public static final String STREAMING_OPTIMIZED        = "streaming_optimized";
    public static final String STREAMING_OPTIMIZE_ANSWERED= "streaming_optimize_answered";
    public static final String QUALITY_CONTROL            = "quality_control";
    public static final String HOST_DISPLAY               = "host_display";
    public static final String VIDEO_CODEC                = "video_codec";
    public static final String HAPTIC                     = "haptic_feedback";

    public static final int    HAPTIC_AMP                 = -1;
    public static final int    HAPTIC_DURATION            = 50;

    public static final InputSource DEFAULT_CONTROLLER_TYPE     = InputSource.TRACKPAD;

    // Default Values
    public static final int     DEFAULT_RECOMMENDED_BIT_RATE        = 10;
    public static final int     DEFAULT_RECOMMENDED_FRAME_RATE      = 60;
    /**
     * Resolution values throughout are the shorter side (height) in pixels.
     */
    public static final int     DEFAULT_RECOMMENDED_RESOLUTION      = 720;
    /**
     * Bit rates are stored in whole megabits per second; getVideoBitrate turns 10 into 10,000,000.
     */
    public static final int     DEFAULT_BIT_RATE                    = 10;
    public static final int     DEFAULT_FRAME_RATE                  = 60;
    /**
     * A stored resolution of 0 is read by getHeight and getStreamingResolution as the screen's
     * shorter side.
     */
    public static final int     DEFAULT_RESOLUTION                  = 1080;
    public static final int     DEFAULT_MOUSE_SENSITIVITY           = 100;
    public static final boolean DEFAULT_STREAMING_OPTIMIZED         = false;
    public static final boolean DEFAULT_STREAMING_OPTIMIZE_ANSWERED = false;
    private static int     DEFAULT_SPEAKER_CONFIGURATION     = 0;
    private static boolean DEFAULT_STREAM_METRICS            = true;
    private static boolean DEFAULT_ZOOM_TO_WINDOW            = false;
    private static boolean DEFAULT_TRACK_MOUSE               = true;
    /**
     * Value 1 falls into setEncoderName's default branch and selects the AVC name; 2 and 3 select
     * HEVC and AV1.
     */
    private static int     DEFAULT_ENCODING_TYPE             = 1;
    private static boolean DEFAULT_QUALITY_CONTROL           = true;
    private static int     DEFAULT_HOST_DISPLAY              = 0;
    private static boolean DEFAULT_HOST_TURN_OFF             = false;
    private static boolean DEFAULT_KEEP_SCREEN_ON            = true;

    /**
     * Being a non-static inner class, an instance can only be created through an existing
     * GameStreamSettings object.
     */
    public class StreamSupportInfo {
        public boolean isSupported;
        public int StreamingResolutionHeight;
        public int StreamingResolutionWidth;
        public boolean ResolutionSupported;
        public boolean DecodingSupported;
    }

    /**
     * Replaced by loadPreferences on every getInstance call after the first, so accessors read
     * whatever store SettingsStore returns at that moment.
     */
    SharedPreferences mPreferences = null;

    /**
     * Fixed audio parameters returned by getAudioChannels and getAudioSampleRate; nothing in this
     * class changes them.
     */
    private int mAudioChannels = 2;
    private int mAudioSampleRate = 44100;
    private boolean mTestMode = false;
    /**
     * This class writes only widthPixels and heightPixels, and only in the constructor, always
     * with width >= height; other fields keep DisplayMetrics defaults.
     */
    DisplayMetrics mDisplayMetrics = new DisplayMetrics();
    /**
     * The context passed to the first getInstance call is kept for the object's whole life.
     */
    Context mContext;

    private static GameStreamSettings mInstance = null;

    /**
     * The first call builds the instance with its context; later calls ignore the context and only
     * refresh the preferences reference.
     */
    public static GameStreamSettings getInstance(Context context) {
        if(mInstance == null) {
            mInstance = new GameStreamSettings(context);
        } else {
            mInstance.loadPreferences();
        }

        return mInstance;
    }

    private GameStreamSettings(Context context) {
        mContext = context;

        // Preferences must be loaded first, because the last step reads the stored encoding type.
        loadPreferences();

        WindowManager windowManager;

        // An Activity's own WindowManager is used when one is given; otherwise the application
        // context's window service is used.
        if(context instanceof Activity)
            windowManager = ((Activity)context).getWindowManager();
        else
            windowManager = (WindowManager)RSApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();

        // Tries the largest display mode (API 23+) or the real size first. If either side is 0,
        // for example when no modes are reported, it falls back to getSize and then to the
        // deprecated getWidth/getHeight.
        Point size = getDisplaySize(display);

        if (size.x == 0 || size.y == 0) {

            windowManager.getDefaultDisplay().getSize(size);

            if(size.x == 0 || size.y == 0)
            {
                size.x = windowManager.getDefaultDisplay().getWidth();
                size.y = windowManager.getDefaultDisplay().getHeight();
            }

        }


        // Stored in landscape orientation
        mDisplayMetrics.widthPixels = Math.max(size.x, size.y);
        // A portrait size of 1080x2400 becomes widthPixels 2400 and heightPixels 1080, so
        // getRatio, getDeviceWidth and getDeviceHeight don't depend on the orientation at startup.
        mDisplayMetrics.heightPixels = Math.min(size.x, size.y);


        String.format("ScreenSize=%d, %d", mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);
        Log.i(TAG, String.format("ScreenSize=%d, %d", mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels ));

        // Sets the encoder name from the stored type, so getEncoderName is valid right after
        // construction.
        setEncoderName(getEncoderType());
    }
    /**
     * Returns "-" plus the current device's display name, or "" when there is no
     * ServerStatusManager or no device. It is re-evaluated on each call, so the same getter can
     * address different entries before and after a device connects; with no device, suffixed keys
     * fall back to the bare shared key.
     */
    private String getConnectionSufix() {
        String sufix = "";

        ConnectionInfo info = null;

        if(ServerStatusManager.getInstance() != null)
            info = ServerStatusManager.getInstance().getDevice();

        if (info != null)
            sufix = "-"+info.getDisplayName();
        else
            sufix = "";

        return  sufix;
    }
    @SuppressWarnings("deprecation")
    private static Point getDisplaySize(final Display display) {
        final Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getDisplaySizeV23(display, point);
        } else {
            getDisplaySizeV17(display, point);
        }
        return point;
    }

    // Picks the supported mode with the largest shorter side
    @TargetApi(Build.VERSION_CODES.M)
    private static void getDisplaySizeV23(Display display, Point outSize) {
        // Tracks the largest shorter side seen so far. A mode replaces the choice only when
        // strictly larger, so of modes 1080x2400 and 1440x3200 the second wins, and among ties the
        // first listed stays.
        int resolution;
        Display.Mode modes[] = display.getSupportedModes();

        if (modes.length > 0) {
            resolution = 0;

            for (int i = 0; i < modes.length; i++) {
                Display.Mode mode = modes[i];

                int w = mode.getPhysicalWidth();
                int h = mode.getPhysicalHeight();

                int size = Math.min(w, h);

                if(size > resolution) {
                    resolution = size;
                    outSize.x = w;
                    outSize.y = h;
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static void getDisplaySizeV17(Display display, Point outSize) {
        display.getRealSize(outSize);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void getDisplaySizeV16(Display display, Point outSize) {
        display.getSize(outSize);
    }

    @SuppressWarnings("deprecation")
    private static void getDisplaySizeV9(Display display, Point outSize) {
        outSize.x = display.getWidth();
        outSize.y = display.getHeight();
    }

    /**
     * Does nothing unless both services exist, and asks RemoteStreamService to update stream info
     * only when the gRPC connection is not remote. Callers invoke it after committing the new
     * value.
     */
    private void notifyStreamInfo(){
        if(GrpcConnectionService.getInstance() == null|| RemoteStreamService.getInstance() == null)
            return;

        if(!GrpcConnectionService.getInstance().isRemoteConnection()) {
            DebugLog.INSTANCE.debug(TAG, "notifyStreamInfo.updateStreamInfo");

            RemoteStreamService.getInstance().updateStreamInfo(true);
        }
    }

    /**
     * Only 2 (HEVC) and 3 (AV1) are told apart; every other value, including 1 and unknown codes,
     * gives the AVC name.
     */
    private void setEncoderName(int encoderType){
        switch (encoderType){
            case 2: //VideoCodec.HEVC
                mEncoderName = RSApp.getAppContext().getString(R.string.hevc_x265);
                break;
            case 3:
                mEncoderName = RSApp.getAppContext().getString(R.string.av1);
                break;
            default:
                mEncoderName = RSApp.getAppContext().getString(R.string.avc_x264);
                break;
        }
    }

    public String getEncoderName() {
        return mEncoderName;
    }

    /**
     * Unlike setEncodingType, this writes without comparing to the old value, notifying the stream
     * or messaging the server.
     */
    public void setEncoderType(int encoderValue) {
        setEncoderName(encoderValue);
        mPreferences.edit().putString(ENCODING_TYPE, String.valueOf(encoderValue)).commit();
    }

    public void loadPreferences() {
        mPreferences = SettingsStore.getInstance().getPrefs();
    }

    /**
     * Returns the raw int code; the default is DEFAULT_CONTROLLER_TYPE's value.
     */
    public int getControllerType() {
        return mPreferences.getInt(CONTROLLER_TYPE, DEFAULT_CONTROLLER_TYPE.getValue());
    }

    public void setControllerType(InputSource controllerType) {
        mPreferences.edit().putInt(CONTROLLER_TYPE, controllerType.getValue()).commit();
    }

    public boolean getEnableController() {
        return mPreferences.getBoolean(ENABLE_CONTROLLER, true);
    }

    /**
     * Per-device value, keyed with the connection suffix.
     */
    public boolean getStreamingOptimized() {
        return mPreferences.getBoolean(STREAMING_OPTIMIZED + getConnectionSufix(), DEFAULT_STREAMING_OPTIMIZED);
    }

    public boolean getStreamingOptimizeAnswered() {
        return mPreferences.getBoolean(STREAMING_OPTIMIZE_ANSWERED + getConnectionSufix(), DEFAULT_STREAMING_OPTIMIZE_ANSWERED);
    }

    public boolean setStreamingOptimized(boolean isStreamingOptimized) {
        return mPreferences.edit().putBoolean(STREAMING_OPTIMIZED + getConnectionSufix(), isStreamingOptimized).commit();
    }

    public boolean setStreamingOptimizeAnswered(boolean isOptimizeAnswered) {
        return mPreferences.edit().putBoolean(STREAMING_OPTIMIZE_ANSWERED + getConnectionSufix(), isOptimizeAnswered).commit();
    }

    public boolean getQualityControlAutomatic() {
        return mPreferences.getBoolean(QUALITY_CONTROL + getConnectionSufix(), DEFAULT_QUALITY_CONTROL);
    }

    public boolean setQualityControlAutomatic(boolean isAutomaticQualityControl) {
        return mPreferences.edit().putBoolean(QUALITY_CONTROL + getConnectionSufix(), isAutomaticQualityControl).commit();
    }
    /**
     * Uses the bare QUALITY_CONTROL key, a global entry separate from the per-device one; when no
     * device is connected both methods address the same entry.
     */
    public boolean getQualityControlAutomaticHelper() {
        return mPreferences.getBoolean(QUALITY_CONTROL, DEFAULT_QUALITY_CONTROL);
    }

    public boolean setQualityControlAutomaticHelper(boolean isAutomaticQualityControl) {
        return mPreferences.edit().putBoolean(QUALITY_CONTROL, isAutomaticQualityControl).commit();
    }

    /**
     * Stored as a string; a non-numeric stored value makes parseInt throw NumberFormatException.
     */
    public int getHostDisplay() {
        return  Integer.parseInt(mPreferences.getString(HOST_DISPLAY, String.valueOf(DEFAULT_HOST_DISPLAY)));
    }

    public void setHostDisplay(int display) {
        mPreferences.edit().putString(HOST_DISPLAY, String.valueOf(display)).commit();
    }

    public boolean getShowMetrics() {
        return mPreferences.getBoolean(STREAM_METRICS, DEFAULT_STREAM_METRICS);
    }

    public void setShowMetrics(boolean show) {
        mPreferences.edit().putBoolean(STREAM_METRICS, show).commit();
    }

    public boolean getZoomToWindow() {
        return mPreferences.getBoolean(ZOOM_TO_WINDOW, DEFAULT_ZOOM_TO_WINDOW);
    }

    public boolean setZoomToWindow(boolean show) {
        return mPreferences.edit().putBoolean(ZOOM_TO_WINDOW, show).commit();
    }

    public boolean getTrackMouse() {
        return mPreferences.getBoolean(TRACK_MOUSE, DEFAULT_TRACK_MOUSE);
    }

    public void setTrackMouse(boolean trackMouse) {
        mPreferences.edit().putBoolean(TRACK_MOUSE, trackMouse).commit();
    }

    /**
     * Multiplies in int before widening to long: "10" gives 10,000,000. Stored values must stay at
     * or below 2147 for the product to fit in an int.
     */
    public long getVideoBitrate() {
        return Integer.parseInt(mPreferences.getString(BIT_RATE, String.valueOf(DEFAULT_BIT_RATE))) * 1000 * 1000;
    }

    public void setVideoBitrate(BitrateLevel bitrateLevel) {
        // Read before the write so the old rate can be compared after committing.
        long currentBitrate = getVideoBitrate();
        mPreferences.edit().putString(BIT_RATE, String.valueOf(bitrateLevel.getValue())).commit();

        // Sent on every call, in kilobits per second: level 20 gives "Settings#BitRate:20000".
        ServerStatusManager.getInstance().sendOrQueueMessage("Settings#BitRate:"+String.valueOf(bitrateLevel.getValue()*1000));
        // Compares in bits per second: a stored 10 (10,000,000) against a new level 20
        // (20,000,000) differs, so the stream is notified.
        if(currentBitrate != bitrateLevel.getValue() * 1000* 1000 ) {
            notifyStreamInfo();
        }
    }

    /**
     * A stored 0 means "follow the display". With getLinkAppRate true it returns the refresh rate
     * truncated to int, so 59.94 Hz gives 59; with false it returns the raw 0.
     */
    public int getFramerate(boolean getLinkAppRate) {
        int link_rate = Integer.parseInt(mPreferences.getString(FRAME_RATE, String.valueOf(DEFAULT_FRAME_RATE)));
        if (getLinkAppRate && link_rate == 0) {
            return (int) UiUtils.getRefreshRate();
        }else{
            return link_rate;
        }
    }
    public void setFramerate(int frameRate) {
        // Passes false so the raw stored value, including 0, is compared with the new one.
        int currentFrameRate = getFramerate(false);

        mPreferences.edit().putString(FRAME_RATE, String.valueOf(frameRate)).commit();
        if(currentFrameRate != frameRate) {
            DebugLog.INSTANCE.debug(TAG, "setFramerate");
            notifyStreamInfo();
        }

        // Sent on every call, unlike setResolution, which messages only on a change.
        ServerStatusManager.getInstance().sendOrQueueMessage("Settings#FrameRate:"+String.valueOf(frameRate));
    }

    public long getRecommendedBitRate() {
        // Per-device int in whole Mbps, scaled by the same int multiplication as getVideoBitrate.
        return mPreferences.getInt(RECOMMENDED_BIT_RATE + getConnectionSufix(), DEFAULT_RECOMMENDED_BIT_RATE) * 1000 * 1000;
    }

    public void setRecommendedBitRate(long recommendedBitRate) {
        // Truncates to whole Mbps: 7,500,000 is stored as 7 and read back as 7,000,000.
        int bitRate = (int)(recommendedBitRate / 1000000);
        mPreferences.edit().putInt(RECOMMENDED_BIT_RATE + getConnectionSufix(), bitRate).commit();
    }

    public int getRecommendedFrameRate() {
        return mPreferences.getInt(RECOMMENDED_FRAME_RATE + getConnectionSufix(), DEFAULT_RECOMMENDED_FRAME_RATE);
    }

    public void setRecommendedFrameRate(int recommendedFrameRate) {
        mPreferences.edit().putInt(RECOMMENDED_FRAME_RATE + getConnectionSufix(), recommendedFrameRate).commit();
    }
    public int getRecommendedResolution() {
        return mPreferences.getInt(RECOMMENDED_RESOLUTION + getConnectionSufix(), DEFAULT_RECOMMENDED_RESOLUTION);
    }

    public void setRecommendedResolution(int recommendedResolution) {
        mPreferences.edit().putInt(RECOMMENDED_RESOLUTION + getConnectionSufix(), recommendedResolution).commit();
    }

    /**
     * Each preset stores a shorter-side height. NATIVE and any other value store the screen's
     * shorter side, e.g. 1080 on a 2400x1080 screen.
     */
    public void setResolution(VideoResolution resolution) {
        int max;

        switch (resolution) {
            case LOW:
                max = 480;
                break;
            case MEDIUM:
                max = 720;
                break;
            case HIGH:
                max = 1080;
                break;
            case ULTRA_HIGH:
                max = 1440;
                break;
            case NATIVE:
                max = getDeviceResolution();
                break;
            default:
                max = getDeviceResolution();
        }

        // The fallback here is "0", not the getter's 1080, so when nothing is stored yet any
        // preset counts as a change.
        int prevValue = Integer.parseInt(mPreferences.getString(RESOLUTION, "0"));
        mPreferences.edit().putString(RESOLUTION, String.valueOf(max)).commit();
        // Both the stream notification and the server message happen only when the stored height
        // changes.
        if(prevValue != max) {
            DebugLog.INSTANCE.debug(TAG, "setResolution");
            notifyStreamInfo();
            ServerStatusManager.getInstance().sendOrQueueMessage("Settings#Resolution:"+Integer.toString(max));
        }
    }

    /**
     * Returns the raw stored height; callers that need a real size must map 0 to the screen height
     * themselves, as getHeight does.
     */
    public int getResolution() {
        return Integer.parseInt(mPreferences.getString(RESOLUTION, String.valueOf(DEFAULT_RESOLUTION)));
    }

    /**
     * Only an exact shorter side of 1440, 1080, 720 or 480 maps to a preset. Anything else, e.g.
     * 1280x800 (shorter side 800), becomes NATIVE and stores the screen's shorter side.
     */
    public void setResolution(int width, int height) {
        int minVal = Math.min(width, height);
        switch (minVal) {
            case 1440:
                setResolution(VideoResolution.ULTRA_HIGH);
                break;
            case 1080:
                setResolution(VideoResolution.HIGH);
                break;
            case 720:
                setResolution(VideoResolution.MEDIUM);
                break;
            case 480:
                setResolution(VideoResolution.LOW);
                break;
            default:
                setResolution(VideoResolution.NATIVE);
                break;
        }
    }


    /**
     * The max/min keeps the result landscape even if the metrics are changed through
     * getDisplayMetrics.
     */
    public int getDeviceWidth() {
        return Math.max(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);
    }

    public int getDeviceHeight() {
        return Math.min(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);
    }

    public boolean isHaptic() {
        return mPreferences.getBoolean(HAPTIC, true);
    }

    public void setHaptic(boolean isHaptic) {
        mPreferences.edit().putBoolean(HAPTIC, isHaptic).commit();
    }

    /**
     * Fixed at 128 kbps, expressed in bits per second.
     */
    public int getAudioBitrate() {
        final int bitrate = 128 * 1000;

        return bitrate;
    }

    public int getAudioChannels() {
        return mAudioChannels;
    }

    public int getAudioSampleRate() {
        return mAudioSampleRate;
    }

    public void setTestMode(boolean testMode) { mTestMode = testMode; }

    public boolean isTestMode() { return mTestMode; }

    /**
     * Same value as getDeviceHeight; used as the NATIVE preset height.
     */
    public int getDeviceResolution() {
        return Math.min(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);
    }

    public DisplayMetrics getDisplayMetrics() {
        return mDisplayMetrics;
    }

    /**
     * Height comes from the per-device recommended value when automatic quality control is on,
     * else from the global RESOLUTION; 0 becomes the screen height. Width is height times
     * getRatio, truncated and not rounded to even: 720 on a 2400x1080 screen gives 1600.
     */
    public Point getStreamingResolution() {
        Point resolution = new Point();

        if(getQualityControlAutomatic())
            resolution.y = getRecommendedResolution();
        else
            resolution.y = getResolution();

        if (resolution.y == 0)
            resolution.y = mDisplayMetrics.heightPixels;

        resolution.x = (int)(resolution.y * getRatio());

        return resolution;
    }
    /**
     * Reads the global RESOLUTION directly, ignoring the quality-control setting that
     * getStreamingResolution honours.
     */
    public int getHeight() {
        int height = 0;
        height = Integer.parseInt(mPreferences.getString(RESOLUTION, String.valueOf(DEFAULT_RESOLUTION)));
        if(height==0) {
            height = mDisplayMetrics.heightPixels;
        }
        return height;
    }
    /**
     * Only preset heights are scaled by the screen ratio; any other stored value, such as a native
     * height, uses the full screen width. On a 2460x1080 screen, 480 gives 1093.33, truncated to
     * 1093 and returned as 1094.
     */
    public int getWidth() {
        int width = 0;
        double ratio = (double) mDisplayMetrics.widthPixels / (double) mDisplayMetrics.heightPixels;
        int height = Integer.parseInt(mPreferences.getString(RESOLUTION, String.valueOf(DEFAULT_RESOLUTION)));
        if (height == 480 || height == 720 || height == 1080 || height == 1440) {
            width = ( (int) (ratio * height) ) ;
        } else {
            width = mDisplayMetrics.widthPixels;
        }
        // Round up to an even width
        return ((width+1)/2)*2;
    }

    /**
     * Always at least 1 whatever the order of the fields; equal sides give 1.0 through the else
     * branch.
     */
    public double getRatio() {
        double ratio = 0;
        if(mDisplayMetrics.widthPixels > mDisplayMetrics.heightPixels)
            ratio =  (double)mDisplayMetrics.widthPixels / (double)mDisplayMetrics.heightPixels;
        else
            ratio =  (double)mDisplayMetrics.heightPixels / (double)mDisplayMetrics.widthPixels;

        return ratio;
    }

    /**
     * Stored as a string holding the AudioChannels value; the default is 0.
     */
    public int getSpeakerConfig() {
        return Integer.parseInt(mPreferences.getString(SPEAKER_CONFIGURATOIN, String.valueOf(DEFAULT_SPEAKER_CONFIGURATION)));
    }

    public void setSpeakerConfig(AudioChannels audioChannels) {
        mPreferences.edit().putString(SPEAKER_CONFIGURATOIN, String.valueOf(audioChannels.getValue())).commit();
    }

    public int getMouseSensitivity() {
        return mPreferences.getInt(MOUSE_SENSITIVITY, DEFAULT_MOUSE_SENSITIVITY);
    }

    public void setMouseSensitivity(int mouseSensitivity) {
        mPreferences.edit().putInt(MOUSE_SENSITIVITY, mouseSensitivity).commit();
    }

    public boolean isDisabledHost() {
        return mPreferences.getBoolean(DISABLE_HOST, DEFAULT_HOST_TURN_OFF);
    }

    /**
     * The server message is sent on every call, saying "Enabled" or "Disabled" after the stored
     * flag is committed.
     */
    public void setDisableHost(boolean disableHost) {
        mPreferences.edit().putBoolean(DISABLE_HOST, disableHost).commit();

        ServerStatusManager.getInstance().sendOrQueueMessage("Settings#TurnPCDisplayOff:"+((disableHost)?"Enabled":"Disabled"));
    }

    /**
     * The previous value falls back to "", so the first call on an empty store always counts as a
     * change.
     */
    public void setEncodingType(VideoCodec codec) {
        String prevValue = mPreferences.getString(ENCODING_TYPE,"");
        String newValue = String.valueOf(codec.getValue());

        mPreferences.edit().putString(ENCODING_TYPE, newValue).commit();
        if(!prevValue.equalsIgnoreCase(newValue)) {
            DebugLog.INSTANCE.debug(TAG, "setEncodingType");
            notifyStreamInfo();

            // Maps "3" to AV1 and "2" to HEVCx265; any other value reports AVCx264, matching
            // setEncoderName's branches.
            String codec_type = "AVCx264";
            if(newValue.equalsIgnoreCase("3")) {
                codec_type = "AV1";
            }else if(newValue.equalsIgnoreCase("2")){
                codec_type = "HEVCx265";
            }

            ServerStatusManager.getInstance().sendOrQueueMessage("Settings#EncodingType:"+codec_type);


        }

        // The name is refreshed even when the stored type didn't change.
        setEncoderName(codec.getValue());

    }

    /**
     * Stored as a string and parsed; a non-numeric value throws NumberFormatException.
     */
    public int getEncoderType() {
        return Integer.valueOf(mPreferences.getString(ENCODING_TYPE, String.valueOf(DEFAULT_ENCODING_TYPE)));
    }

    /**
     * When not in a lobby, or when lobby info or the streaming state is missing, it returns true
     * without checking anything.
     */
    public boolean canStream() {
        boolean inLobby = GrpcConnectionService.getInstance().isInLobby();
        if (inLobby && RemoteStreamService.getInstance() != null &&
            GrpcConnectionService.getInstance().getLobbyInfo() != null && RemoteStreamService.getInstance().getStreamingState() != null
        ) {

            StreamConfig config = GrpcConnectionService.getInstance().getLobbyInfo().getStreamQuality();

            boolean can_codec, can_rate, can_resolution;
            // AV1 and HEVC need both host encoding support from the streaming state and local
            // decoding support from CodecSupport; AVC needs only local support; any other type
            // passes.
            if (config.getEncodingType().equals(EncoderType.ENCODER_AV1)) {
                can_codec = RemoteStreamService.getInstance().getStreamingState().isAv1EncodingSupported() && CodecSupport.getInstance().isAv1Supported();
            }else if (config.getEncodingType().equals(EncoderType.ENCODER_HEVC)) {
                can_codec = RemoteStreamService.getInstance().getStreamingState().isHevcEncodingSupported() && CodecSupport.getInstance().isHevcSupported();
            }else if (config.getEncodingType().equals(EncoderType.ENCODER_AVC)) {
                can_codec = CodecSupport.getInstance().isAvcSupported();
            }else{
                can_codec = true;
            }
            // The +1 allows a small shortfall: a 59.94 Hz display truncates to 59, and 59 + 1 >=
            // 60 accepts a 60 fps config.
            can_rate = ( (int) (UiUtils.getRefreshRate())+1 >= config.getFps()?true:false);
            // Compares with the landscape screen size, so a 1920x1080 config fits a 2400x1080
            // screen but a portrait 1080x1920 config would fail the height check.
            can_resolution = (config.getResolutionW() <= getDeviceWidth() && config.getResolutionH() <= getDeviceHeight())?true:false;
            return (can_codec && can_resolution && can_rate);
        }

        return true;
    }
    /**
     * This key is a literal and is not among the key constants above.
     */
    public boolean getKeepScreenOn() {
        return  mPreferences.getBoolean("keep_screen_on", DEFAULT_KEEP_SCREEN_ON);
    }

    /**
     * True only when getWidth is 1080 or the full landscape screen width, the effective frame rate
     * is exactly 60 (a stored 0 resolves through the refresh rate), and the stored bitrate is 20
     * Mbps; the audio check compares with getAudioBitrate's fixed value.
     */
    public boolean isMax(){
            if (getWidth() != 1080 && getWidth() != Math.max(getDisplayMetrics().widthPixels,getDisplayMetrics().heightPixels)) return false;
            if (getAudioBitrate() != 128000) return false;
            if (getFramerate(true) != 60) return false;
            if (getVideoBitrate() != 20000000L) return false;
        return true;
    }

}
