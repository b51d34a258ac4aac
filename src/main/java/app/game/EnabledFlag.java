/*
 * Immutable holder: the flag is fixed in the constructor and only read back.
 */
package app.game;

/** One on/off state passed through LiveData. */
public class EnabledFlag {
    private final boolean enabled;

    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
