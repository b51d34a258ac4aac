package app.session;

/**
 * Session information provider interface.
 * Defines the contract for session state queries.
 */
public interface SessionInfo {

    /**
     * Returns the user id.
     */
    public abstract long getUid();

    /**
     * Returns the gid identifier.
     */
    public abstract String getGid();

    /**
     * Generates and returns a new request ID.
     */
    public abstract String getRequestId();

    /**
     * Returns the configured language type.
     */
    public abstract int getLanguageType();

    /**
     * Returns the user ID.
     */
    public abstract String getUserId();

    /**
     * Returns the session fields provider.
     */
    public abstract SessionFields getSessionFields();

    /**
     * Returns the configured region.
     */
    public abstract String getRegion();
}
