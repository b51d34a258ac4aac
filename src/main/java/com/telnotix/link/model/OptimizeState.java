/*
 * Lists the stages of an optimize run, from preparation to completion, with error states for the
 * session and for stream start.
 */
package com.telnotix.link.model;

public enum OptimizeState
{
    NONE,
    PREPARING,
    CREATING_SESSION,
    SESSION_CREATED,
    SESSION_ERROR,
    WAITING_STREAMING_SERVER,
    SERVER_READY,
    STREAMING_STARTED,
    STREAMING_START_ERROR,
    CONNECTED,
    TESTING,
    DONE
}
