package app.session;

import android.content.Context;

/**
 * Base for session fields implementations bound to a DeviceSession.
 */
abstract class SessionInfoBase implements SessionFields {

    /**
     * Takes the session but keeps nothing. Subclasses reach it only through the marker constructor
     * below.
     */
    private SessionInfoBase(DeviceSession session) {
    }

    SessionInfoBase(DeviceSession session, byte marker) {
        this(session);
    }

    /**
     * Called from the DeviceSession constructor to load context-derived fields.
     */
    protected abstract void initContext(Context context);
}
