/*
 * Holds the SessionInfo singleton, built when this holder class is first initialized.
 */
package app.stats;

class SessionInfoHolder {
    static SessionInfo instance = new SessionInfo((byte) 0);
}
