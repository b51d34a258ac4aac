package app.session;

/**
 * Session field data accessor interface.
 * Provides access to device info, channel, version, and retry configuration.
 */
public interface SessionFields {
    /**
     * Returns the device info.
     */
    public abstract String getDeviceInfo();

    /**
     * Returns the channel name.
     */
    public abstract String getChannel();

    /**
     * Returns the app version.
     */
    public abstract String getVersion();

    /**
     * Returns the max retry count.
     */
    public abstract int getMaxRetries();

    /**
     * Returns the SDK version.
     */
    public abstract String getSdkVersion();
}
