/*
 * Result of checking a hostname: either no problem found or an invalid hostname.
 */
package app.game;

public enum HostValidation {
    NONE,
    INVALID_HOSTNAME,
}
