/*
 * Steps of setting up and running a streaming session, including its error stages.
 */
package app.game;

public enum StreamingStage {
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
    DONE;
}
