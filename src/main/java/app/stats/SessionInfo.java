/*
 * Singleton that keeps the current LiveUserInfo and exposes its room ID, room name and timestamp.
 * Every getter reads from the stored session, so setSession must be called first or the getters
 * throw NullPointerException.
 */
package app.stats;

import chat.LiveUserInfo;

public class SessionInfo {

    private LiveUserInfo session;

    private SessionInfo() {
    }

    SessionInfo(byte marker) {
        this();
    }

    /**
     * SessionInfo的实例。
     */
    public static SessionInfo getInstance() {
        return SessionInfoHolder.instance;
    }

    public String getRoomId() {
        return session.getRoomId();
    }

    public String getRoomName() {
        return session.getRoomName();
    }

    public long getTimestamp() {
        return session.getTimestamp();
    }

    public void setSession(LiveUserInfo session) {
        this.session = session;
    }
}
