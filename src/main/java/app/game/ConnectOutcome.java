package app.game;

//ConnectOutcome is an enum class for the connection outcomes.
public enum ConnectOutcome {
    /**
     * Result of a connection attempt, used to pick the next step.
     */
    NONE,
    ALREADY_CONNECTED,
    MANUAL_CONNECT,
    ERROR,
    ENTER_PIN,
    PERFORM_CONNECT,
    CANCELED,
}
