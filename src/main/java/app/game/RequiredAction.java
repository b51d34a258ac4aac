package app.game;

//RequiredAction is an enum class for the required actions.
public enum RequiredAction {
    /**
     * Step the user must take before connecting.
     */
    NONE,
    UPDATEDRIVER,
}
