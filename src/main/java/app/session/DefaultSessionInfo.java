package app.session;

import android.content.Context;

import app.util.BytesUtil;

/**
 * Default session fields implementation for DeviceSession.
 * Provides device info, channel, version, retry count, and SDK version.
 */
final class DefaultSessionInfo extends SessionInfoBase {

    private String deviceInfo;
    private DeviceSession deviceSession;

    /**
     * Reads channel, version and maxRetries live from the session, so later setter calls show up
     * here.
     */
    DefaultSessionInfo(DeviceSession session) {
        super(session, (byte) 0);
        this.deviceSession = session;
    }

    /** Returns the device info identifier. */
    @Override
    public final String getDeviceInfo() {
        return this.deviceInfo;
    }

    /** Initializes device info from context once. */
    @Override
    protected final void initContext(Context context) {
        // Loads only once. A null context leaves deviceInfo null, and a later non-null context can
        // still fill it.
        if (this.deviceInfo == null && context != null) {
            this.deviceInfo = BytesUtil.getDeviceInfo(context);
        }
    }

    /** Returns the channel identifier. */
    @Override
    public final String getChannel() {
        return this.deviceSession.channel;
    }

    /** Returns the app version string. */
    @Override
    public final String getVersion() {
        return this.deviceSession.version;
    }

    /** Returns the maximum retry count. */
    @Override
    public final int getMaxRetries() {
        return this.deviceSession.maxRetries;
    }

    /** Returns the SDK version identifier. */
    @Override
    public final String getSdkVersion() {
        // A fixed value that does not depend on session state.
        return "2.0";
    }
}
