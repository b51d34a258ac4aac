/*
 * Possible outcomes of a connect request, including already connected, manual connect, PIN entry
 * and error.
 */
package com.telnotix.link.model;

public enum ConnectResult {
    NONE,
    ALREADY_CONNECTED,
    MANUAL_CONNECT,
    ERROR,
    ENTER_PIN,
    PERFORM_CONNECT
}
