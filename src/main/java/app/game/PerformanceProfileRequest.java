/*
 * Carries one boolean chosen at construction and exposes it read-only.
 */
package app.game;

public class PerformanceProfileRequest {
    private boolean value;

    public PerformanceProfileRequest(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
