package app.session;

import android.content.Context;
import android.util.Log;

import app.util.BytesUtil;

import java.util.UUID;

/**
 * Session state for the DST module.
 * Holds device identification, user ID, language setting,
 * channel/version info, region, and retry configuration.
 */
public final class DeviceSession implements SessionInfo {

    private Context context;
    private long uid;
    private String gid;
    private String requestId;
    private int languageType;
    private String userId;
    private final SessionInfoBase session;
    private String region;

    /** Distribution channel. */
    String channel;

    /** App version string. */
    String version;

    /** Maximum number of retry attempts. */
    int maxRetries;

    /**
     * Constructs a DeviceSession with the given context and user id.
     *
     * @param context activity or application context
     * @param uid the user id
     */
    public DeviceSession(Context context, long uid) {
        // Defaults to 16 retries. DefaultSessionInfo reads this field directly, so it must be set
        // before the session is exposed.
        this.maxRetries = 16;
        // The fields provider must exist before initContext runs on the next lines. It keeps a
        // reference back to this session.
        this.session = new DefaultSessionInfo(this);
        this.uid = uid;
        this.context = context;
        // Device info is read once from the context here. Later calls do nothing once it is set or
        // while the context is null.
        this.session.initContext(this.context);
        this.gid = BytesUtil.getGid(this.context);
        Log.i("DST", "gid:" + this.gid);
    }

    /** Returns the user id. */
    @Override
    public final long getUid() {
        return this.uid;
    }

    /** Returns the session gid identifier. */
    @Override
    public final synchronized String getGid() {
        return this.gid;
    }

    /** Returns a newly generated request ID. */
    @Override
    public final String getRequestId() {
        // Every call makes and stores a fresh random UUID, so two calls never return the same ID.
        this.requestId = UUID.randomUUID().toString();
        return this.requestId;
    }

    /** Returns the language type set by setLanguage. */
    @Override
    public final int getLanguageType() {
        return this.languageType;
    }

    /** Returns the user ID. */
    @Override
    public final String getUserId() {
        return this.userId;
    }

    /** Returns the session fields provider. */
    @Override
    public final SessionFields getSessionFields() {
        return this.session;
    }

    /** Returns the configured region string. */
    @Override
    public final String getRegion() {
        return this.region;
    }

    /** Sets the user ID. */
    public final void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Sets the language type from a locale string.
     * Maps "zh_CN" → 0, "zh_TW"/"zh_HK" → 1, "en*" → 2, other → 0.
     */
    public final void setLanguage(String language) {
        // Null, "zh_CN" and any locale not matched below all give 0.
        int type = 0;
        if (language != null && !language.equalsIgnoreCase("zh_CN")) {
            if (language.equalsIgnoreCase("zh_HK")) {
                type = 1;
            } else if (language.equalsIgnoreCase("zh_TW")) {
                type = 1;
            } else if (language.startsWith("en")) {
                type = 2;
            }
        }
        this.languageType = type;
    }

    /** Sets the distribution channel identifier. */
    public final void setChannel(String channel) {
        this.channel = channel;
    }

    /** Sets the app version string. */
    public final void setVersion(String version) {
        this.version = version;
    }

    /** Sets the region. */
    public final void setRegion(String region) {
        this.region = region;
    }
}
