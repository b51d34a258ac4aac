/*
 * Scans the device's media codec list and records whether encoders exist for AVC, HEVC and AV1
 * video. getInstance builds the shared instance on first use and runs detectEncoders before
 * returning it, so later callers read the three flags without rescanning. detectEncoders only ever
 * sets flags to true, apart from the final AV1 reset, so calling it again never clears a flag
 * found earlier.
 */
package app.game;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import app.util.DebugLog;

public class CodecSupport {
    private boolean avcSupported;
    private boolean hevcSupported;
    private boolean av1Supported;

    private static CodecSupport instance;

    public static CodecSupport getInstance() {
        if (instance == null) {
            instance = new CodecSupport();
            instance.detectEncoders();
        }
        return instance;
    }

    public void detectEncoders() {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            // Only encoders count; on API 29+ they must also be hardware accelerated
            boolean allowEncoder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? codecInfo.isEncoder() && codecInfo.isHardwareAccelerated() : codecInfo.isEncoder();

            if (allowEncoder) {
                String[] supportedTypes = codecInfo.getSupportedTypes();
                // Only the first MIME type a codec reports is inspected, and only types beginning
                // with video count, so a codec that lists video/avc second leaves avcSupported
                // unchanged.
                if (supportedTypes.length > 0 && supportedTypes[0].startsWith("video")) {
                    DebugLog.INSTANCE.debug("DeviceProperties", "checkDeviceEncoders: " + supportedTypes[0]);
                    // Matching is by suffix: video/avc sets avcSupported, video/hevc sets
                    // hevcSupported, and any other video type sets nothing.
                    if (supportedTypes[0].endsWith("/avc")) {
                        avcSupported = true;
                    } else if (supportedTypes[0].endsWith("/hevc")) {
                        hevcSupported = true;
                    } else if (supportedTypes[0].endsWith("/av01")) {
                        av1Supported = true;
                    }
                }
            }
        }

        // AV1 is always reported as unsupported, whatever was detected
        av1Supported = false;
    }

    public boolean isAv1Supported() {
        return av1Supported;
    }

    public boolean isAvcSupported() {
        return avcSupported;
    }

    public boolean isHevcSupported() {
        return hevcSupported;
    }
}
