/*
 * Tuning sections whose values run 0 to 4 in declaration order.
 */
package app.game;

public enum TuningSection {
    CONTROL(0),
    GPU(1),
    MEMORY(2),
    FAN(3),
    TEMPERATURE(4);

    private final int value;

    TuningSection(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
